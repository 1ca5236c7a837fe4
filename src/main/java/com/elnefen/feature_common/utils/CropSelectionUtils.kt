/*
 * Picks image crops and video flavors by width, preferring the narrowest one at least as wide as
 * the target and otherwise the widest.
 */
@file:JvmName("CropSelectionUtils")

package com.elnefen.feature_common.utils

import com.elnefen.magnumapi.network.model.content.Image
import com.elnefen.magnumapi.network.model.content.support.ImageStub
import com.elnefen.magnumapi.network.model.content.support.VideoFlavor

fun getBestCrop(image: Image?, screenWidthPx: Int): ImageStub? {
    return image?.let {
        // GIF crops are dropped case-insensitively; an image without a crops map yields null.
        val nonGifCrops = image.crops?.filterKeys { it.lowercase() != "gif" } ?: return null
        return nonGifCrops.values.getBestCropForTargetWidth(screenWidthPx) { it.w }
    }
}

fun getBestCrop(crops: Collection<ImageStub>?, screenWidthPx: Int): ImageStub? {
    return crops?.getBestCropForTargetWidth(screenWidthPx) { it.w }
}

fun <T> Collection<T>.getBestCropForTargetWidth(
    targetWidth: Int,
    getCropWidth: (T) -> Int
): T? {
    // Example: widths 320, 640 and 1280 with target 600 give 640; target 2000 gives 1280; an empty
    // collection gives null.
    return filter { getCropWidth(it) >= targetWidth }.minByOrNull(getCropWidth)
        ?: maxByOrNull(getCropWidth)
}

fun Collection<VideoFlavor>.getBestVideoCropForWidth(screenWidth: Int): VideoFlavor? {
    // The first M3U8 flavor is returned before any width comparison.
    return firstOrNull { it.type == VideoFlavor.FORMAT_M3U8 }
        ?: getBestCropForTargetWidth(screenWidth) { it.w }
}
fun getCropByName(image: Image?, name: String): ImageStub? {
    return image?.crops?.get(name)
}
fun getGifCrop(image: Image?): ImageStub? {
    return getCropByName(image, "gif")
}
