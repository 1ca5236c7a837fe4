/*
 * Supplies the network parameters the wrapper reads on each access, from the device build and the
 * build configuration.
 */
package com.elnefen.android.tv

import android.os.Build
import com.elnefen.magnumwrapper.domain.MagnumParamsProvider

class MagnumParamsProviderImpl() : MagnumParamsProvider {

    override val activeZip: String get() = ""

    /**
     * On a device running release 13 with SDK 33, this yields "android/13/33/8.0.57".
     */
    override val platformCodeHeader: String get() = "android/${Build.VERSION.RELEASE}/${Build.VERSION.SDK_INT}/8.0.57"

    override val baseUrl: String get() = BuildConfig.MAGNUM_URL
}
