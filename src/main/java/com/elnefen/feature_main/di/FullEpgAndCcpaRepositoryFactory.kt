/*
 * Index 0 gives the full-EPG use case over whatever EpgRepository the scope binds, and any other
 * index gives the CCPA repository, which combines the Magnum repository, the CCPA cloud-function
 * API, the local store and the dispatchers.
 */
package com.elnefen.feature_main.di

import com.elnefen.android.hub.CoroutineDispatcherProvider
import com.elnefen.feature_common.data.ccpa.data.CCPACloudFunctionApi
import com.elnefen.feature_common.data.ccpa.data.CCPALocalStore
import com.elnefen.feature_common.data.ccpa.data.CCPARepositoryImpl
import com.elnefen.feature_main.domain.epg.EpgRepository
import com.elnefen.feature_main.domain.epg.GetFullEpg
import com.elnefen.magnumwrapper.domain.MagnumRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class FullEpgAndCcpaRepositoryFactory(val index: Int) : (Scope, ParametersHolder) -> Any {
    override fun invoke(p1: Scope, p2: ParametersHolder) = when (index) {
        // This resolves by the EpgRepository interface, so it fails unless some definition is
        // bound to that type, not only to EpgRepositoryImpl.
        0 -> GetFullEpg(epgRepository = p1.get(EpgRepository::class))
        else -> CCPARepositoryImpl(
            magnumRepository = p1.get(MagnumRepository::class),
            ccpaCloudFunctionApi = p1.get(CCPACloudFunctionApi::class),
            ccpaLocalStore = p1.get(CCPALocalStore::class),
            dispatchers = p1.get(CoroutineDispatcherProvider::class)
        )
    }
}
