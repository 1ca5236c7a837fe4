/*
 * Supplies EPG and app-wide pieces by index: 0 assembles the remote EPG data source from the EPG
 * API, mapper and Magnum repository, 1 wraps the ConnectivityManager in a connectivity watcher,
 * and any other index opens the app's shared preferences.
 */
package com.elnefen.feature_main.di

import android.content.Context
import android.net.ConnectivityManager
import com.elnefen.feature_main.data.epg.EpgApi
import com.elnefen.feature_main.data.epg.EpgMapper
import com.elnefen.feature_main.data.epg.EpgRemoteDataSource
import com.elnefen.feature_video_player.analytics.NetworkConnectivityWatcher
import com.elnefen.magnumwrapper.domain.MagnumRepository
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class EpgDataSourceAndPrefsFactory(val index: Int) : (Scope, ParametersHolder) -> Any {
    override fun invoke(p1: Scope, p2: ParametersHolder) = when (index) {
        0 -> {
            EpgRemoteDataSource(
                api = p1.get(EpgApi::class),
                mapper = p1.get(EpgMapper::class),
                repository = p1.get(MagnumRepository::class)
            )
        }
        1 -> {
            NetworkConnectivityWatcher(connectivityManager = p1.get(ConnectivityManager::class))
        }
        else -> {
            // MODE_PRIVATE keeps the file readable only by this app;
            // EpgRepositoryAndCcpaStoreFactory resolves the result as the SharedPreferences behind
            // the CCPA local store.
            p1.androidContext().getSharedPreferences(
                "com.elnefen.android.prefs",
                Context.MODE_PRIVATE
            )
        }
    }
}
