/*
 * Index 0 builds the on-live-screen video data use case from the dispatcher provider and the
 * frequency livestream playback use case, and any other index builds the market info use case over
 * the Ipman repository.
 */
package com.elnefen.feature_main.di

import com.elnefen.android.hub.CoroutineDispatcherProvider
import com.elnefen.feature_common.domain.ipman.IpmanRepository
import com.elnefen.feature_common.domain.ipman.usecases.GetMarketInfo
import com.elnefen.feature_main.domain.frequency.publica.GetFrequencyLivestreamPlaybackData
import com.elnefen.feature_main.domain.video.GetOnLiveScreenVideoData
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Because index is a val read on each invoke, one instance always yields the same kind of object.
 */
class VideoAndMarketUseCaseFactory(val index: Int) : (Scope, ParametersHolder) -> Any {
    override fun invoke(p1: Scope, p2: ParametersHolder) = when (index) {
        0 -> GetOnLiveScreenVideoData(
            dispatchers = p1.get(CoroutineDispatcherProvider::class),
            getFrequencyLivestreamPlaybackData = p1.get(GetFrequencyLivestreamPlaybackData::class)
        )
        else -> GetMarketInfo(repository = p1.get(IpmanRepository::class))
    }
}
