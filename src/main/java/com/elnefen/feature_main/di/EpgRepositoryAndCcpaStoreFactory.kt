/*
 * Index 0 builds the EPG repository over the remote data source, and any other index builds the
 * CCPA local store backed by the SharedPreferences and dispatcher provider found in the Koin
 * scope.
 */
package com.elnefen.feature_main.di

import android.content.SharedPreferences
import com.elnefen.android.hub.CoroutineDispatcherProvider
import com.elnefen.feature_common.data.ccpa.data.CCPALocalStoreImpl
import com.elnefen.feature_main.data.epg.EpgRemoteDataSource
import com.elnefen.feature_main.data.epg.EpgRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class EpgRepositoryAndCcpaStoreFactory(val index: Int) : (Scope, ParametersHolder) -> Any {
    override fun invoke(p1: Scope, p2: ParametersHolder) = when (index) {
        0 -> EpgRepositoryImpl(remoteDataSource = p1.get(EpgRemoteDataSource::class))
        else -> CCPALocalStoreImpl(
            dispatchers = p1.get(CoroutineDispatcherProvider::class),
            sharedPreferences = p1.get(SharedPreferences::class)
        )
    }
}
