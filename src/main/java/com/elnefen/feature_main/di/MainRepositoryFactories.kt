/*
 * Koin definitions for the live alerts environment, the geo point market use case and the video
 * progress local data source.
 */
package com.elnefen.feature_main.di

import com.elnefen.feature_common.domain.ipman.IpmanRepository
import com.elnefen.feature_common.domain.video.data.local.PlaylistItemDAO
import com.elnefen.feature_common.domain.video.progress.VideoProgressLocalDataSource
import com.elnefen.feature_onboarding.usecases.GetMatchingMarketForGeoPoint
import com.elnefen.magnumwrapper.domain.MagnumParamsProvider
import org.koin.core.module.Module

fun Module.liveAlertsEnvironmentSingle() {
    // The environment is computed once, from the baseUrl the provider holds at first resolution;
    // later changes to that value don't reach this single.
    single { getLiveAlertsEnvironment(get<MagnumParamsProvider>().baseUrl) }
}

fun Module.getMatchingMarketForGeoPointFactory() {
    factory { GetMatchingMarketForGeoPoint(get<IpmanRepository>()) }
}

fun Module.videoProgressLocalDataSourceSingle() {
    // Every consumer shares this one data source, built over the DAO single.
    single { VideoProgressLocalDataSource(get<PlaylistItemDAO>()) }
}
