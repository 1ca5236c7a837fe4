/*
 * Vertical layout with a numeric keypad above an OK control, turning each button press into a
 * remote key sent through an injected KeycodeSender. Digit and backspace buttons share one click
 * listener that maps view ids to keys, and the OK button sends SELECT; every route ends in
 * dispatchKeyCode, which only logs the outcome. Styled attributes supply the spacing, desired
 * button height and aspect ratio that onMeasure uses to fit the keypad into the height left after
 * the OK control, shrinking it further when its width would not fit.
 */
package tv.belsario.ui.presentations.views.digitalRemotes;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import tv.belsario.AppResources;
import tv.belsario.device.controller.RemoteKey;
import tv.belsario.ui.presentations.views.ActionControlsView;
import tv.belsario.ui.presentations.views.SpacedLinearLayout;
import tv.belsario.ui.presentations.views.BelsarioImageButton;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

public class KeypadRemoteView extends SpacedLinearLayout
{
    protected final String tag = getClass().getSimpleName();

    /**
     * Number of keypad rows; the desired keypad height is this count times buttonDesiredHeight.
     */
    private static final int keypadRows = 4;

    private final View numpadView;
    private final ActionControlsView actionControlsView;

    /**
     * Null until setKeycodeSender is called; presses made before then are logged and dropped.
     */
    private KeycodeSender keycodeSender;
    /**
     * childSpacing, buttonDesiredHeight and aspectRatio stay 0 when the style leaves the matching
     * attribute unset.
     */
    private int childSpacing;
    private int buttonDesiredHeight;
    private float aspectRatio;
    /**
     * Lower bound for the OK control's height in onMeasure, read from a dimension resource in the
     * constructor.
     */
    private int okButtonMinHeight;

