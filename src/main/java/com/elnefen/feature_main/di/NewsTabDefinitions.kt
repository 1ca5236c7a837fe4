/*
 * Depending on the index, builds the news-tab video data use case or an IpmanMapper, and otherwise
 * forwards both arguments to ConcurrentWeakMap.b_2 and returns its result. The suppression lets
 * the file refer to ConcurrentWeakMap, which is internal to the coroutines library.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.elnefen.feature_main.di

import com.elnefen.android.hub.CoroutineDispatcherProvider
import com.elnefen.feature_common.data.ipman.IpmanMapper
import com.elnefen.feature_common.di.featureCommonModule
import com.elnefen.feature_common.domain.usecases.GetAdsInfo
import com.elnefen.feature_main.domain.video.GetNewsTabVideoData
import com.elnefen.feature_main.domain.video.OnDemandNowcastMapper
import com.elnefen.magnumwrapper.domain.MagnumRepository
import kotlinx.coroutines.debug.internal.ConcurrentWeakMap
import org.koin.core.scope.Scope

// Also serves as the entry factory of a concurrent weak map, so the arguments are not always Koin types.
class NewsTabDefinitions(private val definitionIndex: Int) : (Any?, Any?) -> Any? {
    override fun invoke(first: Any?, second: Any?): Any? =
        when (definitionIndex) {
            0 -> featureMainModule.run {
                // Index 0 requires the first argument to be a Koin Scope. Any other value makes
                // this cast throw ClassCastException, and the second argument is ignored.
                val scope = first as Scope
                val provider = scope.get<CoroutineDispatcherProvider>()
                val magnumRepository = scope.get<MagnumRepository>()
                val getAdsInfo = scope.get<GetAdsInfo>()
                val nowcastMapper = scope.get<OnDemandNowcastMapper>()
                // Dependencies are resolved into locals first, then passed in the constructor's
                // order, with getAdsInfo before magnumRepository.
                GetNewsTabVideoData(
                    provider,
                    getAdsInfo,
                    magnumRepository,
                    nowcastMapper,
                )
            }
            1 -> featureCommonModule.run {
                IpmanMapper()
            }
            else -> ConcurrentWeakMap.b_2(first, second)
        }
}
