/*
 * Shows a number pad, an instructions line and a PIN entry widget, collects digits and hands the
 * finished code to the presenter. onViewCreated formats the instruction and error texts from the
 * current device's name and PIN length, then adds the entry widget and wires the buttons. Every
 * pad button and the optional left and right buttons share one click listener that dispatches on
 * view id. Digits flow through onPinNumberClicked into the widget; its completion listener sends
 * the code through submitPin, and the refresh button calls the presenter's refresh. Subclasses can
 * swap the widget and side buttons through public hooks, but the base getPinCode, clearPin,
 * onPinNumberClicked and onRightButtonClicked all use the PinCodeView, so a subclass that replaces
 * it must override them too.
 */
package tv.belsario.ui.presentations.pairing;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import tv.belsario.AppResources;
import tv.belsario.device.controller.base.DeviceController;
import tv.belsario.device.filter.DeviceInstance;
import tv.belsario.ui.presentations.fragments.BaseFragment;
import tv.belsario.ui.presentations.pairing.PinEntryContract.PinEntryPresenter;
import tv.belsario.ui.presentations.pairing.PinEntryContract.PinEntryView;
import tv.belsario.ui.presentations.views.BelsarioImageButton;
import tv.belsario.ui.presentations.views.PinCodeView;
import tv.belsario.utils.Logger;

/**
 * Card that lets the user enter the PIN code shown on the device.
 * Subclasses can replace the entry widget and the buttons beside the number pad.
 */
public class PinEntryFragment extends BaseFragment<PinEntryPresenter> implements PinEntryView {

    /**
     * Bundle key for the digits entered so far, written in onSaveInstanceState and read back in
     * onViewStateRestored.
     */
    private static final String PIN_CODE_KEY = "pin_code";

    private String instructions;
    /**
     * Pre-formatted in onViewCreated so that showErrorMessage can show it without needing the
     * device or length again.
     */
    private String errorMessage;

    private TextView instructionsView;

    /**
     * Set only by the base createPinEntryWidget; it stays null when a subclass supplies its own
     * widget.
     */
    private PinCodeView pinEntryWidget;

