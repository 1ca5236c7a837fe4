/*
 * Up-next overlay that shows the next playlist item's series, title, synopsis, thumbnail and
 * duration, with watch and dismiss buttons and a countdown. setEpisodeData fills the views, wires
 * the buttons and starts a timer whose ticks update the countdown text and progress bar. When the
 * timer finishes or either button is tapped, hide() fades the view out. Callers make it visible
 * with show().
 */
package com.elnefen.feature_video_player.ui

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.elnefen.feature_common.utils.ElnefenGlide
import com.elnefen.feature_common.utils.getImageSignatureKey
import com.elnefen.feature_video_player.R
import com.elnefen.feature_video_player.databinding.UpNextViewBinding
import com.elnefen.videodomain.playlist.PlaylistItem
import java.util.concurrent.TimeUnit

class UpNextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = DEFAULT_VALUE
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: UpNextViewBinding = UpNextViewBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    companion object {
        private const val DEFAULT_VALUE = 0
    }

    /**
     * remainingTime is in milliseconds and sets both the timer length and the scale of the
     * progress bar.
     */
    fun setEpisodeData(nextPlaylistItem: PlaylistItem?, callback: UpNextCallback, remainingTime: Long) {
        setupUI(nextPlaylistItem)
        setupClickListeners(callback)
        setDuration(nextPlaylistItem)
        object : CountDownTimer(remainingTime, 100L) {
            override fun onTick(timeLeft: Long) {
                // Whole seconds are truncated, so 4,900 ms left shows 4.
                binding.countdown.text = resources.getString(
                    R.string.up_next_countdown,
                    (timeLeft / 1000).toString()
                )

                val currentPosition = remainingTime - timeLeft

                // Progress is elapsed time as a percent: with 10,000 ms in total and 7,500 ms
                // left, it is 25.
                val progress = currentPosition.toDouble() / remainingTime * 100
                binding.videoProgress.progress = progress.toInt()
            }

            override fun onFinish() {
                hide()
            }
        }.start()
    }

    private fun setupUI(nextPlaylistItem: PlaylistItem?) {
        binding.run {
            val seriesName = nextPlaylistItem?.analyticsInfo?.series

            // A series named Video is treated as no series, and the label is left blank.
            seriesNameTV.text = if (seriesName == "Video") null else seriesName
            // Removes the first "Series: " occurrence from the title, so "Show: Pilot" becomes
            // "Pilot" when the series is Show. With no series, the title stays as it is.
            episodeTitleTV.text = nextPlaylistItem?.title?.replaceFirst(seriesName?.plus(": ") ?: "", "")
            episodeSynopsisTV.text = nextPlaylistItem?.description

            val imageUrl = nextPlaylistItem?.imageUrl
            ElnefenGlide(context, getImageSignatureKey(imageUrl))
                .load(imageUrl)
                .into(nextThumbnail)
        }
    }

    private fun setupClickListeners(callback: UpNextCallback) {
        binding.run {
            btnWatchCTA.setOnClickListener {
                callback.onWatchClicked()
                hide()
            }

            btnDismiss.setOnClickListener {
                callback.onDismissClicked()
                hide()
            }
        }
    }

    fun show() {
        visibility = View.VISIBLE
        animate()
            .alpha(1f)
            .setDuration(300)
            .start()
    }

    /**
     * Visibility becomes GONE only after the 300 ms fade ends, so the view stays laid out while it
     * fades.
     */
    fun hide() {
        animate()
            .alpha(0f)
            .setDuration(300)
            .withEndAction {
                visibility = View.GONE
            }
            .start()
    }

    private fun setDuration(videoItem: PlaylistItem?) {
        val itemDuration: String? = videoItem?.duration?.toLong()?.let { duration ->
            var time: String? = null
            // Large values are treated as milliseconds, small ones as seconds
            val unit = if (duration > 10000) {
                TimeUnit.MILLISECONDS
            } else {
                TimeUnit.SECONDS
            }
            // For example, 5400 is at or under the threshold and is read as seconds, giving 1 HR
            // 30 MIN. 10001 is read as milliseconds, giving 10 SEC, while 10000 itself is seconds,
            // giving 2 HR 46 MIN.
            val hours = unit.toHours(duration)
            val minutes = unit.toMinutes(duration) % 60
            // Total seconds are shown only when hours and minutes are both zero, so the value is
            // then under 60.
            val seconds = unit.toSeconds(duration)
            if (hours > 0) {
                time = "$hours HR $minutes MIN"
            } else if (minutes > 0) {
                time = "$minutes MIN"
            } else {
                time = "$seconds SEC"
            }
            time
        }
        // The season-and-episode format needs both numbers. Otherwise the plain episode_info
        // format, which holds only the duration, is used.
        binding.showsDurationTV.text =
            if (videoItem?.analyticsInfo?.episodeNumber != null) {
                if (videoItem.analyticsInfo?.seasonNumber != null) {
                    resources.getString(R.string.up_next_episode_info, videoItem.analyticsInfo?.seasonNumber,
                        videoItem.analyticsInfo?.episodeNumber, itemDuration
                    )
                } else {
                    resources.getString(com.elnefen.feature_common.R.string.episode_info, itemDuration)
                }
            } else {
                resources.getString(com.elnefen.feature_common.R.string.episode_info, itemDuration)
            }
    }
}
