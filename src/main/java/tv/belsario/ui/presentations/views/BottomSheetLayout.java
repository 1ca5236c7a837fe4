/*
 * Hosts a draggable bottom sheet driven by a Material BottomSheetBehavior, together with a dimmer,
 * a drag indicator and a blur layer, all inflated from one layout. The sheet starts hidden;
 * setContentView adds a child into the content container and calls setup, which expands the sheet
 * 100 ms later. Every slide and state change reaches one internal callback. That callback updates
 * the dimmer, indicator and blur, then forwards the event to callbacks registered through
 * addCallback. When the sheet reaches the hidden state, by dragging or by tapping the dimmer, it
 * fires the Listener inherited from ListenerFrameLayout.
 */
package tv.belsario.ui.presentations.views;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayList;
import java.util.List;

import tv.belsario.AppResources;
import tv.belsario.utils.Logger;

public class BottomSheetLayout extends ListenerFrameLayout {

    private final String logTag = "BottomSheetLayout";

    /**
     * Observers added by addCallback are notified in insertion order, after the internal callback
     * has updated the visuals. A callback added twice is notified twice. The dispatch loops walk
     * this live list, so callbacks must not add or remove entries while being notified.
     */
    private final List<BottomSheetBehavior.BottomSheetCallback> callbacks = new ArrayList<>();

    private BottomSheetBehavior bottomSheetBehavior;

    /**
     * This is the only callback handed to the behavior. Slide events update the visuals first and
     * then forward; state changes forward first and then fire the hide listener.
     */
    private BottomSheetBehavior.BottomSheetCallback sheetCallback =
            new BottomSheetBehavior.BottomSheetCallback() {

                @Override
                public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                    applyDimmerOffset(BottomSheetLayout.this, slideOffset);
                    getDraggableIndicator(BottomSheetLayout.this).update();
                    getContentBlurLayer(BottomSheetLayout.this).updateBlur();

                    forwardSlide(BottomSheetLayout.this, bottomSheet, slideOffset);
                }

