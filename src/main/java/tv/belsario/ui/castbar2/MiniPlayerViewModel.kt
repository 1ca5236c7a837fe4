/*
 * Holds the mini player's state by subscribing to the video status stream of the current cast
 * session and republishing each update through LiveData. The order of calls is initSession, which
 * reads the session manager and video client and then registers this object as listener, followed
 * later by stop, which unregisters it. The display getters combine the status with the current
 * video from VideoStateManager, and when title or subtitle is empty they substitute a "casting to"
 * message.
 */
package tv.belsario.ui.castbar2

import android.content.Context
import android.widget.ImageView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import tv.belsario.AppResources
import tv.belsario.api.BelsarioContext
import tv.belsario.api.session.VideoClient
import tv.belsario.api.session.VideoStatus
import tv.belsario.api.session.BelsarioSessionManager
import tv.belsario.d.cache.video.VideoStateManager
import tv.belsario.utils.Logger

class MiniPlayerViewModel : ViewModel(), VideoClient.VideoStatusListener {

    private val logTag: String = "VZBSDK_MiniPlayerViewModel"

    /**
     * Live streams have no fixed length, so both duration and position report 1 instead of the
     * stream values.
     */
    fun getDisplayDuration(videoStatus: VideoStatus): Int {
        return if (videoStatus.isStreamLive) {
            1
        } else {
            videoStatus.streamDuration.toInt()
        }
    }

    fun getDisplayPosition(videoStatus: VideoStatus): Int {
        return if (videoStatus.isStreamLive) {
            1
        } else {
            videoStatus.streamPosition.toInt()
        }
    }

    /**
     * An empty title is replaced by the casting message, while a null title or no current video
     * returns null.
     */
    fun getDisplayTitle(context: Context): String? {

        val currentVideoModel = VideoStateManager.getInstance()
        val currentVideo = currentVideoModel.currentVideo

        if (currentVideo != null && currentVideo.title?.isEmpty() == true) {
            return getCastingToMessage(context)
        }

        return currentVideo?.title
    }

    /**
     * Writes stay private, and observers get the read-only view below.
     */
    private val _videoStatus = MutableLiveData<VideoStatus>()
    val videoStatus: LiveData<VideoStatus> = _videoStatus

    /**
     * Before initSession runs, sessionManager is null, so the screen name falls back to "TV" and
     * the message is still formatted.
     */
    fun getCastingToMessage(context: Context): String {

        Logger.d(logTag, "getCastingToMessage")

        val currentSession = sessionManager?.currentSession
        val screenName = currentSession?.belsarioScreen?.screenInfo?.friendlyName ?: "TV"

        val castingToMessage = context.resources.getString(AppResources.string.belsario_casting_to, screenName)

        return castingToMessage

    }

    /**
     * The current video's image URL takes precedence, and the status image is used only when that
     * URL is null or there is no video.
     */
    fun getDisplayImageUrl(videoStatus: VideoStatus): String {

        val currentVideoModel = VideoStateManager.getInstance()
        val currentVideo = currentVideoModel.currentVideo

        val imageUrl = currentVideo?.imageUrl
        if (imageUrl != null) {
            return imageUrl
        } else {
            return videoStatus.imageUrl
        }
    }

    /**
     * When the title is empty, the title line already shows the casting message, so the subtitle
     * is blanked to avoid showing it twice.
     */
    fun getDisplaySubtitle(context: Context): String? {

        val currentVideoModel = VideoStateManager.getInstance()
        val currentVideo = currentVideoModel.currentVideo

        if (currentVideo != null && currentVideo.title?.isEmpty() == true) {
            return ""
        }

        if (currentVideo != null && currentVideo.subtitle?.isEmpty() == true) {
            return getCastingToMessage(context)
        }

        return currentVideo?.subtitle

    }


    /*
    SESSION INIT
    */

    private var sessionManager: BelsarioSessionManager? = null
    private var videoClient: VideoClient? = null

    /**
     * The session is read once, so a session started afterwards is not tracked until this runs
     * again.
     */
    fun initSession() {

        Logger.d(logTag, "init")

        sessionManager = BelsarioContext.getInstance().sessionManager
        val currentSession = sessionManager?.currentSession

        videoClient = currentSession?.videoClient

        addStatusListener()
    }

    fun getVideoClient(): VideoClient? {
        return videoClient
    }

    fun setVideoClient(videoClient: VideoClient?) {
        this.videoClient = videoClient
    }

    /*
    VIDEO STATUS LISTENER
    */

    private fun addStatusListener() {

        Logger.d(logTag, "VideoStatusListener Added")

        videoClient?.addVideoStatusListener(this)

    }

    fun stop() {
        removeStatusListener()
    }

    /**
     * Removal targets whichever client is held at call time, including one set through
     * setVideoClient.
     */
    fun removeStatusListener() {

        Logger.d(logTag, "VideoStatusListener Removed")

        videoClient?.removeVideoStatusListener(this)

    }

    override fun onVideoStatusUpdated(videoStatus: VideoStatus) {

        Logger.d(logTag, "onVideoStatusUpdated")

        // updates with player state 0 are not published
        if (videoStatus.playerState != 0) {
            // LiveData setValue must run on the main thread, and observers receive only the latest
            // published status.
            _videoStatus.value = videoStatus
        }

    }

    /**
     * Codes 0, 1 and 2 map to CENTER, CENTER_CROP and CENTER_INSIDE, and any other value,
     * including negatives, gives FIT_CENTER.
     */
    fun toScaleType(type: Int): ImageView.ScaleType {
        return when (type) {
            0 -> ImageView.ScaleType.CENTER
            1 -> ImageView.ScaleType.CENTER_CROP
            2 -> ImageView.ScaleType.CENTER_INSIDE
            else -> ImageView.ScaleType.FIT_CENTER
        }
    }


}
