/*
 * Shows a single cast bar strip whose content follows the CastBarState emitted by an
 * activity-scoped view model. In the four connection states the bar holds the cast icon layout and
 * in PLAYING the mini player, unless the state's UiConfigManager flag is off, in which case the
 * bar is hidden. onViewCreated builds the icon presenter and hides the bar; onStart subscribes and
 * starts the view model and presenters; onStop stops them and hides the bar again. Visibility
 * changes are mirrored into viewModel.barVisible and reported to an optional listener, but only
 * when the visibility actually changes.
 */
package tv.belsario.api

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import java.util.HashMap
import tv.belsario.R
import tv.belsario.api.session.VideoStatus
import tv.belsario.ui.castbar2.CastBarFragmentViewModel
import tv.belsario.ui.castbar2.CastBarState
import tv.belsario.ui.castbar.CastBarLayout
import tv.belsario.ui.castbar.MiniPlayerLayout
import tv.belsario.ui.config.UiConfigManager
import tv.belsario.utils.Logger

class CastBarFragment : Fragment(), View.OnClickListener {

    /**
     * Scoped to the host activity, so every fragment in that activity shares one view model and
     * its state; the cast fails if this is first read while activity is null.
     */
    private val viewModel: CastBarFragmentViewModel by lazy {
        ViewModelProviders.of(activity as FragmentActivity).get(CastBarFragmentViewModel::class.java)
    }

    private lateinit var fragmentView: View
    private lateinit var baseLayout: FrameLayout

    private var miniPlayer: MiniPlayerLayout? = null
    private var castIconPresenter: CastBarLayout? = null

    private var visibilityListener: CastBarVisibilityListener? = null

    /**
     * Created on first lookup; it maps a view id to the view found for it, and a null entry is
     * searched again on the next call.
     */
    private var viewCache: HashMap<Int, View?>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.vzb_cast_bar_fragment, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun onStart() {
        super.onStart()
        Logger.d(TAG, "onStart")
        // The observer uses this fragment as its lifecycle owner, so LiveData delivers states to
        // it only while the fragment is at least started.
        observeUiState()
        viewModel.start()
        castIconPresenter?.onStart()
        miniPlayer?.onStart()
    }

    override fun onStop() {
        super.onStop()
        Logger.d(TAG, "onStop")
        // The mini player stops before the hide drops it, so it no longer listens to the status.
        miniPlayer?.onStop()
        // Hiding also empties the frame and resets the state to NO_DEVICE_AVAILABLE, so the next
        // start begins from a hidden bar.
        hideCastBar()
        viewModel.stop()
        castIconPresenter?.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logger.d(TAG, "onViewCreated")
        fragmentView = view
        ensureCastIconPresenter()

        // Starts from a hidden bar; baseLayout is not assigned yet at this point, so only the
        // visibility, the mini player reference and the view model state are reset.
        hideCastBar()

        baseLayout = view.findViewById(R.id.base_layout)

        // A tap anywhere on the bar reaches onClick, which forwards it to the session manager.
        fragmentView.setOnClickListener(this)
    }

    fun setCallback(callback: CastBarVisibilityListener) {
        this.visibilityListener = callback
    }

    private fun observeUiState() {

        // Each state either puts exactly one layout in the frame and shows the bar, or hides the
        // bar when its flag is off; if no layout could be built because the fragment is not added,
        // the bar is still shown with whatever the frame already holds.
        viewModel.state.observe(this, Observer {
            it?.let {
                when (it) {
                    CastBarState.NO_DEVICE_AVAILABLE -> {
                        Logger.d(TAG, "NO_DEVICE_AVAILABLE")
                        if (UiConfigManager.getInstance().isShowNoDeviceAvailable) {
                            ensureCastIconPresenter()
                            castIconPresenter?.let {
                                addViewToBaseLayout(it)
                                showCastBar()
                            } ?: run { showCastBar() }
                        } else {
                            hideCastBar()
                        }
                    }

                    CastBarState.NOT_CONNECTED -> {
                        Logger.d(TAG, "NOT_CONNECTED")
                        if (UiConfigManager.getInstance().isShowNotConnected) {
                            ensureCastIconPresenter()
                            castIconPresenter?.let {
                                addViewToBaseLayout(it)
                                showCastBar()
                            } ?: run { showCastBar() }
                        } else {
                            hideCastBar()
                        }
                    }

                    CastBarState.CONNECTING -> {
                        Logger.d(TAG, "CONNECTING")
                        if (UiConfigManager.getInstance().isShowConnecting) {
                            ensureCastIconPresenter()
                            castIconPresenter?.let {
                                addViewToBaseLayout(it)
                                showCastBar()
                            } ?: run { showCastBar() }
                        } else {
                            hideCastBar()
                        }
                    }

                    CastBarState.CONNECTED -> {
                        Logger.d(TAG, "CONNECTED")
                        if (UiConfigManager.getInstance().isShowConnected) {
                            ensureCastIconPresenter()
                            castIconPresenter?.let {
                                addViewToBaseLayout(it)
                                showCastBar()
                            } ?: run { showCastBar() }
                        } else {
                            hideCastBar()
                        }
                    }

                    CastBarState.PLAYING -> {
                        Logger.d(TAG, "PLAYING")
                        if (UiConfigManager.getInstance().isShowMiniPlayer) {
                            // The mini player is built once from the current video status; with no
                            // status and no existing player, the frame keeps its previous content.
                            viewModel.videoStatus?.let {
                                ensureMiniPlayer(it)
                            }

                            miniPlayer?.let {
                                addViewToBaseLayout(it)
                                showCastBar()
                            } ?: run { showCastBar() }

                        } else {
                            hideCastBar()
                        }
                    }
                }
            }
        })
    }

