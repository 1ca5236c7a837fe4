/*
 * On-air promo unit whose fields are all nullable and default to null, with type left null; the
 * companion holds network names.
 */
package com.elnefen.magnumapi.network.model.unit

import com.elnefen.magnumapi.network.model.content.support.MediaStub

data class OnAirPromoUnit(
    var network: String? = null,
    var network_news_url: String? = null,
    var network_shows_url: String? = null,
    var media: MediaStub? = null
) : FeedUnit() {
    companion object {
        @JvmField
        val NETWORK_ABC = "abc"
        @JvmField
        val NETWORK_CBS = "cbs"
        @JvmField
        val NETWORK_NBC = "nbc"
    }
}
