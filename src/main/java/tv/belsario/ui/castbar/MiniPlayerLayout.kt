/*
 * Shows a mini player bar that renders a thumbnail, title, subtitle, progress bar and a play,
 * pause or stop button from a MiniPlayerViewModel shared by the host FragmentActivity.
 * Construction inflates the layout, reads styled attributes, starts the view model session,
 * subscribes to its VideoStatus LiveData and renders the status passed in once. Each status update
 * flows through updateView and updateButtonState, which keep the cached playerState, adPlaying and
 * playing flags in step. The button click reads those flags and the UiConfigManager control type
 * to call play, pause or stop on the VideoClient. The host context must be both a FragmentActivity
 * and a LifecycleOwner, because both casts run during construction.
 */
package tv.belsario.ui.castbar

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import tv.belsario.AppResources
import tv.belsario.api.session.VideoClient
import tv.belsario.api.session.VideoStatus
import tv.belsario.net.ssl.ViewUtil
import tv.belsario.ui.castbar2.MiniPlayerViewModel
import tv.belsario.ui.config.UiConfigManager
import tv.belsario.utils.ICommandCallback
import tv.belsario.utils.Logger
import tv.belsario.utils.BelsarioError

/**
 * UI Layout for the castbar
 *
 */
class MiniPlayerLayout(activity: Context, videoStatus: VideoStatus) :
    RelativeLayout(activity) {

    /*
     * State
     */
    private lateinit var rootLayout: RelativeLayout

    // Video Title and Subtitle views
    private lateinit var thumbnailView: ImageView
    private lateinit var titleLabelView: TextView
    private lateinit var subtitleLabelView: TextView
    private lateinit var playbackButton: ImageView
    private lateinit var progressBar: ProgressBar

    // Variables used to enable/disable playback button
    private var playerState = 0
    private var adPlaying = false

    // True if we toggled to playing
    private var playing = false

    // True if current stream is live
    private var streamLive = false
    /**
     * Drawn while a new thumbnail loads and after a failed load; stays null if the style defines
     * no fallback drawable.
     */
    private var fallbackThumbnail: Drawable? = null
    /**
     * Both positions stay -1 when the style omits them, which applyAttributeSet treats as top and
     * left.
     */
    private var progressBarVerticalPosition = 0
    private var progressBarHorizontalPosition = 0
    /**
     * Created on first use by findCachedView and emptied by clearViewCache.
     */
    private var viewCache: HashMap<Int, View>? = null
    private val hostContext: Context
    private val videoStatus: VideoStatus
    /**
     * Lazy, so the cast to FragmentActivity first runs at viewModel.initSession() in initView; any
     * other context type throws ClassCastException there.
     */
    private val viewModel: MiniPlayerViewModel by lazy {
        ViewModelProviders.of(hostContext as FragmentActivity).get(MiniPlayerViewModel::class.java)
    }
    /**
     * URL of the last image load that was started; updateView compares against it to avoid
     * reloading the same poster.
     */
    private var thumbnailUrl = ""
    private var posterScaleType = -1

    /**
     * The property initializers above run before this block, so initView sees playerState 0,
     * adPlaying false and an empty thumbnailUrl.
     */
    init {
        hostContext = activity
        this.videoStatus = videoStatus
        initView()
    }

    /**
     * A lookup that returns null is stored as null, and the next call treats it as a miss and
     * searches again.
     */
    fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

    /**
     * The attribute set is null, so every value comes from the default style resource and the
     * theme; missing text appearances resolve to id 0.
     */
    fun applyAttributeSet() {
        Logger.d(TAG, "applyAttributeSet")
        var attributeSet: AttributeSet? = null
        val a = hostContext.obtainStyledAttributes(
            attributeSet,
            AppResources.styleable.VZBCastBar, 0,
            AppResources.style.Widget_Belsario_Futura_BelsarioCastBar
        )
        fallbackThumbnail =
            a.getDrawable(AppResources.styleable.VZBCastBar_vzb_castBarPlayingThumbnailFallback)
        var textAppearanceTitle = a.getResourceId(
            AppResources.styleable.VZBCastBar_vzb_castBarPlayingTitleLabelStyle, 0
        )
        TextViewCompat.setTextAppearance(titleLabelView, textAppearanceTitle)
        var textAppearanceSubtitle = a.getResourceId(
            AppResources.styleable.VZBCastBar_vzb_castBarPlayingSubtitleLabelStyle, 0
        )
        TextViewCompat.setTextAppearance(subtitleLabelView, textAppearanceSubtitle)
        // Apply image scale type
        posterScaleType = a.getInt(
            AppResources.styleable.VZBCastBar_vzb_castBarPosterImageScaleType,
            -1
        )
        //Apply progress bar position
        progressBarVerticalPosition = a.getInt(
            AppResources.styleable.VZBCastBar_vzb_castBarProgressBarVerticalPosition, -1
        )
        progressBarHorizontalPosition = a.getInt(
            AppResources.styleable.VZBCastBar_vzb_castBarProgressBarHorizontalPosition, -1
        )
        // The rule value -1 is RelativeLayout.TRUE; vertical 1 places the bar at the bottom and
        // any other value at the top, while horizontal 1 aligns its left edge with the details
        // container and any other value with the parent's left edge.
        val param = progressBar.layoutParams as LayoutParams
        when (progressBarVerticalPosition) {
            0 -> param.addRule(ALIGN_PARENT_TOP, -1)
            1 -> param.addRule(ALIGN_PARENT_BOTTOM, -1)
            else -> param.addRule(ALIGN_PARENT_TOP, -1)
        }
        when (progressBarHorizontalPosition) {
            0 -> param.addRule(ALIGN_PARENT_LEFT, -1)
            1 -> param.addRule(ALIGN_LEFT, AppResources.id.mini_player_details_container)
            else -> param.addRule(ALIGN_PARENT_LEFT, -1)
        }
        progressBar.layoutParams = param
        // The TypedArray is released only after every attribute above has been read.
        a.recycle()
    }

    fun onStart() {
        Logger.d(TAG, "onStart")
    }

    fun onStop() {
        Logger.d(TAG, "onStop")
        // onStart only logs; onStop alone calls into the view model.
        viewModel.stop()
    }

    fun clearViewCache() {
        if (viewCache != null) {
            viewCache!!.clear()
        }
    }

    /**
     * Skips the update when both values match the cached pair; for example, the first call with
     * state 0 and no ad returns at once, leaving the button as inflated. States 2 and 3 hand off
     * to setPlaybackButtonState, while any other state disables the button and clears playing.
     */
    private fun updateButtonState(playerState: Int, adPlaying: Boolean) {
        Logger.d(
            TAG,
            "updateButtonState adPlaying = $adPlaying playerState = $playerState"
        )
        if (this.playerState == playerState && this.adPlaying == adPlaying) {
            // No change
            return
        }

        // Enable/disable playback button appropriately
        if (playerState == 2
            || playerState == 3
        ) {
            // Player state changed
            setPlaybackButtonState(playerState, adPlaying)
        } else {
            playbackButton.isEnabled = false
            playing = false
            updatePlaybackButtonImage()
        }
        this.adPlaying = adPlaying
        this.playerState = playerState
    }

    /**
     * The button is disabled during an ad, but playing still follows the state, so the icon stays
     * correct once the ad ends.
     */
    private fun setPlaybackButtonState(playerState: Int, adPlaying: Boolean) {
        Logger.d(TAG, "setPlaybackButtonState")

        // Enable/disable playback button
        playbackButton.isEnabled = !adPlaying

        // Always set playing to true when playerState is PLAYING,
        // even though stream may continue to "play" when playback
        // is at end (when repeat mode is all). Otherwise, we may
        // "play" when paused and "pause" when playing. That, of course,
        // will keep the play/pause button out of sync
        playing = 2 == playerState
        updatePlaybackButtonImage()
    }

    /**
     * Loads image url
     */
    private fun loadImageUrl(url: String, imageView: ImageView) {
        Logger.d(TAG, "loadImageURL with url = $url")
        if (!TextUtils.isEmpty(url)) {
            ViewUtil.fetchBitmap(url, object : ICommandCallback<Bitmap> {
                override fun onSuccess(bitmap: Bitmap) {
                    onBitmapLoaded(bitmap)
                }

                override fun onFailure(belsarioError: BelsarioError) {
                    imageView.setImageDrawable(fallbackThumbnail)
                    Logger.w(TAG, "image load failed")
                }

                fun onBitmapLoaded(bitmap: Bitmap?) {
                    imageView.setImageBitmap(bitmap)
                }
            })
        }
    }

    /**
     * Flips playing right away, before any status arrives; the next status with a changed state or
     * ad flag overwrites it through updateButtonState.
     */
    private fun togglePlayback(client: VideoClient) {
        playing = if (playing) {
            client.pause()
            false
        } else {
            client.play()
            true
        }
        updatePlaybackButtonImage()
    }

    /**
     * Only the thumbnail and progress use the status argument; title and subtitle are read from
     * the view model. The stored URL changes only when a non-empty URL starts loading.
     */
    private fun updateView(videoStatus: VideoStatus) {
        Logger.d(TAG, "updateView")
        val thumbnailUrl = viewModel.getDisplayImageUrl(videoStatus)
        if (thumbnailUrl != this.thumbnailUrl) {
            thumbnailView.setImageDrawable(fallbackThumbnail)
            if (!TextUtils.isEmpty(thumbnailUrl)) {
                loadImageUrl(thumbnailUrl, thumbnailView)
                thumbnailView.scaleType = viewModel.toScaleType(posterScaleType)
                this.thumbnailUrl = thumbnailUrl
            }
        }
        titleLabelView.text = viewModel.getDisplayTitle(hostContext)
        subtitleLabelView.text = viewModel.getDisplaySubtitle(hostContext)
        progressBar.max = viewModel.getDisplayDuration(videoStatus)
        progressBar.progress = viewModel.getDisplayPosition(videoStatus)
    }

    /**
     * Order matters: the views must be found before applyAttributeSet styles them,
     * fallbackThumbnail must be read before updateView uses it, and streamLive must be set before
     * updateButtonState picks an icon.
     */
    private fun initView() {
        Logger.d(TAG, "init")
        LayoutInflater.from(hostContext)
            .inflate(AppResources.layout.vzb_mini_player, this)

        // Find the views
        rootLayout = findViewById(AppResources.id.mini_player_root)
        thumbnailView = findViewById(AppResources.id.thumbnail_view)
        thumbnailUrl = ""
        titleLabelView = findViewById(AppResources.id.title_view)
        subtitleLabelView = findViewById(AppResources.id.subtitle_view)
        playbackButton = findViewById(AppResources.id.button)
        progressBar = findViewById(AppResources.id.progress_bar)
        applyAttributeSet()

        // Initialize viewModel
        viewModel.initSession()

        // Observe VideoStatus updates
        observeViewModel()
        streamLive = videoStatus.isStreamLive
        updateView(videoStatus)
        updateButtonState(videoStatus.playerState, videoStatus.isAdPlaying)

        // Setup click listener for playback button
        val clickListener = createPlaybackClickListener()
        playbackButton.setOnClickListener(clickListener)
    }

    private fun observeViewModel() {
        // View.context is the hostContext handed to the superclass, so it must also implement
        // LifecycleOwner.
        val lifecycleOwner = context as LifecycleOwner
        viewModel.videoStatus
            .observe(lifecycleOwner, object : Observer<VideoStatus?> {
                override fun onChanged(videoStatus: VideoStatus?) {
                    // A null status emitted by the LiveData would throw here.
                    onVideoStatusChanged(videoStatus!!)
                }

                fun onVideoStatusChanged(videoStatus: VideoStatus) {
                    streamLive = videoStatus.isStreamLive
                    updateView(videoStatus)
                    updateButtonState(videoStatus.playerState, videoStatus.isAdPlaying)
                }
            })
    }

    /**
     * Update the play button image. After toggle, the button
     * may be in a state that, when clicked,
     * will put the player in different state: paused if started
     * with playing, playing if started with paused
     */
    private fun updatePlaybackButtonImage() {
        // A live stream with control type "stop" always shows the stop icon, whatever playing
        // holds. A live stream with "playpause", or any stream that is not live, shows pause while
        // playing and play otherwise. A live stream with any other control type falls through to
        // the last two branches.
        val resourceId: Int
        resourceId =
            if (streamLive && UiConfigManager.getInstance()
                    .getPlaybackControlType() == "stop"
            ) { // LIVE and stop
                AppResources.drawable.cast_ic_mini_controller_stop
            } else if (streamLive && UiConfigManager.getInstance()
                    .getPlaybackControlType() == "playpause"
            ) { // LIVE and play/pause
                if (playing) {
                    AppResources.drawable.cast_ic_mini_controller_pause
                } else {
                    AppResources.drawable.cast_ic_mini_controller_play
                }

                // NonLive (VOD or live DVR)
            } else if (!playing) {
                AppResources.drawable.cast_ic_mini_controller_play
            } else {
                AppResources.drawable.cast_ic_mini_controller_pause
            }
        playbackButton.setImageResource(resourceId)
        Logger.d(TAG, "setPlaybackButtonState resourceId: $resourceId")
    }

    private fun createPlaybackClickListener(): View.OnClickListener {
        Logger.d(TAG, "createPlaybackButtonClickListener")
        return object : View.OnClickListener {
            // With no client the click does nothing. On a live stream, "playpause" toggles unless
            // isPlayPauseDisabled is set, "stop" stops the client, and any other type does
            // nothing. A stream that is not live always toggles, whatever the config holds.
            override fun onClick(v: View) {
                // Check what actionType is supported
                val uiConfigManager = UiConfigManager.getInstance()
                val videoClient = viewModel.getVideoClient()
                if (videoClient != null) {
                    // The media player is not asked to stop if the action type is not supported.
                    if (streamLive) { //if stream is live then we check if config has playpause or stop and perform that action
                        when (uiConfigManager.getPlaybackControlType()) {
                            "playpause" -> {
                                if (uiConfigManager.isPlayPauseDisabled) {
                                    return
                                }
                                togglePlayback(videoClient)
                            }
                            "stop" -> {
                                videoClient.stop()
                            }
                        }
                    } else { // non live stream
                        togglePlayback(videoClient)
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Prefix used for every log line written by this class.
         */
        private const val TAG = "VZBSDK_MiniPlayerLayout"
    }
}
