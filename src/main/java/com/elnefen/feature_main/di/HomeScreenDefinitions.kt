/*
 * Serves two Koin definitions chosen by index. Index 0 builds the home-screen video data use case
 * from a dispatcher provider and the frequency livestream playback lookup. Any other index builds
 * an IpmanRepository over its data source.
 */
package com.elnefen.feature_main.di

import com.elnefen.android.hub.CoroutineDispatcherProvider
import com.elnefen.feature_common.di.featureCommonModule
import com.elnefen.feature_common.domain.ipman.IpmanDataSource
import com.elnefen.feature_common.domain.ipman.IpmanRepository
import com.elnefen.feature_main.domain.frequency.publica.GetFrequencyLivestreamPlaybackData
import com.elnefen.feature_main.domain.video.GetHomeScreenVideoData
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class HomeScreenDefinitions(private val index: Int) : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, holder: ParametersHolder): Any =
        when (index) {
            0 -> featureMainModule.run {
                GetHomeScreenVideoData(
                    scope.get<CoroutineDispatcherProvider>(),
                    scope.get<GetFrequencyLivestreamPlaybackData>()
                )
            }
            else -> featureCommonModule.run {
                // Index 1 and every other non-zero value, such as 7 or -1, return this repository.
                IpmanRepository(scope.get<IpmanDataSource>())
            }
        }
}
