/*
 * Registers the analytics Koin definitions when called with index 0. With any other index it
 * forwards a FrequencyVideoData to MagnumRepositoryImpl. Each registration passes a definition
 * object whose index picks the branch that builds the instance, so that index must match a branch
 * returning the declared type. Singles are built once per Koin container and shared, while
 * factories build a new instance on every lookup. Two singles are created eagerly when Koin
 * starts; the rest are built on first request.
 */
package com.elnefen.analytics.di

import android.net.ConnectivityManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.elnefen.analytics.data.DMALocalStore
import com.elnefen.analytics.data.SelectedAnalyticsIDLocalStore
import com.elnefen.analytics.sdks.AnalyticsGlobalManager
import com.elnefen.analytics.sdks.braze.BrazeAnalyticsManager
import com.elnefen.analytics.sdks.braze.OneTimeBrazeEventsHandler
import com.elnefen.analytics.sdks.conviva.ConvivaAnalyticsManager
import com.elnefen.analytics.sdks.firebase.AnalyticsDimensionsMapper
import com.elnefen.analytics.sdks.firebase.FirebaseAnalyticsManager
import com.elnefen.feature_main.di.EpgApiConnectivityViewModelFactory
import com.elnefen.feature_main.di.EpgDataSourceAndPrefsFactory
import com.elnefen.feature_video_player.analytics.NetworkConnectivityWatcher
import com.elnefen.magnumapi.network.model.frequency.FrequencyVideoData
import com.elnefen.magnumwrapper.data.MagnumRepositoryImpl
import org.koin.core.definition.Definition
import org.koin.core.module.Module

// Index 0 declares the analytics module; any other index maps a FrequencyVideoData.
class AnalyticsModuleInitializer(@JvmField val definitionIndex: Int) : Function1<Any?, Any?> {
    /**
     * The casts to Definition<T> are unchecked, so a wrong index is not caught here and only fails
     * once the built object is used as the requested type.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(input: Any?): Any? {
        return when (definitionIndex) {
            0 -> {
                // Koin passes the module being declared as the input, and any other input type
                // makes this cast throw.
                val module = input as Module
                // Touches the owning module first.
                koinAnalyticsModule
                // Because of createdAtStart, FirebaseAnalytics is built as soon as the module
                // loads, so collection is enabled (ServiceDefinitionFactory branch 0) before any
                // manager asks for it.
                module.single<FirebaseAnalytics>(
                    createdAtStart = true,
                    definition = ServiceDefinitionFactory(0) as Definition<FirebaseAnalytics>
                )
                module.factory<AnalyticsDimensionsMapper>(
                    definition = DimensionsMapperDefinitionFactory(0) as Definition<AnalyticsDimensionsMapper>
                )
                module.single<FirebaseAnalyticsManager>(
                    definition = FirebaseManagerDefinitionFactory(0) as Definition<FirebaseAnalyticsManager>
                )
                // This is registered as a factory, so every injection point gets its own
                // AnalyticsGlobalManager.
                module.factory<AnalyticsGlobalManager>(
                    definition = GlobalManagerDefinitionFactory(0) as Definition<AnalyticsGlobalManager>
                )
                module.single<BrazeAnalyticsManager>(
                    definition = BrazeManagerDefinitionFactory(0) as Definition<BrazeAnalyticsManager>
                )
                module.factory<SelectedAnalyticsIDLocalStore>(
                    definition = AnalyticsIdStoreDefinitionFactory(0) as Definition<SelectedAnalyticsIDLocalStore>
                )
                module.factory<DMALocalStore>(
                    definition = DmaStoreDefinitionFactory(0) as Definition<DMALocalStore>
                )
                // This single is also eager, so the Conviva manager exists from startup. Its
                // branch resolves FirebaseAnalyticsManager, which builds that single too if it
                // does not exist yet.
                module.single<ConvivaAnalyticsManager>(
                    createdAtStart = true,
                    definition = ManagerDefinitionFactory(0) as Definition<ConvivaAnalyticsManager>
                )
                module.factory<OneTimeBrazeEventsHandler>(
                    definition = HandlerDefinitionFactory(0) as Definition<OneTimeBrazeEventsHandler>
                )
                // The watcher below is built from it.
                module.single<ConnectivityManager>(
                    definition = EpgApiConnectivityViewModelFactory(1) as Definition<ConnectivityManager>
                )
                // The Conviva video tracker subscribes to it on every start.
                module.single<NetworkConnectivityWatcher>(
                    definition = EpgDataSourceAndPrefsFactory(1) as Definition<NetworkConnectivityWatcher>
                )
                // A module declaration must return Unit, and the registrations above are its only
                // effect.
                Unit
            }
            else -> MagnumRepositoryImpl.mapFrequencyVideoData(input as FrequencyVideoData)
        }
    }
}
