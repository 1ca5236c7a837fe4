package com.elnefen.videodomain.playlist

import java.io.Serializable

/**
 * Information for setting up ads on the playlist.
 *
 * @property userIPForAds the user IP that is passed for google ads
 * @property isPublicaAdManager flag to mark if we are using Publica or Google ad manager
 * @property freewheelAdsInfo The FreeWheel config if it exists
 * @property marketName The market name to check the Freewheel business unit to match the corresponding config enabling it if it goes through
 * @property useFreewheelAdsManager flag to indicate if the video is using Freewheel ads
 * @property googlePalNonce Parameter used for the Google PAL integration.
 */
data class AdsInfo(
    val userIPForAds: String = "",
    val isPublicaAdManager: Boolean = false,
    val freewheelAdsInfo: FreewheelAdsInfo? = null,
    val marketName: String? = null,
    val useFreewheelAdsManager: Boolean = false,
    val googlePalNonce: String? = ""
) : Serializable {
    // googlePalNonce is not part of equality or the hash code.
    override fun equals(other: Any?): Boolean {
        // Two instances that differ only in googlePalNonce compare equal, so a fresh nonce alone
        // never makes this value look changed.
        if (this === other) return true
        if (other !is AdsInfo) return false
        if (userIPForAds != other.userIPForAds) return false
        if (isPublicaAdManager != other.isPublicaAdManager) return false
        if (freewheelAdsInfo != other.freewheelAdsInfo) return false
        if (marketName != other.marketName) return false
        return useFreewheelAdsManager == other.useFreewheelAdsManager
    }

    /**
     * Must hash exactly the fields equals compares; adding googlePalNonce here would let equal
     * instances hash differently and break hash-based collections.
     */
    override fun hashCode(): Int {
        var result = userIPForAds.hashCode()
        result = 31 * result + isPublicaAdManager.hashCode()
        // A null freewheelAdsInfo or marketName contributes 0, so null and absent values hash the
        // same way.
        result = 31 * result + (freewheelAdsInfo?.hashCode() ?: 0)
        result = 31 * result + (marketName?.hashCode() ?: 0)
        result = 31 * result + useFreewheelAdsManager.hashCode()
        return result
    }
}
