/*
 * Shows a tappable cast bar with a device thumbnail, a title and a subtitle, and keeps them in
 * step with an activity-scoped CastBarLayoutViewModel. Construction runs initView, which inflates
 * the layout, wires the click handler, reads the label style ids, starts the view model and then
 * subscribes. A MediatorLiveData merges the view model's state and selected-device streams into
 * pairs. Each complete pair goes to applyState, which picks the text and styles for that state and
 * hands them to updateView. The activity must be a FragmentActivity and a LifecycleOwner, since
 * both casts are unchecked.
 */
package tv.belsario.ui.castbar

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import tv.belsario.R
import tv.belsario.d.cache.lastused.DeviceStateManagerProvider
import tv.belsario.device.filter.DeviceInstance
import tv.belsario.net.ssl.ViewUtil
import tv.belsario.ui.castbar2.CastBarLayoutViewModel
import tv.belsario.ui.castbar2.CastBarState
import tv.belsario.ui.config.UiConfigManager
import tv.belsario.ui.UiManager
import tv.belsario.utils.Logger

class CastBarLayout(private val activity: Activity) : RelativeLayout(activity) {

    companion object {
        private const val TAG = "VZBSDK_CastBarLayout"
    }

    /**
     * Resolved on first access, which is viewModel.start inside init. Every view in the same
     * activity gets the same instance, and the cast throws ClassCastException for a
     * non-FragmentActivity.
     */
    private val viewModel by lazy {
        ViewModelProviders.of(activity as FragmentActivity).get(CastBarLayoutViewModel::class.java)
    }

    private lateinit var castBarView: RelativeLayout
    private lateinit var thumbnailView: ImageView
    private lateinit var titleLabelView: TextView
    private lateinit var subtitleLabelView: TextView

    /**
     * Only logs; the LiveData subscription follows the activity's lifecycle instead.
     */
    fun onStart() {
        Logger.d(TAG, "onStart")
    }

    fun onStop() {
        Logger.d(TAG, "onStop")
    }

    /**
     * These -1 initializers run before the init block below because Kotlin runs initializers in
     * declaration order, so applyStyleAttributes can overwrite them. If init were moved above
     * these fields, they would reset the values it read.
     */
    private var notConnectedTitleStyle: Int = -1
    private var notConnectedSubtitleStyle: Int = -1
    private var connectingTitleStyle: Int = -1
    private var connectingSubtitleStyle: Int = -1
    private var connectedTitleStyle: Int = -1
    private var connectedSubtitleStyle: Int = -1
    /**
     * Stays -1 when the theme sets no scale type, and is passed as-is to viewModel.toScaleType.
     */
    private var deviceIconScaleType = -1

    init {
        initView()
    }

    /**
     * With a null AttributeSet and no default style attribute, values come from the fixed
     * BelsarioCastBar widget style and the theme. A label style that is not set becomes 0.
     */
    fun applyStyleAttributes(context: Context) {
        val typedArray = context.obtainStyledAttributes(
            null,
            R.styleable.VZBCastBar,
            0,
            R.style.Widget_Belsario_Futura_BelsarioCastBar
        )

        notConnectedTitleStyle = typedArray.getResourceId(
            R.styleable.VZBCastBar_vzb_castBarNotConnectedTitleLabelStyle,
            0
        )

        notConnectedSubtitleStyle =typedArray.getResourceId(
            R.styleable.VZBCastBar_vzb_castBarNotConnectedSubtitleLabelStyle,
            0
        )

        connectingTitleStyle = typedArray.getResourceId(
            R.styleable.VZBCastBar_vzb_castBarConnectingTitleLabelStyle,
            0
        )

        connectingSubtitleStyle = typedArray.getResourceId(
            R.styleable.VZBCastBar_vzb_castBarConnectingSubtitleLabelStyle,
            0
        )

        connectedTitleStyle = typedArray.getResourceId(
            R.styleable.VZBCastBar_vzb_castBarConnectedTitleLabelStyle, 0
        )

        connectedSubtitleStyle = typedArray.getResourceId(
            R.styleable.VZBCastBar_vzb_castBarConnectedSubtitleLabelStyle, 0
        )

        deviceIconScaleType = typedArray.getInt(R.styleable.VZBCastBar_vzb_castBarDeviceIconImageScaleType, -1)
        // Returns the TypedArray to the system pool, so it must not be read after this point.
        typedArray.recycle()
    }

