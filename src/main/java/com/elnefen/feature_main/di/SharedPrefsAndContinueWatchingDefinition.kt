/*
 * Koin definition body that builds one of three dependencies, chosen by definitionIndex. Index 0
 * gives the app's SharedPreferences from the Android context, index 1 gives CheckIfNowcastIsLive,
 * and any other index gives GetContinueWatchingBelt. Definitions that need GetFrequencyVideo or
 * MagnumRepository get them from the same scope, so those must be registered elsewhere.
 */
package com.elnefen.feature_main.di

import android.content.Context
import com.elnefen.android.hub.CoroutineDispatcherProvider
import com.elnefen.feature_common.domain.video.progress.VideoProgressRepository
import com.elnefen.feature_common.domain.video.progress.usecase.GetContinueWatchingBelt
import com.elnefen.feature_common.domain.video.progress.usecase.GetFrequencyVideo
import com.elnefen.feature_vod.domain.CheckIfNowcastIsLive
import com.elnefen.magnumwrapper.domain.MagnumRepository
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// Koin definition body; definitionIndex selects which dependency is built.
class SharedPrefsAndContinueWatchingDefinition(val definitionIndex: Int) : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        return when (definitionIndex) {
            // Android returns the same SharedPreferences instance for a given file name within a
            // process, so repeated calls share state. MODE_PRIVATE keeps the file readable only by
            // this app.
            0 -> scope.androidContext().getSharedPreferences("com.elnefen.android.prefs", Context.MODE_PRIVATE)
            1 -> CheckIfNowcastIsLive(
                scope.get<CoroutineDispatcherProvider>(null, null),
                scope.get<MagnumRepository>(null, null)
            )
            else -> GetContinueWatchingBelt(
                scope.get<VideoProgressRepository>(null, null),
                scope.get<GetFrequencyVideo>(null, null)
            )
        }
    }
}
