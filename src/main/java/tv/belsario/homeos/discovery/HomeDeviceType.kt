/*
 * Lists the device platforms discovery can report and maps a platform name string to one of them.
 */
package tv.belsario.homeos.discovery

import java.util.Locale

enum class HomeDeviceType {
    CHROMECAST,
    ROKU,
    FIRE_TV,
    SAMSUNG_TIZEN,
    LG_WEB_OS,
    VIZIO,
    VIZIO_SMARTCAST,
    UNKNOWN;

    companion object {
        fun ofValue(deviceName: String): HomeDeviceType {
            // Matching ignores case under the default locale, so "FireTV" gives FIRE_TV, and any
            // unlisted name gives UNKNOWN.
            return when (deviceName.lowercase(Locale.getDefault())) {
                "chromecast" -> CHROMECAST
                "roku" -> ROKU
                "firetv" -> FIRE_TV
                "samsungtv_tizen" -> SAMSUNG_TIZEN
                "lg_webos" -> LG_WEB_OS
                "vizio" -> VIZIO
                "vizio_smartcast" -> VIZIO_SMARTCAST
                else -> UNKNOWN
            }
        }
    }
}
