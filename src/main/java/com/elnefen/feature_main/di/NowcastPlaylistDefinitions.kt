/*
 * Acts per variant as a factory on a Koin Scope (0 and any value besides 1) or as a counting step
 * (1); the second argument is never read.
 */
package com.elnefen.feature_main.di

import com.elnefen.feature_common.data.SelectedMarketAppPreferencesStore
import com.elnefen.feature_main.domain.video.GetLatestNowcastDataForPlaylist
import org.koin.core.scope.Scope

/**
 * Definition bodies selected by [variant]. Variant 1 is a fold step that
 * counts coroutine context elements.
 */
class NowcastPlaylistDefinitions(@JvmField val variant: Int) : (Any?, Any?) -> Any? {

    override fun invoke(first: Any?, second: Any?): Any? {
        when (variant) {
            0 -> {
                val scope = first as Scope
                return GetLatestNowcastDataForPlaylist(scope.get(), scope.get(), scope.get())
            }
            // The first argument must be a non-null Int; folding from 0 over three elements
            // returns 3.
            1 -> return (first as Int) + 1
            else -> {
                val scope = first as Scope
                return SelectedMarketAppPreferencesStore(
                    scope.get(),
                    scope.get(),
                )
            }
        }
    }
}
