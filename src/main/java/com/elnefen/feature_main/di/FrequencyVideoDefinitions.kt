/*
 * Creates one of three objects per variant from the Koin Scope passed first, filling each
 * constructor parameter with scope.get() by its inferred type; the second argument is ignored.
 */
package com.elnefen.feature_main.di

import com.elnefen.feature_common.domain.video.progress.usecase.GetVideoProgressImpl
import com.elnefen.feature_common.framework.location.GetCoordinatesFromZipCodeViaGeocoder
import com.elnefen.feature_main.domain.video.GetPlaylistForFrequencyVideo
import org.koin.core.scope.Scope

/** Definition bodies selected by [variant]. */
class FrequencyVideoDefinitions(@JvmField val variant: Int) : (Any?, Any?) -> Any? {

    override fun invoke(first: Any?, second: Any?): Any? {
        val scope = first as Scope
        // Any variant other than 0 or 1, such as 7 or -1, falls to the last branch.
        return when (variant) {
            0 -> GetPlaylistForFrequencyVideo(scope.get(), scope.get(), scope.get())
            1 -> GetCoordinatesFromZipCodeViaGeocoder(
                scope.get(),
                scope.get()
            )
            else -> GetVideoProgressImpl(scope.get())
        }
    }
}
