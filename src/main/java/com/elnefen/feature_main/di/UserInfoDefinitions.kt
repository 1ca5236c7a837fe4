/*
 * Builds a user info use case, an Android Geocoder or a progress saver from the Koin Scope passed
 * first, picked by variant; the second argument is ignored.
 */
package com.elnefen.feature_main.di

import android.location.Geocoder
import com.elnefen.feature_common.domain.video.progress.usecase.SaveVideoProgressImpl
import com.elnefen.feature_main.settings.domain.usecases.GetUserInfo
import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope
import java.util.Locale

/** Definition bodies selected by [variant]. */
class UserInfoDefinitions(@JvmField val variant: Int) : (Any?, Any?) -> Any? {

    override fun invoke(first: Any?, second: Any?): Any? {
        val scope = first as Scope
        return when (variant) {
            0 -> GetUserInfo(scope.get())
            // The locale is fixed to US English rather than the device default.
            1 -> Geocoder(scope.androidContext(), Locale.US)
            else -> SaveVideoProgressImpl(scope.get())
        }
    }
}
