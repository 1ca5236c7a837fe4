/*
 * Two Serializable singletons marking whether playback was started automatically or by the user.
 */
package com.elnefen.videodomain.playlist.analytics

import java.io.Serializable

sealed class PlayMode(val value: String) : Serializable {
	object AutoPlay : PlayMode("autoplay")
	object UserPlay : PlayMode("userplay")

	companion object {
		/**
		 * Exact string match; anything but "autoplay" or "userplay" yields null.
		 */
		fun get(value: String): PlayMode? = listOf(
			UserPlay,
			AutoPlay,
		).firstOrNull { it.value == value }
	}

}
