/*
 * Puts plain text on the system clipboard under a fixed label, doing nothing when no clipboard
 * service is available.
 */
package com.elnefen.feature_common.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

fun Context.copyTextToClipboard(text: String) {
    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
    clipboard?.setPrimaryClip(ClipData.newPlainText("label", text))
}
