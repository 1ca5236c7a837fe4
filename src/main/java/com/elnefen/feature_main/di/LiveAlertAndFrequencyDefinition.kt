/*
 * Koin definition body that builds one of two dependencies, chosen by definitionIndex. Index 0
 * gives a LiveAlertRepositoryImpl, and any other index gives a GetFrequencyVideo built from the
 * dispatcher provider, MagnumRepository and GetAdsInfo. Each call creates a new instance, and
 * dependencies are resolved from the scope by type with no qualifier.
 */
package com.elnefen.feature_main.di

import com.elnefen.android.hub.CoroutineDispatcherProvider
import com.elnefen.feature_common.data.liveAlertBar.LiveAlertRemoteDataSource
import com.elnefen.feature_common.data.liveAlertBar.LiveAlertRepositoryImpl
import com.elnefen.feature_common.domain.usecases.GetAdsInfo
import com.elnefen.feature_common.domain.video.progress.usecase.GetFrequencyVideo
import com.elnefen.magnumwrapper.domain.MagnumRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// Koin definition body; definitionIndex selects which dependency is built.
class LiveAlertAndFrequencyDefinition(val definitionIndex: Int) : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        return when (definitionIndex) {
            // An out-of-range index falls through to the else branch, so it silently yields a
            // GetFrequencyVideo rather than failing.
            0 -> LiveAlertRepositoryImpl(scope.get<LiveAlertRemoteDataSource>(null, null))
            else -> GetFrequencyVideo(
                scope.get<CoroutineDispatcherProvider>(null, null),
                scope.get<MagnumRepository>(null, null),
                scope.get<GetAdsInfo>(null, null)
            )
        }
    }
}