    /**
     * The text appearance is set before the text. The icon and scale type are resolved again on
     * every call, so each state change fully repaints the thumbnail.
     */
    private fun updateView(
        title: String,
        subTitle: String,
        selectedDevice: DeviceInstance,
        titleStyle:Int,
        subtitleStyle: Int,
    ) {
        Logger.d(TAG, "updateView")
        TextViewCompat.setTextAppearance(titleLabelView, titleStyle)
        TextViewCompat.setTextAppearance(subtitleLabelView, subtitleStyle)
        titleLabelView.text = title
        subtitleLabelView.text = subTitle
        thumbnailView.setImageResource(ViewUtil.getDeviceIconRes(selectedDevice))
        thumbnailView.scaleType = viewModel.toScaleType(deviceIconScaleType)
    }

    /**
     * When the config flag for a state is off, nothing is touched and the bar keeps its previous
     * content. For example, CONNECTING with isShowConnecting true shows the provider's selected
     * device with the connecting styles.
     */
    private fun applyState(state: CastBarState, device: DeviceInstance) {
        var title: String
        var subTitle: String
        var selectedDevice: DeviceInstance
        var titleStyle: Int
        var subtitleStyle: Int

        when (state) {
            // Not connected uses the device from the observed pair, while connecting and connected
            // read the selected device from DeviceStateManagerProvider.
            CastBarState.NOT_CONNECTED -> {
                if (UiConfigManager.getInstance().isShowNotConnected) {
                    title = viewModel.getTitle(state, device, context)
                    subTitle = viewModel.getSubTitle(state, device, context)
                    updateView(
                        title,
                        subTitle,
                        device,
                        notConnectedTitleStyle,
                        notConnectedSubtitleStyle
                    )
                }
            }

            CastBarState.CONNECTING -> {
                if (UiConfigManager.getInstance().isShowConnecting) {
                    selectedDevice = DeviceStateManagerProvider.getInstance().selectedDevice
                    title = viewModel.getTitle(state, selectedDevice, context)
                    subTitle = viewModel.getSubTitle(state, selectedDevice, context)
                    updateView(title, subTitle, selectedDevice, connectingTitleStyle, connectingSubtitleStyle)
                }
            }

            CastBarState.CONNECTED -> {
                if (UiConfigManager.getInstance().isShowConnected) {
                    selectedDevice = DeviceStateManagerProvider.getInstance().selectedDevice
                    title = viewModel.getTitle(state, selectedDevice, context)
                    subTitle = viewModel.getSubTitle(state, selectedDevice, context)
                    updateView(
                        title,
                        subTitle,
                        selectedDevice,
                        connectedTitleStyle,
                        connectedSubtitleStyle
                    )
                }
            }

            // No device and playing are shown by other views.
            else -> {}
        }
    }

    private fun initView() {
        Logger.d(TAG, "init")
        // Passing this as the root attaches the inflated children directly to this RelativeLayout.
        LayoutInflater.from(context).inflate(R.layout.vzb_cast_bar_layout, this)
        castBarView = findViewById(R.id.rl_cast_bar)
        thumbnailView = findViewById(R.id.thumbnail_view)
        titleLabelView = findViewById(R.id.title_view)
        subtitleLabelView = findViewById(R.id.subtitle_view)

        castBarView.setOnClickListener {
            // A tap on any state hands the activity to the flow manager's view controller.
            UiManager.getFlowManager().getViewController().showCastBar(activity)
        }

        // The label style ids are resolved by applyStyleAttributes before the ViewModel is
        // started and observed.
        applyStyleAttributes(context)
        // The observer is registered after start.
        viewModel.start(context)
        observeViewModel()
    }

    private fun observeViewModel() {
        // This is the activity passed to the constructor, since it is the view's context.
        val lifecycleOwner = context as LifecycleOwner
        // Combines the cast bar state and the selected device so the view is refreshed when either changes
        val state = MediatorLiveData<Pair<CastBarState?, DeviceInstance?>>()
        // Each source pairs its new value with the other stream's current value, so either side
        // stays null until that stream has emitted.
        state.addSource(viewModel.state) { value: CastBarState? ->
            state.setValue(
                value to viewModel.selectedDevice.value
            )
        }
        state.addSource(viewModel.selectedDevice) { value: DeviceInstance? ->
            state.setValue(
                viewModel.state.value to value
            )
        }
        state.observe(lifecycleOwner, { pair: Pair<CastBarState?, DeviceInstance?> ->
            val (castBarState, device) = pair
            // For example, if CONNECTED arrives before any device, the pair (CONNECTED, null) is
            // dropped. The bar updates once a device is emitted. For connecting and connected
            // states, the device here only gates the update.
            if (castBarState == null || device == null) {
                return@observe
            }
            applyState(castBarState, device)
        })
    }
}
