/*
 * Overlay card that shows a guide image and instruction steps for the current device type, with
 * one confirm button that notifies the controller and closes the card. When the view is created,
 * it takes the device from the controller, which is typed as GuidedInstallContract.View2. It uses
 * the device's type name as the key to fetch the image URL and the guide text from the UI config.
 * The image comes either from a bundled drawable or from a download through ImageLoadCallback,
 * which hides the spinner once a bitmap arrives.
 */
package tv.belsario.ui.presentations.guided

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import androidx.annotation.DrawableRes
import java.net.URL
import tv.belsario.R
import tv.belsario.net.ssl.ViewUtil
import tv.belsario.metrics.MetricsEvent
import tv.belsario.metrics.MetricsReporter
import tv.belsario.ui.config.UiConfigManager
import tv.belsario.ui.presentations.overlay.OverlayFragment
import tv.belsario.ui.presentations.views.ActionControlsView
import tv.belsario.ui.presentations.views.GuidedInstructionsView
import tv.belsario.ui.presentations.views.BelsarioImageView
import tv.belsario.ui.presentations.views.BelsarioLoadingSpinner
import tv.belsario.utils.ICommandCallback
import tv.belsario.utils.Logger
import tv.belsario.utils.BelsarioError

/**
 * Displays instructions on how to install the connected app on the receiver
 */
internal class GuidedInstallCardFragment : OverlayFragment<GuidedInstallContract.View2>(), GuidedInstallContract.Presenter {

    /**
     * Returns this card's fixed identifier string; the base class decides how it is used.
     */
    override fun hideActionBar(): String {
        return "GUIDED_APP_INSTALL_OVERLAY_CARD"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Logged each time the fragment is created, with zero passed for both numeric arguments.
        MetricsReporter.logStageTime(MetricsEvent.GUIDED_APP_INSTALL_CARD_SHOWN, 0, 0)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super.onViewCreated; the findViewById lookups below rely on this content
        // layout being inside view.
        setContentLayout(R.layout.vzb_fragment_guided_app_install)

        val currentDeviceInstance = controller?.deviceInstance

        val loadingSpinner = view.findViewById<BelsarioLoadingSpinner>(R.id.vzb_guided_app_install_spinner)
        val vzbArtImageView = view.findViewById<BelsarioImageView>(R.id.vzb_guided_app_install_remote_image_view)
        // With no device or no type, the empty string is used as the lookup key.
        val cardGuideImageUrl = UiConfigManager.getInstance().cardGuideImageUrl(currentDeviceInstance?.type?.typeName ?: "")
        val cardGuideImageName = if (cardGuideImageUrl.isNotEmpty())
            // Example: a URL ending in "/images/roku-remote.png" gives the last segment
            // "roku-remote.png" and then the name "roku-remote". A non-empty value that is not a
            // valid URL makes the URL constructor throw.
            URL(cardGuideImageUrl).path.substringAfterLast("/").substringBeforeLast(".")
        else ""
        // A Roku remote image is shown from the bundled drawable instead of being downloaded
        if (cardGuideImageName.endsWith("roku-remote")) {
            loadDrawable(loadingSpinner, vzbArtImageView, R.drawable.vzb_roku_remote)
        } else {
            // Also reached when the configured URL is empty, in which case the view is asked to
            // load an empty string.
            loadImageFromUrl(loadingSpinner, vzbArtImageView, cardGuideImageUrl)
        }

        val guidedInstructionsView = view.findViewById<GuidedInstructionsView>(R.id.vzb_guided_app_install_guided_instructions_view)
        guidedInstructionsView.bindInstructions(
            currentDeviceInstance,
            UiConfigManager.getInstance().cardGuide(currentDeviceInstance?.type?.typeName ?: "")
        )

        val actionControlsView = view.findViewById<ActionControlsView>(R.id.vzb_guided_app_install_action_controls_view)
        actionControlsView.setLayoutOption(0)
        actionControlsView.confirmActionButton.text = UiConfigManager.getInstance().confirmButtonText()
        // The controller is told first and the card then closes; with no controller, only the
        // close happens.
        actionControlsView.confirmActionButton.setOnClickListener {
            controller?.onOkButtonTapped()
            closeWithReason("USER_TAPPED_ON_OK")
        }
    }

    // -------------------------------------------------------------------------
    // Private methods
    // -------------------------------------------------------------------------

    private  fun loadDrawable(
        loadingSpinner: BelsarioLoadingSpinner,
        vzbArtImageView: BelsarioImageView,
        @DrawableRes drawableResId: Int
    ) {
        // If conversion yields null, the image view keeps its previous content, but the spinner is
        // hidden either way.
        val theBitmap = ViewUtil.drawableToBitmap(context, drawableResId)
        if (theBitmap != null) {
            vzbArtImageView.setImageBitmap(theBitmap)
        }

        loadingSpinner.visibility = View.GONE
    }

    private fun loadImageFromUrl(
        loadingSpinner: BelsarioLoadingSpinner,
        vzbArtImageView: BelsarioImageView,
        downloadUrl: String
    ) {
        // The spinner stays visible until the callback's onSuccess hides it.
        vzbArtImageView.loadImage(downloadUrl, ImageLoadCallback(vzbArtImageView, loadingSpinner))
    }

    /**
     * Holds the image view and spinner directly. On failure it only logs, so the spinner stays
     * visible and no image is set.
     */
    class ImageLoadCallback(private val view: BelsarioImageView, private val spinner: BelsarioLoadingSpinner) : ICommandCallback<Bitmap> {
        override fun onSuccess(bitmap: Bitmap) {
            view.setImageBitmap(bitmap)
            spinner.visibility = View.GONE
        }

        override fun onFailure(errorReason: BelsarioError?) {
            Logger.v(
                TAG,
                "Error loading the image, error = " + (errorReason ?: "unknown")
            )
        }
    }

    companion object {
        private const val TAG = "GuidedInstallCardFragment"
    }
}
