/*
 * Koin definitions for the playlist mapping use case, the zip lookup use case and the shared app
 * database.
 */
package com.elnefen.feature_main.di

import android.location.Geocoder
import com.elnefen.feature_common.domain.video.data.local.AppDatabase
import com.elnefen.feature_main.domain.videoBelts.MapVideoPlaylistIntoVODPlaylist
import com.elnefen.feature_onboarding.usecases.GetZipFromPoint
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module

fun Module.mapVideoPlaylistIntoVODPlaylistFactory() {
    factory<MapVideoPlaylistIntoVODPlaylist>{ MapVideoPlaylistIntoVODPlaylist() }
}

fun Module.getZipFromPointFactory() {
    // Resolution needs a Geocoder definition in the graph.
    factory { GetZipFromPoint(get<Geocoder>()) }
}

fun Module.appDatabaseSingle() {
    // Single so the app keeps one database; androidContext() throws unless Koin was started with
    // an Android context.
    single { AppDatabase.createNewInstance(androidContext()) }
}
