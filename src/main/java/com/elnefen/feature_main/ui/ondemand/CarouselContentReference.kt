/*
 * Function object that forwards each carousel item it is invoked with to updateCarouselContent on
 * the fragment it holds.
 */
package com.elnefen.feature_main.ui.ondemand

import com.elnefen.feature_common.domain.playlists.CarouselItem

internal class CarouselContentReference(
    private val receiver: OnDemandFragment
) : (CarouselItem) -> Unit {
    override fun invoke(p1: CarouselItem) {
        receiver.updateCarouselContent(p1)
    }
}
