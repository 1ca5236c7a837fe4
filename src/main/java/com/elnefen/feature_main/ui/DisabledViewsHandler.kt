/*
 * Hands each `DisabledViews` value to `MainActivity.disableViews`, which applies it.
 */
package com.elnefen.feature_main.ui

import com.elnefen.feature_main.domain.model.DisabledViews

class DisabledViewsHandler(
    private val activity: MainActivity
) : (DisabledViews) -> Unit {
    override fun invoke(p1: DisabledViews) {
        activity.disableViews(p1)
    }
}
