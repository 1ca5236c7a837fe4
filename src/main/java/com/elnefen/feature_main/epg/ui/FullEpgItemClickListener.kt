/*
 * On a click, passes the holder's most recently bound item to its click callback.
 */
package com.elnefen.feature_main.epg.ui

import android.view.View

class FullEpgItemClickListener(private val holder: FullEpgViewHolder) : View.OnClickListener {
    override fun onClick(v: View?) {
        holder.run {
            onEpgItemClicked(currentItem)
        }
    }
}
