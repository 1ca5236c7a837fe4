/*
 * Builds Koin instances for four definitions that share one class. These are FirebaseAnalytics for
 * the analytics module, plus a seasons use case, a Braze in-app-message deeplink handler and an IP
 * discovery repository for other modules. The index given at registration selects the branch. Each
 * branch reads its owning module, then resolves its dependencies from the scope.
 */
package com.elnefen.analytics.di

import com.google.firebase.analytics.FirebaseAnalytics
import com.elnefen.analytics.sdks.AnalyticsGlobalManager
import com.elnefen.android.hub.CoroutineDispatcherProvider
import com.elnefen.android.tv.deeplink.BrazeIAMDeeplinkHandler
import com.elnefen.android.tv.di.koinAppModule
import com.elnefen.feature_common.data.ipdiscovery.data.IPDiscoveryRepositoryImpl
import com.elnefen.feature_common.data.ipdiscovery.domain.IPDiscoveryDataSource
import com.elnefen.feature_common.di.featureCommonModule
import com.elnefen.feature_common.domain.usecases.GetAdsInfo
import com.elnefen.feature_main.data.shows.SeasonsResponseToSeasonsMapper
import com.elnefen.feature_main.di.featureMainModule
import com.elnefen.feature_main.domain.shows.GetSeasonsByShowId
import com.elnefen.feature_main.domain.video.GetPlaylistForFrequencyVideo
import com.elnefen.feature_main.ui.MainActivityCommandBus
import com.elnefen.magnumwrapper.domain.MagnumRepository
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// Several Koin definitions share this class; definitionIndex selects the one to run.
class ServiceDefinitionFactory(@JvmField val definitionIndex: Int) : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, mutableParameters: ParametersHolder): Any {
        return when (definitionIndex) {
            0 -> {
                // Touches the owning module first.
                koinAnalyticsModule
                // Firebase returns its per-process instance, built from the application context
                // that androidContext() supplies.
                val instance = FirebaseAnalytics.getInstance(scope.androidContext())
                // Collection is enabled unconditionally. Because the analytics module marks this
                // single createdAtStart, this happens as soon as Koin starts.
                instance.setAnalyticsCollectionEnabled(true)
                instance
            }
            1 -> {
                featureMainModule
                GetSeasonsByShowId(
                    scope.get<CoroutineDispatcherProvider>(),
                    scope.get<MagnumRepository>(),
                    scope.get<GetAdsInfo>(),
                    scope.get<SeasonsResponseToSeasonsMapper>()
                )
            }
            2 -> {
                koinAppModule
                // AnalyticsGlobalManager is a factory in the analytics module, so this handler
                // receives its own instance.
                BrazeIAMDeeplinkHandler(
                    scope.get<CoroutineDispatcherProvider>(),
                    scope.get<GetPlaylistForFrequencyVideo>(),
                    scope.get<MainActivityCommandBus>(),
                    scope.get<AnalyticsGlobalManager>()
                )
            }
            else -> {
                // Any index other than 0, 1 or 2 builds the repository.
                featureCommonModule
                IPDiscoveryRepositoryImpl(scope.get<IPDiscoveryDataSource>())
            }
        }
    }
}
