/*
 * Abstract base for fragments shown as an overlay. It inflates a fixed overlay layout, registers
 * itself as the listener of its ListenerFrameLayout and wires the close button. A tap on the
 * screen and a tap on the close button both go through closeWithReason, which reports the
 * dismissal under the subclass's hideActionBar() name. Subclasses add content through
 * setContentLayout once the view exists, and can call getActionBar to receive bottom sheet states
 * through onSheetStateChanged.
 */
package tv.belsario.ui.presentations.overlay;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import tv.belsario.R;
import tv.belsario.metrics.MetricsReporter;
import tv.belsario.ui.presentations.fragments.BaseFragment;
import tv.belsario.ui.presentations.fragments.FragmentDestroyListener;
import tv.belsario.ui.presentations.views.BottomSheetLayout;
import tv.belsario.ui.presentations.views.ListenerFrameLayout;

public abstract class OverlayFragment<CONTROLLER extends FragmentDestroyListener> extends BaseFragment<CONTROLLER> implements ListenerFrameLayout.Listener {

    private ListenerFrameLayout overlayView;
    private AppCompatImageView dismissButton;

    /**
     * Default no-op hook, which only fires after getActionBar has registered a bottom sheet
     * callback that forwards each new state here.
     */
    public void onSheetStateChanged (int state) {}

    /**
     * Shared close path: registerWithController runs first, and the dismissal is reported after
     * it.
     */
    public void closeWithReason(String reason){
        registerWithController();
        trackEvent(reason);

    }

    public void trackEvent(String reason) {
        // The third argument passed to the metrics report is always null here.
        MetricsReporter.logCardDismissed(hideActionBar(), reason, null);
    }

    /**
     * Does nothing if called before onViewCreated has found the overlay layout, or if the inflated
     * view lacks that layout.
     */
    public void setContentLayout(@LayoutRes int layoutId){
        if (overlayView!=null){
            overlayView.setContentView(layoutId);
        }
    }

    // Screen name reported together with the dismissal reason
    public abstract String hideActionBar();

    @Override
    public void onEvent() {
        String reason = "USER_TAPPED_ON_SCREEN";
        closeWithReason(reason);
    }

    // Forwards bottom sheet state changes; returns false when the overlay is not a bottom sheet
    public boolean getActionBar() {
        if (overlayView instanceof BottomSheetLayout) {

            BottomSheetLayout c = (BottomSheetLayout)overlayView;

            c.addCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(@NonNull View bottomSheet, int newState) {
                    onSheetStateChanged(newState);
                }

                @Override
                public void onSlide(@NonNull View bottomSheet, float slideOffset) {

                }
            });
            return true;
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.vzb_fragment_overlay, container, false);
    }

    @Override
    public void onDestroy() {
        // Detaching the listener stops the overlay view from calling onEvent on a destroyed
        // fragment.
        if (overlayView!=null){
            overlayView.setListener(null);
        }
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        setActionBarEnabled(false);
        super.onViewCreated(view, savedInstanceState);

        overlayView = view.findViewById(R.id.vzb_overlay_layout);

        if (overlayView !=null){
            overlayView.setTag("overlay_layout");
            // From here on, the overlay view's event reaches onEvent and closes the fragment with
            // USER_TAPPED_ON_SCREEN.
            overlayView.setListener(this);
        }

        dismissButton = view.findViewById(R.id.vzb_content_dismiss);

        // The layout must contain vzb_content_dismiss, because, unlike the overlay view, the
        // button is used without a null check.
        dismissButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String reason = "USER_TAPPED_ON_CLOSE";
                closeWithReason(reason);
            }
        });


    }
}
