/*
 * Builds the GetAdsInfo use case for Koin by resolving a dispatcher provider, the Magnum
 * repository, the selected-market lookup and IP discovery info from the scope, then handing them
 * to GetAdsInfoImpl.
 */
package com.elnefen.feature_main.di

import com.elnefen.android.hub.CoroutineDispatcherProvider
import com.elnefen.feature_common.data.ipdiscovery.domain.GetIPDiscoveryInfo
import com.elnefen.feature_common.domain.market.GetSelectedMarket
import com.elnefen.feature_common.domain.usecases.GetAdsInfo
import com.elnefen.feature_main.usecases.GetAdsInfoImpl
import com.elnefen.magnumwrapper.domain.MagnumRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Matches Koin's definition signature, so an instance can be passed wherever a definition lambda
 * is expected.
 */
class AdsInfoDefinition : (Scope, ParametersHolder) -> GetAdsInfo {

    override fun invoke(scope: Scope, holder: ParametersHolder) =
        featureMainModule.run {
            // Arguments resolve left to right, so a missing binding fails before construction.
            GetAdsInfoImpl(
                scope.get<CoroutineDispatcherProvider>(),
                scope.get<MagnumRepository>(),
                scope.get<GetSelectedMarket>(),
                scope.get<GetIPDiscoveryInfo>()
            )
        }
}
