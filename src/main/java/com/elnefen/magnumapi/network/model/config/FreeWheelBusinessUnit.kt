/*
 * Holds the station's ad settings as nested Serializable data classes: the business unit owns a
 * Publica block, and that block owns a PodDuration. Every field is nullable and defaults to null,
 * so absent values stay null.
 */
package com.elnefen.magnumapi.network.model.config

import java.io.Serializable

/**
 * The station's Freewheel business unit: the values sent with each ad request.
 */
data class FreeWheelBusinessUnit(
    val publica: Publica? = null,
    val min_bitrate: String? = null,
    val iab_content_cat: String? = null,
    val content_language: String? = null,
    val content_network_name: String? = null,
    val androidphone_appstoreurl: String? = null
) : Serializable {

    /**
     * Pairs the two VMAP strings with the ad pod lengths.
     */
    data class Publica(
        val pod_duration: PodDuration? = null,
        val chromecast_vmap: String? = null,
        val androidphone_vmap: String? = null
    ) : Serializable

    /**
     * Ad pod lengths in seconds.
     */
    data class PodDuration(
        val vod_preroll_pod_duration: Int? = null,
        val vod_midroll_pod_duration: Int? = null,
        val news_vod_preroll_pod_duration: Int? = null,
        val news_vod_midroll_pod_duration: Int? = null
    ) : Serializable
}
