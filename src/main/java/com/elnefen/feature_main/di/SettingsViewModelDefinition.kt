/*
 * Creates SettingsViewModel for Koin, taking a dispatcher provider, legal links, feedback info,
 * the selected metro code and the returning-user check from the scope.
 */
package com.elnefen.feature_main.di

import com.elnefen.android.hub.CoroutineDispatcherProvider
import com.elnefen.feature_common.domain.market.GetSelectedMetroCode
import com.elnefen.feature_common.domain.usecases.session.IsReturningUserUseCase
import com.elnefen.feature_main.settings.domain.usecases.GetFeedbackInfo
import com.elnefen.feature_main.settings.domain.usecases.GetLegalLinks
import com.elnefen.feature_main.settings.presentation.SettingsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SettingsViewModelDefinition : (Scope, ParametersHolder) -> SettingsViewModel {
    override fun invoke(scope: Scope, holder: ParametersHolder) =
        featureMainModule.run {
            // Each get runs in argument order, so the first missing binding aborts the build with
            // Koin's resolution error. The parameter holder is never read.
            SettingsViewModel(
                scope.get<CoroutineDispatcherProvider>(),
                scope.get<GetLegalLinks>(),
                scope.get<GetFeedbackInfo>(),
                scope.get<GetSelectedMetroCode>(),
                scope.get<IsReturningUserUseCase>()
            )
        }
}
