/*
 * Koin definitions for the live alert remote data source and the playlist item DAO, which is
 * derived from the AppDatabase single.
 */
package com.elnefen.feature_main.di

import com.elnefen.feature_common.data.liveAlertBar.LiveAlertApi
import com.elnefen.feature_common.data.liveAlertBar.LiveAlertInfoMapper
import com.elnefen.feature_common.data.liveAlertBar.LiveAlertRemoteDataSource
import com.elnefen.feature_common.domain.video.data.local.AppDatabase
import org.koin.core.module.Module

fun Module.liveAlertRemoteDataSourceFactory() {
    // Arguments follow the constructor order: environment, API, mapper.
    factory{ LiveAlertRemoteDataSource(
        get<LiveAlertRemoteDataSource.Environment>(),
        get<LiveAlertApi>(),
        get<LiveAlertInfoMapper>()
    ) }
}

fun Module.playlistItemDaoSingle() {
    // Resolving the DAO first resolves AppDatabase, and the DAO is then kept as one shared
    // instance.
    single { get<AppDatabase>().playlistItemDao() }
}
