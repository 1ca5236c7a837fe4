/*
 * Publishes the given disabled views by writing them into the view model's mutable state holder.
 */
package com.elnefen.feature_main.presentation

import com.elnefen.feature_main.domain.model.DisabledViews

internal fun setDisabledViewsLambda(viewModel: MainViewModel, views: DisabledViews) {
    viewModel.mutableDisabledViews.value = views
}
