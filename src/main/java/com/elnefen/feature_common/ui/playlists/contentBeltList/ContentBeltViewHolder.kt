/*
 * Sealed base for every belt row holder the adapter creates and binds.
 */
package com.elnefen.feature_common.ui.playlists.contentBeltList

import android.view.View
import androidx.recyclerview.widget.RecyclerView

sealed class ContentBeltViewHolder(view: View) : RecyclerView.ViewHolder(view)
