package com.elnefen.feature_main.di

import com.elnefen.android.hub.CoroutineDispatcherProvider
import com.elnefen.feature_common.di.featureCommonModule
import com.elnefen.feature_main.domain.video.OnDemandNowcastMapper
import kotlinx.coroutines.Dispatchers

// Also serves as a key selector of a concurrent weak map, so the arguments are not always Koin types.
class MapperAndDispatcherDefinitions(private val definitionIndex: Int) : (Any?, Any?) -> Any? {
    /**
     * Any index other than 0 or 1 returns the first argument unchanged, which the key selector use
     * depends on.
     */
    override fun invoke(first: Any?, second: Any?): Any? =
        when (definitionIndex) {
            0 -> featureMainModule.run { OnDemandNowcastMapper() }
            1 -> featureCommonModule.run {
                // The argument order is Default, Main, IO. Main needs a main dispatcher available
                // at runtime.
                CoroutineDispatcherProvider(
                    Dispatchers.Default,
                    Dispatchers.Main,
                    Dispatchers.IO
                )
            }
            else -> first
        }
}
