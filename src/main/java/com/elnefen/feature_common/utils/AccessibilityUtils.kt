/*
 * Reports whether a screen reader is running, which requires accessibility to be on and touch
 * exploration enabled.
 */
package com.elnefen.feature_common.utils

import android.content.Context
import android.view.accessibility.AccessibilityManager

fun Context.isScreenReaderEnabled(): Boolean {
    // A missing service yields false.
    val accessibilityManager = getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager ?: return false
    return accessibilityManager.isEnabled && accessibilityManager.isTouchExplorationEnabled
}
