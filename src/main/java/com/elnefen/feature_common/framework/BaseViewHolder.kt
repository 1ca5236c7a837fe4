/*
 * Base RecyclerView holder that exposes the item view's Context through a read-only property.
 */
package com.elnefen.feature_common.framework

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView

open class BaseViewHolder(containerView: View) : RecyclerView.ViewHolder(containerView) {

    val context: Context
        get() = itemView.context
}
