/*
 * Helpers for Android views that toggle visibility, inflate layouts without attaching them, let a
 * ViewGroup's children be read, iterated, added and removed like a collection, detach a view from
 * its parent, and copy a TextView's text to the clipboard. The child helpers read childCount and
 * getChildAt at each call, so they always reflect the group's current children.
 */
package com.elnefen.android.hub.androidutils.miscellaneous

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.LayoutRes
import timber.log.Timber

/**
 * Setting false uses GONE rather than INVISIBLE, and reading returns false for both INVISIBLE and
 * GONE.
 */
inline var View.visible: Boolean
    set(value) {
        visibility = if (value) View.VISIBLE else View.GONE
    }
    get() = visibility == View.VISIBLE

@JvmName("setVisibleView")
fun View.setVisible(visible: Boolean) {
    this.visible = visible
}

fun View.show() {
    visibility = View.VISIBLE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

fun View.hide(gone: Boolean = true) {
    visibility = if (gone) View.GONE else View.INVISIBLE
}

/**
 * Inflates the given layout resource using this view group as parent, without attaching it
 */
fun ViewGroup.inflate(@LayoutRes layoutId: Int): View {
    return LayoutInflater
        .from(context)
        .inflate(layoutId, this, false)
}

fun ViewGroup.get(i: Int): View? {
    return getChildAt(i)
}

operator fun ViewGroup.plusAssign(child: View) {
    this.addView(child)
}

operator fun ViewGroup.minusAssign(child: View) {
    this.removeView(child)
}

/**
 * hasNext rereads childCount on every call, so adding or removing children during iteration
 * changes which views are visited.
 */
fun ViewGroup.children(): Iterable<View> {
    return object : Iterable<View> {
        override fun iterator(): Iterator<View> {
            return object : Iterator<View> {
                var index = 0
                override fun hasNext(): Boolean {
                    return index < childCount
                }

                override fun next(): View {
                    return getChildAt(index++)
                }
            }
        }
    }
}

/**
 * Returns null when the group is empty, as getChildAt does for an out-of-range index.
 */
fun ViewGroup.first(): View? {
    return getChildAt(0)
}

operator fun ViewGroup.contains(child: View): Boolean {
    return indexOfChild(child) != -1
}

fun ViewGroup.forEach(action: (View) -> Unit) {
    for (i in 0 until childCount) {
        action(getChildAt(i))
    }
}

fun ViewGroup.forEachIndexed(action: (Int, View) -> Unit) {
    for (i in 0 until childCount) {
        action(i, getChildAt(i))
    }
}

/**
 * A view whose parent is not a ViewGroup is left as it is, and any exception from removeView is
 * logged instead of thrown.
 */
fun View.removeViewFromParent() {
    try {
        (parent as? ViewGroup)?.removeView(this)
    } catch (e: Exception) {
        Timber.tag(LOG_TAG).e(e, "removeViewFromParent")
    }
}

fun TextView.copyToClipboard(label: String = "label") {
    val clipboard = context?.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
    clipboard?.setPrimaryClip(ClipData.newPlainText(label, text))
}
