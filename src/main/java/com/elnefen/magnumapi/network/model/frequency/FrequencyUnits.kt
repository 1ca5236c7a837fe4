package com.elnefen.magnumapi.network.model.frequency

import java.io.Serializable

/**
 * One belt of a tab: its type says whether it lists videos (playlist), shows or utility items.
 */
data class FrequencyUnits(
    val type: String? = null,
    val title: String? = null,
    val playlist_id: String? = null,
    val playlist: List<FrequencyVideo?>? = null,
    val shows: List<FrequencyShow?>? = null,
    val items: List<FrequencyUtility?>? = null,
    val mobile_background_image: String? = null
) : Serializable
