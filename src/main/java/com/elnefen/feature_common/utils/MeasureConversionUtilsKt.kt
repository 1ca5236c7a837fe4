package com.elnefen.feature_common.utils

import android.content.res.Resources

/** Turn a DP size into pixels */
val Int.dpToPx: Int get() = (this * Resources.getSystem().displayMetrics.density).toInt()

/** Turn pixels into a DP size */
val Int.pxToDp: Int get() = (this / Resources.getSystem().displayMetrics.density).toInt()
