/*
 * Declares a single method that is given a Belsario adapter object and the current playback
 * position, and returns a Boolean.
 */
package com.elnefen.feature_video_player.interfaces

import com.elnefen.feature_common.domain.belsario.BelsarioAdapterObject

interface BelsarioPlayer {
    fun tryBelsarioCast(belsarioAdapterObject: BelsarioAdapterObject, currentPosition: Long): Boolean
}