    /**
     * Built by createLeftButton and getActionBar; null means that side has no button.
     */
    private View leftButton;
    private View rightButton;

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // Keeps this instance, and so its fields, across activity recreation; the views are still
        // rebuilt through onCreateView.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout
        return inflater.inflate(AppResources.layout.vzb_fragment_tv_pairing_entry, container, false);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle state) {
        // Save the PIN code entered so far
        super.onSaveInstanceState(state);
        // Saved as a char array so restorePinCode can replay it one digit at a time. Needs the
        // entry widget, so it must not run before onViewCreated.
        state.putCharArray(PIN_CODE_KEY, getPinCode().toCharArray());
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Fills the error template with the PIN length and device name, for example "4" and "TV"
        // when no device is selected. This runs before the widget exists because it only reads the
        // device.
        setErrorMessage(String.format(getResources().getString(AppResources.string.vzb_pin_entry_error_instructions), String.valueOf(getPinLength()), getDeviceName()));
        setupInstructions(view);
        // The widget must be added here, because onViewStateRestored runs after onViewCreated and
        // replays the saved digits into it.
        addPinEntryWidget(view);
        setupButtons(view);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // The bundle is null on first creation, so nothing is restored then.
        if (savedInstanceState != null) {
            char[] pinCode = savedInstanceState.getCharArray(PIN_CODE_KEY);
            if (pinCode != null) {
                restorePinCode(pinCode);
            }
        }
    }

    private void addPinEntryWidget(@NonNull View view) {
        View pinEntryView = createPinEntryWidget(view);
        // A hook may return null, in which case the code container is left empty.
        if (pinEntryView != null) {
            // A fixed id lets the framework find this dynamically added view, whichever widget the
            // hook returned.
            pinEntryView.setId(AppResources.id.vzb_pairingCode_pinEntryCode);
            FrameLayout codeContainer = view.findViewById(AppResources.id.vzb_pairingCode_pairingCodeContainer);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            codeContainer.addView(pinEntryView, params);
        }
    }

    private void setupButtons(@NonNull View view) {

        Button num_one = view.findViewById(AppResources.id.pinNumOne);
        Button num_two = view.findViewById(AppResources.id.pinNumTwo);
        Button num_three = view.findViewById(AppResources.id.pinNumThree);
        Button num_four = view.findViewById(AppResources.id.pinNumFour);
        Button num_five = view.findViewById(AppResources.id.pinNumFive);
        Button num_six = view.findViewById(AppResources.id.pinNumSix);
        Button num_seven = view.findViewById(AppResources.id.pinNumSeven);
        Button num_eight = view.findViewById(AppResources.id.pinNumEight);
        Button num_nine = view.findViewById(AppResources.id.pinNumNine);
        Button num_zero = view.findViewById(AppResources.id.pinNumZero);

        // The loop dereferences each button, so all ten ids must exist in the inflated layout.
        View[] pinButtons = {num_one, num_two, num_three, num_four, num_five, num_six, num_seven, num_eight, num_nine, num_zero};
        for (View pinButton : pinButtons) {
            pinButton.setHapticFeedbackEnabled(true);
            pinButton.setOnClickListener(pinButtonListener);
        }

        leftButton = createLeftButton();
        if (leftButton != null) {
            // These fixed ids are how the shared pinButtonListener tells the side buttons apart
            // from the digits.
            leftButton.setId(AppResources.id.vzb_pairingCode_pinCodeLeftButton);
            leftButton.setHapticFeedbackEnabled(true);
            leftButton.setOnClickListener(pinButtonListener);

            ViewGroup lftContainer = view.findViewById(AppResources.id.pinButtonLeftContainer);
            lftContainer.addView(leftButton, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        rightButton = getActionBar();
        if (rightButton != null) {
            rightButton.setId(AppResources.id.vzb_pairingCode_pinCodeRightButton);
            rightButton.setHapticFeedbackEnabled(true);
            rightButton.setOnClickListener(pinButtonListener);

            ViewGroup rgtContainer = view.findViewById(AppResources.id.pinButtonRightContainer);
            rgtContainer.addView(rightButton, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        Button refresh_button = view.findViewById(AppResources.id.refresh_button);
        refresh_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through the static onRefreshClicked, then requestRefresh, which calls
                // refresh only when a presenter is attached.
                onRefreshClicked(PinEntryFragment.this);
            }
        });
    }

    @Nullable
    public View createPinEntryWidget(@NonNull View v) {
        // Stores the widget in the field that getPinCode, clearPin, deleteDigit and inputDigit
        // calls rely on.
        pinEntryWidget = new PinCodeView(v.getContext());
        pinEntryWidget.setOnEntryCompletedListener(entryCompletedListener);
        // The widget is given the same length used in the instruction text, so its completion
        // callback matches what the user was told.
        pinEntryWidget.setPinLength(getPinLength());
        return pinEntryWidget;
    }

    public void setupInstructions(@NonNull View view) {
        instructions = String.format(getResources().getString(AppResources.string.vzb_pin_entry_instructions), String.valueOf(getPinLength()), getDeviceName());
        instructionsView = view.findViewById(AppResources.id.vzb_pairingCode_pinCodeInstructions);
        instructionsView.setText(instructions);
    }

    public static PinEntryFragment newInstance(Bundle args) {
        // Both factory methods build the base class, never the card or text variant.
        PinEntryFragment pairingCodeFragment = new PinEntryFragment();
        pairingCodeFragment.setArguments(args);
        return pairingCodeFragment;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    @Override // PinEntryView
    public void showInstructions(String instructions) {
        instructionsView.setText(instructions);
    }

    @Override // PinEntryView
    public void showError(String errorMessage) {
        // Clears first so the user starts a fresh code under the error text.
        clearPin();
        showInstructions(errorMessage);
    }

    /**
     * Override this to handle clicks on number buttons
     */
    public void onPinNumberClicked(int number) {
        Logger.d(TAG, "onPinNumberButtonClicked(" + number + ")");
        // Dispatch is virtual, so restorePinCode also reaches a subclass's version.
        pinEntryWidget.inputDigit(number);
    }

    // Handle user action...
    public static void onRefreshClicked(PinEntryFragment fragment) {
         fragment.requestRefresh();
    }

    /**
     * Restores the PIN code and all the digit input views.
     * @param code code comprising only numbers 0-9
     */
    private void restorePinCode(char[] code) {
        Log.d(TAG, "restorePinCode() code: " + String.valueOf(code));
        // Clears before replaying so the restored digits are not appended to any already shown.
        clearPin();
        for (char codeChar : code) {
            try {
                // Parses one character at a time; for example '7' gives 7, which is fed to
                // onPinNumberClicked as if tapped.
                int codeInt = Integer.parseInt(String.valueOf(codeChar));
                onPinNumberClicked(codeInt);
            } catch (NumberFormatException nfe) {
                Log.d(TAG, "restorePinCode() NumberFormatException, trying to parse: " + codeChar);
                // Stops at the first non-digit and keeps the digits before it, so "12x4" restores
                // as "12".
                break;
            }
        }
    }

    public static PinEntryFragment create() {
        PinEntryFragment pinEntryFragment = new PinEntryFragment();
        return pinEntryFragment;
    }

    private String getDeviceName() {
        DeviceInstance deviceInstance = getCurrentDevice();
        // Falls back to "TV" when no device is selected.
        return deviceInstance != null ? deviceInstance.getType().getName() : "TV";
    }

    private int getPinLength() {
        // Used when no device or controller gives a length
        int length = 4;
        DeviceInstance deviceInstance = getCurrentDevice();
        if (deviceInstance != null) {
            DeviceController controller = deviceInstance.connection;
            if (controller != null) {
                // Otherwise the length is whatever the connection's getStatus() returns.
                length = controller.getStatus();
            }
        }
        return length;
    }

    private void requestRefresh() {
        // Without an attached presenter, the refresh request is silently dropped.
        PinEntryPresenter presenter = getController();
        if (presenter != null) {
            presenter.refresh();
        }
    }

    /**
     * Override this to return a view that serves as a left-hand button when PIN entry is being shown.
     */
    @Nullable
    public View createLeftButton() {
        return null;
    }

    /**
     * Override this to return a view that serves as a right-hand button when PIN entry is being shown.
     */
    @SuppressWarnings("ConstantConditions")
    @Nullable
    public View getActionBar() {
        // The default right-hand button uses the delete-button style, which matches its default
        // click action in onRightButtonClicked.
        return new BelsarioImageButton(getContext(), null, AppResources.attr.vzb_pairingScreen_numPadDeleteButtonStyle);
    }

    /**
     * Gets the PIN code entered so far.
     *
     * @return pin code
     */
    public String getPinCode() {
        return pinEntryWidget.getPinCode();
    }

    /**
     * Clears the PIN code entered so far, regardless of how many digits have been input into it so far.
     */
    public void clearPin() {
        pinEntryWidget.clear();
    }

    @Override
    public void showErrorMessage() {
        showError(errorMessage);
    }

    @Override
    public void showConfirmed() {
        // Fixed text that replaces any instructions or error currently shown.
        instructionsView.setText("Confirmed!");
    }

    /**
     * This field is initialised when the fragment is constructed, so it already exists when
     * setupButtons attaches it.
     */
    private View.OnClickListener pinButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Haptic feedback fires for every click, including ids that match no branch.
            v.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
            if (id == AppResources.id.pinNumOne) {
                onPinNumberClicked(1);
            } else if (id == AppResources.id.pinNumTwo) {
                onPinNumberClicked(2);
            } else if (id == AppResources.id.pinNumThree) {
                onPinNumberClicked(3);
            } else if (id == AppResources.id.pinNumFour) {
                onPinNumberClicked(4);
            } else if (id == AppResources.id.pinNumFive) {
                onPinNumberClicked(5);
            } else if (id == AppResources.id.pinNumSix) {
                onPinNumberClicked(6);
            } else if (id == AppResources.id.pinNumSeven) {
                onPinNumberClicked(7);
            } else if (id == AppResources.id.pinNumEight) {
                onPinNumberClicked(8);
            } else if (id == AppResources.id.pinNumNine) {
                onPinNumberClicked(9);
            } else if (id == AppResources.id.pinNumZero) {
                onPinNumberClicked(0);
            } else if (id == AppResources.id.vzb_pairingCode_pinCodeLeftButton) {
                onLeftButtonClicked();
            } else if (id == AppResources.id.vzb_pairingCode_pinCodeRightButton) {
                onRightButtonClicked();
            }
        }
    };

    /**
     * Override this to handle clicks on the left-hand button
     */
    public void onLeftButtonClicked() {
    }

    /**
     * Override this to handle clicks on the right-hand button
     * <p>
     * This default implementation removes the most recently added
     * digit to the display.
     */
    public void onRightButtonClicked() {
        pinEntryWidget.deleteDigit();
    }

    public void onEntryCompleted(String code) {
        // As with refresh, a completed code is dropped if no presenter is attached.
        PinEntryPresenter presenter = getController();
        if (presenter != null) {
            presenter.submitPin(code);
        }
    }

    /**
     * Bridges the widget's callback to the overridable onEntryCompleted.
     */
    final PinCodeView.OnEntryCompletedListener entryCompletedListener = new PinCodeView.OnEntryCompletedListener() {
        @Override
        public void onCompleted(String pinCode) {
            PinEntryFragment.this.onEntryCompleted(pinCode);
        }
    };

    private static final String TAG = "a";
}
