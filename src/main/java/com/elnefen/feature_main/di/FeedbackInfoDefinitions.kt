/*
 * Builds one of three objects from a Koin Scope, chosen by the variant given at construction,
 * resolving every constructor argument from the scope by type; the second argument is unused.
 */
package com.elnefen.feature_main.di

import com.elnefen.feature_common.domain.video.progress.usecase.GetProgressForVideoItemsImpl
import com.elnefen.feature_main.settings.domain.usecases.GetFeedbackInfo
import com.elnefen.feature_onboarding.presentation.OnboardingZipViewModel
import org.koin.core.scope.Scope

/** Definition bodies selected by [variant]. */
class FeedbackInfoDefinitions(@JvmField val variant: Int) : (Any?, Any?) -> Any? {

    override fun invoke(first: Any?, second: Any?): Any? {
        // Throws if the first argument is null or not a Scope.
        val scope = first as Scope
        return when (variant) {
            0 -> GetFeedbackInfo(scope.get(), scope.get(), scope.get(), scope.get(), scope.get())
            1 -> OnboardingZipViewModel(scope.get(), scope.get(), scope.get())
            else -> GetProgressForVideoItemsImpl(scope.get())
        }
    }
}
