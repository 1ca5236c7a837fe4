/*
 * Builds the Firebase analytics manager, the on-demand view model, the video search playlist use
 * case or the IP discovery remote data source, picked by the index fixed at construction. Each
 * branch casts the first argument to a Koin Scope, resolves its dependencies into locals and
 * passes them to a constructor. Only the on-demand branch reads the second argument, taking a
 * screen name from the caller's parameters, so one definition can produce view models for
 * different screens.
 */
package com.elnefen.analytics.di

import com.google.firebase.analytics.FirebaseAnalytics
import com.elnefen.analytics.data.SelectedAnalyticsIDLocalStore
import com.elnefen.analytics.sdks.AnalyticsGlobalManager
import com.elnefen.analytics.sdks.firebase.AnalyticsDimensionsMapper
import com.elnefen.analytics.sdks.firebase.FirebaseAnalyticsManager
import com.elnefen.android.hub.CoroutineDispatcherProvider
import com.elnefen.feature_common.data.ipdiscovery.data.IPDiscoveryApi
import com.elnefen.feature_common.data.ipdiscovery.data.IPDiscoveryMapper
import com.elnefen.feature_common.data.ipdiscovery.data.IPDiscoveryRemoteDataSource
import com.elnefen.feature_common.domain.market.GetSelectedMarket
import com.elnefen.feature_common.domain.usecases.GetAdsInfo
import com.elnefen.feature_common.domain.video.progress.usecase.GetProgressForVideoItems
import com.elnefen.feature_main.domain.videoBelts.GetCarousel
import com.elnefen.feature_main.domain.videoBelts.GetContentBelts
import com.elnefen.feature_main.domain.videoBelts.MapNowcastPlaylistItemIntoVODPlaylist
import com.elnefen.feature_main.domain.videoBelts.MapVideoPlaylistIntoVODPlaylist
import com.elnefen.feature_main.presentation.ondemand.OnDemandViewModel
import com.elnefen.feature_search.data.VideoSearchMapper
import com.elnefen.feature_search.domain.usecases.GetVideoSearchPlaylist
import com.elnefen.magnumwrapper.domain.MagnumRepository
import com.elnefen.videodomain.playlist.analytics.ScreenName
import org.koin.core.error.DefinitionParameterException
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.ext.getFullName

/**
 * Koin definition bodies; [definitionIndex] selects which instance is built.
 */
class VideoDefinitionsFactory(val definitionIndex: Int) : (Any?, Any?) -> Any? {

    override fun invoke(scopeArg: Any?, parametersArg: Any?): Any? {
        when (definitionIndex) {
            0 -> {
                val scope = scopeArg as Scope
                val provider = scope.get<CoroutineDispatcherProvider>()
                // The FirebaseAnalytics instance is resolved from the scope rather than created
                // here, so resolution fails unless the scope can supply one.
                val analytics = scope.get<FirebaseAnalytics>()
                val market = scope.get<GetSelectedMarket>()
                val mapper = scope.get<AnalyticsDimensionsMapper>()
                val store = scope.get<SelectedAnalyticsIDLocalStore>()
                return FirebaseAnalyticsManager(provider, analytics, market, mapper, store)
            }

            1 -> {
                val scope = scopeArg as Scope
                // A null or non-ParametersHolder second argument makes this cast throw, so this
                // definition cannot be resolved without parameters.
                val params = parametersArg as ParametersHolder
                // The screen name must be supplied as a definition parameter
                val screenName = params.getOrNull<ScreenName>(ScreenName::class)
                    ?: throw DefinitionParameterException(
                        "No value found for type '" + ScreenName::class.getFullName() + "'"
                    )
                // The parameter check above runs before these lookups, so a missing screen name
                // fails without resolving any dependency.
                val provider = scope.get<CoroutineDispatcherProvider>()
                val belts = scope.get<GetContentBelts>()
                val videoPlaylistMapper = scope.get<MapVideoPlaylistIntoVODPlaylist>()
                val nowcastPlaylistMapper = scope.get<MapNowcastPlaylistItemIntoVODPlaylist>()
                val items = scope.get<GetProgressForVideoItems>()
                val manager = scope.get<AnalyticsGlobalManager>()
                val market = scope.get<GetSelectedMarket>()
                val carousel = scope.get<GetCarousel>()
                // Besides the screen name, the constructor gets the fixed Long 60_000L as its
                // second argument; neither the scope nor the parameters can change it.
                return OnDemandViewModel(
                    screenName,
                    60_000L,
                    provider,
                    belts,
                    videoPlaylistMapper,
                    nowcastPlaylistMapper,
                    items,
                    manager,
                    market,
                    carousel
                )
            }

            2 -> {
                val scope = scopeArg as Scope
                val provider = scope.get<CoroutineDispatcherProvider>()
                val repository = scope.get<MagnumRepository>()
                val mapper = scope.get<VideoSearchMapper>()
                val info = scope.get<GetAdsInfo>()
                // The mapper was resolved before the ads info but is passed after it, so when
                // editing, match each local to its constructor parameter rather than to the order
                // of the lookups.
                return GetVideoSearchPlaylist(provider, repository, info, mapper)
            }

            else -> {
                // Any index other than 0 to 2, negatives included, builds the remote data source
                // from its API and mapper.
                val scope = scopeArg as Scope
                val api = scope.get<IPDiscoveryApi>()
                val mapper = scope.get<IPDiscoveryMapper>()
                return IPDiscoveryRemoteDataSource(api, mapper)
            }
        }
    }
}
