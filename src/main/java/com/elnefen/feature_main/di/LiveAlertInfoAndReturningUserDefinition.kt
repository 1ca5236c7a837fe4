/*
 * Koin definition body that builds one of two use cases, chosen by definitionIndex. Index 0 gives
 * GetLiveAlertInfo, fed by the dispatcher provider, LiveAlertRepository and GetAdsInfo. Any other
 * index gives IsReturningUserUseCase, fed by UserSessionRegistry and VideoProgressRepository. Each
 * call creates a new instance, resolving collaborators from the scope by type without qualifiers.
 */
package com.elnefen.feature_main.di

import com.elnefen.android.hub.CoroutineDispatcherProvider
import com.elnefen.feature_common.data.session.UserSessionRegistry
import com.elnefen.feature_common.domain.liveAlert.GetLiveAlertInfo
import com.elnefen.feature_common.domain.liveAlert.LiveAlertRepository
import com.elnefen.feature_common.domain.usecases.GetAdsInfo
import com.elnefen.feature_common.domain.usecases.session.IsReturningUserUseCase
import com.elnefen.feature_common.domain.video.progress.VideoProgressRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// Koin definition body; definitionIndex selects which dependency is built.
class LiveAlertInfoAndReturningUserDefinition(val definitionIndex: Int) : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        return when (definitionIndex) {
            // The else branch catches every index other than 0, so unexpected values still produce
            // an IsReturningUserUseCase.
            0 -> GetLiveAlertInfo(
                scope.get<CoroutineDispatcherProvider>(null, null),
                scope.get<LiveAlertRepository>(null, null),
                scope.get<GetAdsInfo>(null, null)
            )
            else -> IsReturningUserUseCase(
                scope.get<UserSessionRegistry>(null, null),
                scope.get<VideoProgressRepository>(null, null)
            )
        }
    }
}