                @Override
                public void onStateChanged(@NonNull View bottomSheet, int newState) {

                    Logger.v(logTag, "onStateChanged => newState = " + newState);

                    forwardStateChanged(BottomSheetLayout.this, bottomSheet, newState);

                    // Hidden is the only state that reaches the Listener, and only when one is
                    // set. Collapsing or expanding notifies just the registered callbacks.
                    if (BottomSheetBehavior.STATE_HIDDEN == newState) {
                        Listener listener = getListener();
                        if (listener != null) {
                            listener.onEvent();
                        }
                    }

                }
            };

    private DimmerLayer dimmerLayer;

    private View headerView;

    private DraggableIdentificationView draggableIndicator;

    private BlurLayer contentBlurLayer;

    /**
     * The static accessors and forwarders take the instance explicitly, and the anonymous
     * callbacks reach private fields and methods through them.
     */
    public static BottomSheetBehavior getSheetBehavior(BottomSheetLayout instance) {
        return instance.bottomSheetBehavior;
    }

    public static DraggableIdentificationView getDraggableIndicator(BottomSheetLayout instance) {
        return instance.draggableIndicator;
    }

    public static BlurLayer getContentBlurLayer(BottomSheetLayout instance) {
        return instance.contentBlurLayer;
    }

    public BottomSheetLayout(Context context) {
        this(context, null);
    }

    public BottomSheetLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomSheetLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflates the shared sheet layout with this view as parent. Every findViewById below
        // depends on ids from this layout.
        inflate(context, AppResources.layout.vzb_bottom_sheet_layout, this);

        // dimmer hides the sheet when tapped
        dimmerLayer = (DimmerLayer) findViewById(AppResources.id.vzb_bottom_sheet_dimmer_layer);
        dimmerLayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getSheetBehavior(BottomSheetLayout.this).setState(BottomSheetBehavior.STATE_HIDDEN);
            }
        });

        headerView = findViewById(AppResources.id.vzb_bottom_sheet_header);

        draggableIndicator = (DraggableIdentificationView) findViewById(AppResources.id.vzb_bottom_sheet_draggable_indicator);

        contentBlurLayer = (BlurLayer) findViewById(AppResources.id.vzb_bottom_sheet_content_blur_layer);

        setupContentOutline();

        // Bottom Sheet setup
        setupBottomSheet();

    }

    private void setupBottomSheet() {
        // Bottom sheet setup for drag behaviour
        View bottomSheet = findViewById(AppResources.id.vzb_bottom_sheet_bottom_sheet);
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        // setBottomSheetCallback holds a single callback, so other observers go through
        // addCallback rather than replacing this one.
        bottomSheetBehavior.setBottomSheetCallback(sheetCallback);
        bottomSheetBehavior.setHideable(true);
        bottomSheetBehavior.setSkipCollapsed(false);
        // Hideable must be true before the hidden state is requested. The sheet stays hidden until
        // setup asks for another state.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
    }

    private void setupContentOutline() {
        View sheetContent = findViewById(AppResources.id.vzb_bottom_sheet_content);
        sheetContent.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View contentView, Outline outline) {
                // The rectangle extends curveRadius pixels below the view, so only the top corners
                // show as rounded. For a 300 by 200 view it is 0,0,300,235 with radius 35, and
                // clipping to it leaves the bottom corners square.
                int curveRadius = 35;
                outline.setRoundRect(
                        0,
                        0,
                        contentView.getWidth(),
                        contentView.getHeight() + curveRadius,
                        curveRadius);
            }
        });
        sheetContent.setClipToOutline(true);
    }

    private void dispatchSlide(@NonNull View bottomSheet, float slideOffset) {
        for (BottomSheetBehavior.BottomSheetCallback callback : callbacks) {
            callback.onSlide(bottomSheet, slideOffset);
        }
    }

    /**
     * Expands the sheet through a 100 ms delayed post on this view's queue instead of doing it
     * immediately. Subclasses override this to choose a different resting state.
     */
    @Override
    public void setup() {
        postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        getSheetBehavior(BottomSheetLayout.this).setState(BottomSheetBehavior.STATE_EXPANDED);
                    }
                }, 100);
    }

    public void removeCallback(BottomSheetBehavior.BottomSheetCallback callback) {
        callbacks.remove(callback);
    }

    private void dispatchStateChanged(@NonNull View bottomSheet, int newState) {
        for (BottomSheetBehavior.BottomSheetCallback callback : callbacks) {
            callback.onStateChanged(bottomSheet, newState);
        }
    }

    public void addCallback(BottomSheetBehavior.BottomSheetCallback callback) {
        callbacks.add(callback);
    }

    /**
     * Receives the raw slide offset reported by the behavior.
     */
    public static void applyDimmerOffset(BottomSheetLayout instance, float slideOffset) {
        instance.setDimmerLayerAlphaWithOffset(slideOffset);
    }

    public static void forwardSlide(
            BottomSheetLayout instance, View bottomSheet, float slideOffset) {
        instance.dispatchSlide(bottomSheet, slideOffset);
    }

    public static void forwardStateChanged(
            BottomSheetLayout instance, View bottomSheet, int newState) {
        instance.dispatchStateChanged(bottomSheet, newState);
    }

    /**
     * Between hidden and collapsed the behavior reports offsets from -1 to 0, so the dimmer fades
     * in linearly. With alphaMax 0.6, an offset of -0.5 gives 0.3 and -1 gives 0. From 0 upward,
     * toward expanded, alpha stays at alphaMax.
     */
    private void setDimmerLayerAlphaWithOffset(float slideOffset) {
        float alphaMax = dimmerLayer.getAlphaMax();
        float alpha;
        if (slideOffset < 0) {
            alpha = (1 + slideOffset) * alphaMax;
        } else {
            alpha = alphaMax;
        }
        dimmerLayer.setAlpha(alpha);
    }

    @NonNull
    public BottomSheetBehavior getBottomSheetBehavior() {
        return bottomSheetBehavior;
    }

    public View getHeaderView() {return headerView; }


    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // The view is inflated with no parent and then added to the content container, so it gets
        // default layout params from addView. setup runs on every call, so each call schedules
        // another state change.
        View view = inflate(getContext(), layoutResID, null);
        ((ViewGroup) findViewById(AppResources.id.vzb_bottom_sheet_content_container)).addView(view);

        setup();
    }

}