    private final View.OnClickListener keypadClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            // Haptic feedback runs before the id check, so it fires for any view using this
            // listener, even one whose id matches no key.
            v.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);

            if (viewId == AppResources.id.pinNumOne) {
                sendKey(RemoteKey.KEY_CODE_1);
            } else if  (viewId == AppResources.id.pinNumTwo) {
                sendKey(RemoteKey.KEY_CODE_2);
            } else if (viewId == AppResources.id.pinNumThree) {
                sendKey(RemoteKey.KEY_CODE_3);
            } else if (viewId == AppResources.id.pinNumFour) {
                sendKey(RemoteKey.KEY_CODE_4);
            } else if (viewId == AppResources.id.pinNumFive) {
                sendKey(RemoteKey.KEY_CODE_5);
            } else if (viewId == AppResources.id.pinNumSix) {
                sendKey(RemoteKey.KEY_CODE_6);
            } else if (viewId == AppResources.id.pinNumSeven) {
                sendKey(RemoteKey.KEY_CODE_7);
            } else if (viewId == AppResources.id.pinNumEight) {
                sendKey(RemoteKey.KEY_CODE_8);
            } else if (viewId == AppResources.id.pinNumNine) {
                sendKey(RemoteKey.KEY_CODE_9);
            } else if (viewId == AppResources.id.pinNumZero) {
                sendKey(RemoteKey.KEY_CODE_0);
            } else if (viewId == AppResources.id.vzb_pairingCode_pinCodeRightButton) {
                sendBackspaceKey();
            }
        }
    };

    /**
     * Static entry point used by the OK button's listener; it sends SELECT through the same
     * dispatch path as the digits.
     */
    public static void handleOkClick(KeypadRemoteView remoteView) {
        remoteView.sendSelectKey();

    }

    private void sendSelectKey() {
        dispatchKeyCode(RemoteKey.KEY_CODE_SELECT);
    }

    /**
     * Public so code outside the keypad can request a backspace; it logs and dispatches the same
     * way sendKey does.
     */
    public void sendBackspaceKey() {
        RemoteKey key = RemoteKey.KEY_CODE_BACKSPACE;
        Logger.d(tag, "send key = " + key);
        dispatchKeyCode(key);
    }

    public KeypadRemoteView(Context context) {
        this(context, null);
    }

    public KeypadRemoteView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, AppResources.attr.vzb_keypadRemoteViewStyle);
    }

    public KeypadRemoteView(Context context, @Nullable AttributeSet attrs,
                            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Layout for "Pin code view"
        setOrientation(VERTICAL);
        // Inflated with this view as parent for layout params but not attached, so it can be added
        // below with explicit params.
        numpadView = LayoutInflater.from(context).inflate(AppResources.layout.vzb_layout_keypad_remote_view_numpad,
                this, false);

        LinearLayout.LayoutParams childParams = new LinearLayoutCompat.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        childParams.gravity = Gravity.CENTER_HORIZONTAL;
        addView(numpadView, childParams);
        setupKeypad(numpadView);

        actionControlsView = new ActionControlsView(context);
        actionControlsView.setLayoutOption(0);
        actionControlsView.getConfirmActionButton().setText(AppResources.string.vzb_keypad_remote_ok_text);
        actionControlsView.getConfirmActionButton().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                handleOkClick(KeypadRemoteView.this);
            }
        });
        LinearLayout.LayoutParams actionControlsLayoutParams = new LinearLayoutCompat.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        actionControlsLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        addView(actionControlsView, actionControlsLayoutParams);

        // Attributes are read after the children exist; onMeasure is the only reader of the values
        // set here.
        readStyleAttributes(context, attrs, defStyleAttr);

        okButtonMinHeight = (int) getResources().getDimension(
                AppResources.dimen.vzb_keypad_remote_view_ok_button_min_height);
    }

    private void readStyleAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        Resources.Theme theme = context.getTheme();

        TypedArray linearLayoutAttrs = theme.obtainStyledAttributes(attrs,
                AppResources.styleable.VZBSpacedLinearLayout, defStyleAttr, 0);
        // childSpacing is assigned only when the style defines the attribute, so without it the
        // spacing stays 0.
        if (linearLayoutAttrs.hasValue(AppResources.styleable.VZBSpacedLinearLayout_vzb_childSpacing)) {
            int defaultValue = (int) getResources().getDimension(
                    AppResources.dimen.vzb_overlayContentLayout_childSpacing);
            childSpacing = (int) linearLayoutAttrs.getDimension(
                    AppResources.styleable.VZBSpacedLinearLayout_vzb_childSpacing, defaultValue);
        }
        // Each TypedArray is recycled once its values have been copied into fields.
        linearLayoutAttrs.recycle();

        TypedArray pinCodeRemoteViewAttrs = theme.obtainStyledAttributes(attrs,
                AppResources.styleable.VZBKeypadRemoteView, defStyleAttr, 0);
        if (pinCodeRemoteViewAttrs.hasValue(
                AppResources.styleable.VZBKeypadRemoteView_vzb_keypadButtonDesiredHeight)) {
            buttonDesiredHeight = (int) pinCodeRemoteViewAttrs.getDimension(
                    AppResources.styleable.VZBKeypadRemoteView_vzb_keypadButtonDesiredHeight, 0);
        }
        if (pinCodeRemoteViewAttrs.hasValue(
                AppResources.styleable.VZBKeypadRemoteView_vzb_keypadAspectRatio)) {
            aspectRatio = pinCodeRemoteViewAttrs.getFloat(
                    AppResources.styleable.VZBKeypadRemoteView_vzb_keypadAspectRatio, 0);
        }
        pinCodeRemoteViewAttrs.recycle();
    }

    public void sendKey(RemoteKey key) {
        Logger.d(tag, "send key = " + key);
        dispatchKeyCode(key);
    }

    /**
     * The callback handed to the sender only logs, so press results go to no other code.
     */
    private void dispatchKeyCode(final RemoteKey key) {
        if (keycodeSender != null) {
            keycodeSender.sendKey(key, new ICommandCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean having) {
                    Logger.i(tag, "Sent keycode = " + key);
                }

                @Override
                public void onFailure(BelsarioError error) {
                    Logger.w(tag, "Failed to send keycode = " + key);
                }
            });
        } else {
            Logger.w(tag, "Sender not provided");
        }
    }

    private void setupKeypad(@NonNull View numpadView) {
        Button pinNumOne = numpadView.findViewById(AppResources.id.pinNumOne);
        Button pinNumTwo = numpadView.findViewById(AppResources.id.pinNumTwo);
        Button pinNumThree = numpadView.findViewById(AppResources.id.pinNumThree);

        Button pinNumFour = numpadView.findViewById(AppResources.id.pinNumFour);
        Button pinNumFive = numpadView.findViewById(AppResources.id.pinNumFive);
        Button pinNumSix = numpadView.findViewById(AppResources.id.pinNumSix);

        Button pinNumSeven = numpadView.findViewById(AppResources.id.pinNumSeven);
        Button pinNumEight = numpadView.findViewById(AppResources.id.pinNumEight);
        Button pinNumNine = numpadView.findViewById(AppResources.id.pinNumNine);

        Button pinNumZero = numpadView.findViewById(AppResources.id.pinNumZero);

        View[] buttons = {
                pinNumOne, pinNumTwo, pinNumThree, pinNumFour, pinNumFive, pinNumSix,
                pinNumSeven, pinNumEight, pinNumNine, pinNumZero
        };

        // The numpad layout must contain all ten digit ids, since each found button is used
        // without a null check.
        for (View button : buttons) {
            button.setHapticFeedbackEnabled(true);
            button.setOnClickListener(keypadClickListener);
        }

        // The backspace button is built from a style attribute rather than the layout, then given
        // the id the click listener expects.
        BelsarioImageButton backspaceButton = new BelsarioImageButton(
                getContext(), null, AppResources.attr.vzb_keypadRemoteView_numPadDeleteButtonStyle);
        backspaceButton.setId(AppResources.id.vzb_pairingCode_pinCodeRightButton);
        backspaceButton.setHapticFeedbackEnabled(true);
        backspaceButton.setOnClickListener(keypadClickListener);

        // The numpad layout must also provide pinButtonRightContainer, which the backspace button
        // fills.
        final ViewGroup buttonRightContainer = numpadView.findViewById(AppResources.id.pinButtonRightContainer);
        buttonRightContainer.addView(backspaceButton, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));


    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The default pass runs first so actionControlsView has a measured height to start from;
        // the numpad and controls are then measured again with exact sizes.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Both fields are assigned in the constructor after super returns, so this skips any
        // measure pass that arrives before they exist.
        if (numpadView == null || actionControlsView == null) {
            return;
        }

        // The OK control is never given less height than okButtonMinHeight.
        int actionControlsHeight = actionControlsView.getMeasuredHeight();
        if (actionControlsHeight < okButtonMinHeight) {
            actionControlsHeight = okButtonMinHeight;
        }

        // Example: a height size of 1000, childSpacing 20 and a controls height of 100 leave 880
        // for the keypad.
        int availableHeight =
                MeasureSpec.getSize(heightMeasureSpec) - (childSpacing + actionControlsHeight);

        int desiredKeypadHeight = keypadRows * buttonDesiredHeight;

        // With buttonDesiredHeight 200 the keypad wants 800, and min(880, 800) gives 800.
        int keypadHeight = Math.min(availableHeight, desiredKeypadHeight);

        int availableWidth = MeasureSpec.getSize(widthMeasureSpec);

        // With aspectRatio 0.75 the keypad wants a width of 0.75 × 800 = 600.
        int desiredKeypadWidth = (int)(aspectRatio * keypadHeight);

        int keypadWidth;
        // If only 500 is available, the width becomes 500 and the height is recomputed as 500 /
        // 0.75 = 666 after the int cast, keeping the ratio.
        if (desiredKeypadWidth > availableWidth) {
            // Width constrained
            keypadWidth = availableWidth;
            keypadHeight = (int)(keypadWidth / aspectRatio);
        }
        else {
            // Height constrained
            keypadWidth = desiredKeypadWidth;
        }

        int keypadViewWidthSpec = MeasureSpec.makeMeasureSpec(
                keypadWidth, MeasureSpec.EXACTLY);
        int keypadViewHeightSpec = MeasureSpec.makeMeasureSpec(
                keypadHeight, MeasureSpec.EXACTLY);

        numpadView.measure(keypadViewWidthSpec, keypadViewHeightSpec);

        // Measure action controls view based on the keypad width
        int actionControlsViewWidthSpec = MeasureSpec.makeMeasureSpec(
                keypadWidth, MeasureSpec.EXACTLY);
        // The controls take the keypad's width and the clamped height, so they line up under the
        // keypad.
        int actionControlsViewHeightSpec = MeasureSpec.makeMeasureSpec(
                actionControlsHeight, MeasureSpec.EXACTLY);
        actionControlsView.measure(actionControlsViewWidthSpec, actionControlsViewHeightSpec);

        // Continuing the example, 666 + 20 + 100 = 786; the layout's own height follows the keypad
        // instead of filling the spec.
        int finalHeight = keypadHeight + childSpacing + actionControlsHeight;

        // The width takes the full spec size, wider than the keypad when width was not the limit;
        // both children were added with CENTER_HORIZONTAL gravity in their layout params.
        int finalWidth = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(finalWidth, finalHeight);
    }

    /**
     * Can be replaced at any time; each press uses the sender current at that moment, and null
     * makes presses log a warning.
     */
    public void setKeycodeSender(KeycodeSender keycodeSender) {
        this.keycodeSender = keycodeSender;
    }
}