    private fun showCastBar() {
        Logger.d(TAG, "showCastBarFragment")
        // Example: two CONNECTED emissions in a row notify the listener once, because the second
        // one finds the view already VISIBLE.
        if (::fragmentView.isInitialized) {
            // Set visibility only if necessary
            if (fragmentView.visibility != View.VISIBLE) {
                fragmentView.visibility = View.VISIBLE
                viewModel.barVisible = true
                visibilityListener?.onCastBarShown()
            }
        }
    }

    fun findCachedView(id: Int): View? {
        if (null == viewCache) {
            viewCache = HashMap()
        }

        var view = viewCache!![id]
        if (null == view) {
            // Returns null without caching when the fragment has no view yet, so a later call
            // retries the lookup.
            val rootView = getView() ?: return null
            view = rootView.findViewById<View>(id)
            viewCache!![id] = view
        }
        return view
    }

    private fun hideCastBar() {
        Logger.d(TAG, "hideCastBarFragment")
        // Dropping the mini player makes the next PLAYING state build a fresh one from the video
        // status current at that time.
        miniPlayer = null
        if (::baseLayout.isInitialized) {
            baseLayout.removeAllViews()
        }
        // The state is reset even when the visibility is already GONE and the listener is not
        // called.
        viewModel.currentState = CastBarState.NO_DEVICE_AVAILABLE

        if (::fragmentView.isInitialized) {
            // Set visibility only if necessary
            if (fragmentView.visibility != View.GONE) {
                fragmentView.visibility = View.GONE
                viewModel.barVisible = false
                visibilityListener?.onCastBarHidden()
            }
        }
    }

    private fun ensureCastIconPresenter() {
        // isAdded ensures an activity context exists; the presenter is never cleared afterwards,
        // so it is reused for the fragment's whole life.
        if (castIconPresenter == null && this.isAdded) {
            castIconPresenter = activity?.let { CastBarLayout(it) }
        }
    }

    private fun addViewToBaseLayout(view: View) {
        if (::baseLayout.isInitialized) {
            Logger.d(TAG, "addViewToBaseLayout")
            // Clearing first keeps at most one child, so switching between the icon and the mini
            // player swaps them rather than stacking them, and re-adding a view already in the
            // frame does not give it a second parent.
            baseLayout.removeAllViews()
            baseLayout.addView(view)
        }
    }

    private fun ensureMiniPlayer(videoStatus: VideoStatus) {
        if (miniPlayer == null && this.isAdded) {
            miniPlayer = activity?.let { MiniPlayerLayout(it, videoStatus) }
        }
    }

    fun clearViewCache() {
        if (null != viewCache) {
            viewCache!!.clear()
        }
    }

    fun getMiniPlayerHeight(): Int {
        // Returns the fixed bar height from resources, not the measured size; resources is only
        // available while the fragment is attached.
        return resources.getDimensionPixelOffset(R.dimen.belsario_castbar_height)
    }


    fun isMiniPlayerVisible(): Boolean {
        // Reflects the last show or hide, which covers the icon layout as well as the mini player.
        return viewModel.barVisible
    }

    override fun onClick(v: View) {
        Logger.d(TAG, "onClick")
        // Does nothing when the fragment is detached or when the view model has no session
        // manager.
        activity?.let { viewModel.sessionManager?.onCastIconClicked(it) }
    }

    companion object {
        const val TAG = "VZBSDK_CastBarFragment"
    }
}
