/*
 * Index 0 gives an EPG mapper; any other index builds the Ipman remote data source from the Ipman
 * API, its mapper and an environment path segment.
 */
package com.elnefen.feature_main.di

import com.elnefen.feature_common.data.ipman.IpmanApi
import com.elnefen.feature_common.data.ipman.IpmanMapper
import com.elnefen.feature_common.data.ipman.IpmanRemoteDataSource
import com.elnefen.feature_main.data.epg.EpgMapper
import com.elnefen.magnumwrapper.domain.MagnumParamsProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class EpgMapperAndIpmanDataSourceFactory(val index: Int) : (Scope, ParametersHolder) -> Any {
    /**
     * The segment comes from a case-sensitive substring test on the Magnum base URL, so prod
     * appearing anywhere, even inside a longer word, selects the production path, while PROD in
     * capitals selects dev.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder) = when (index) {
        0 -> EpgMapper()
        else -> IpmanRemoteDataSource(
            ipmanApi = p1.get(IpmanApi::class),
            ipmanMapper = p1.get(IpmanMapper::class),
            // Production base URLs use the production path, all others the dev one
            ipmanEnvPath = if (p1.get<MagnumParamsProvider>(MagnumParamsProvider::class).baseUrl.contains("prod")) "prod-1-ipman/" else "dev-1-ipman/"
        )
    }
}
