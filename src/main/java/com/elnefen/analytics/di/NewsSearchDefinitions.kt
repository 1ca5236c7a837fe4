/*
 * Builds a Braze analytics manager, the news tab view model or the search view model from a Koin
 * scope, chosen by the index given at construction. Each branch resolves its dependencies through
 * the scope and hands them straight to a constructor, keeping no state of its own between calls.
 * Any index other than 0 or 1 builds the search view model.
 */
package com.elnefen.analytics.di

import com.elnefen.analytics.sdks.braze.BrazeAnalyticsManager
import com.elnefen.analytics.sdks.braze.BrazeAnalyticsManagerImpl
import com.elnefen.analytics.sdks.braze.OneTimeBrazeEventsHandler
import com.elnefen.android.hub.CoroutineDispatcherProvider
import com.elnefen.feature_common.domain.market.GetSelectedCity
import com.elnefen.feature_common.domain.market.GetSelectedMarket
import com.elnefen.feature_common.domain.market.GetSelectedMetroCode
import com.elnefen.feature_common.domain.usecases.GetDeviceInfo
import com.elnefen.feature_common.domain.video.progress.usecase.GetProgressForVideoItems
import com.elnefen.feature_main.domain.video.GetNewsTabVideoData
import com.elnefen.feature_main.domain.videoBelts.GetNewsTabContent
import com.elnefen.feature_main.domain.videoBelts.MapNowcastPlaylistItemIntoVODPlaylist
import com.elnefen.feature_main.domain.videoBelts.MapVideoPlaylistIntoVODPlaylist
import com.elnefen.feature_main.presentation.news.NewsViewModel
import com.elnefen.feature_search.domain.usecases.GetSearchRecommendations
import com.elnefen.feature_search.domain.usecases.GetVideoSearchPlaylist
import com.elnefen.feature_search.presentation.SearchViewModel
import com.elnefen.feature_video_player.ads.publica.PublicaAdsURLBuilder
import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope

/**
 * Koin definition bodies; [definitionIndex] selects which instance is built.
 */
class NewsSearchDefinitions(val definitionIndex: Int) : (Any?, Any?) -> Any? {

    override fun invoke(scopeArg: Any?, parametersArg: Any?): Any? {
        val scope = scopeArg as Scope
        when (definitionIndex) {
            0 -> {
                // Besides the scope lookups, this branch takes the Android context Koin was
                // started with, so it fails if no Android context was registered.
                return BrazeAnalyticsManagerImpl(
                    scope.get<CoroutineDispatcherProvider>(),
                    scope.androidContext(),
                    scope.get<GetSelectedMetroCode>(),
                    scope.get<GetSelectedMarket>(),
                    scope.get<GetSelectedCity>(),
                    scope.get<OneTimeBrazeEventsHandler>(),
                    scope.get<GetDeviceInfo>()
                )
            }

            1 -> {
                // Dependencies are resolved into locals first, in an order that differs from the
                // constructor's parameter order; resolution order does not affect the wiring, only
                // the argument positions at the call below do.
                val provider = scope.get<CoroutineDispatcherProvider>()
                val content = scope.get<GetNewsTabContent>()
                val data = scope.get<GetNewsTabVideoData>()
                val videoPlaylistMapper = scope.get<MapVideoPlaylistIntoVODPlaylist>()
                val nowcastPlaylistMapper = scope.get<MapNowcastPlaylistItemIntoVODPlaylist>()
                val builder = scope.get<PublicaAdsURLBuilder>()
                val items = scope.get<GetProgressForVideoItems>()
                // Data is passed before content even though content was resolved first, so when
                // changing this call, match each local to its constructor parameter by type rather
                // than by the order above.
                return NewsViewModel(
                    provider,
                    data,
                    content,
                    videoPlaylistMapper,
                    nowcastPlaylistMapper,
                    builder,
                    items
                )
            }

            else -> {
                // Asks the scope for the same progress use case type as the news branch, so both
                // view models get whatever instance the scope yields for that type.
                return SearchViewModel(
                    scope.get<CoroutineDispatcherProvider>(),
                    scope.get<GetVideoSearchPlaylist>(),
                    scope.get<BrazeAnalyticsManager>(),
                    scope.get<GetProgressForVideoItems>(),
                    scope.get<GetSearchRecommendations>()
                )
            }
        }
    }
}
