/*
 * Reacts to IMA ad events for the fragment's player: every event is printed, ad starts attach the
 * ad view group and mark an ad as started on the progress tracker, and a content resume or a
 * failed ad break fetch marks it ended.
 */
package com.elnefen.feature_video_player.ui

import android.view.ViewGroup
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.elnefen.android.hub.LOG_TAG

class AdEventHandler(private val fragment: HTVBaseVideoPlayerFragment) : AdEvent.AdEventListener {
    override fun onAdEvent(event: AdEvent) {
        println("${fragment.LOG_TAG} D: publicaAds - Ad event: $event")
        if (event.type == AdEvent.AdEventType.STARTED || event.type == AdEvent.AdEventType.AD_PERIOD_STARTED || event.type == AdEvent.AdEventType.AD_BREAK_STARTED) {
            // Attach the ad view group to the player view if it has no parent yet
            val hdxPlayerView = fragment.playerView
            val adInflater = hdxPlayerView.adViewGroup
            // Android throws when adding a view that already has a parent, so the group is added
            // only while it is detached.
            if (adInflater.getParent() !is ViewGroup) {
                hdxPlayerView.addView(adInflater)
            }
            fragment.videoProgressTracker?.onAdStarted()
        }
        if (event.type == AdEvent.AdEventType.CONTENT_RESUME_REQUESTED) {
            println("${fragment.LOG_TAG} D: publicaAds - Content resume requested")
            fragment.videoProgressTracker?.onAdEnded()
        }
        if (event.type == AdEvent.AdEventType.AD_BREAK_FETCH_ERROR) {
            println("${fragment.LOG_TAG} D: publicaAds - Ad break fetch error!")
            // Start and end are reported back to back, and then the player is told to play.
            fragment.videoProgressTracker?.onAdStarted()
            fragment.videoProgressTracker?.onAdEnded()
            fragment.player?.play()
        }
    }
}
