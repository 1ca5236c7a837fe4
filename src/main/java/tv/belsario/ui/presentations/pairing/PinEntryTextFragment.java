/*
 * Card variant whose entry widget is a plain text view with no fixed length. Digits are appended
 * to its text, the left button removes the last one, and the right button submits what has been
 * typed.
 */
package tv.belsario.ui.presentations.pairing;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import tv.belsario.AppResources;
import tv.belsario.ui.presentations.views.BelsarioButton;
import tv.belsario.ui.presentations.views.BelsarioImageButton;
import tv.belsario.ui.presentations.views.BelsarioTextView;

public class PinEntryTextFragment extends PinEntryCardFragment {

    private TextView pinDisplay;

    @Override
    public View createPinEntryWidget(@NonNull View v) {
        pinDisplay = new BelsarioTextView(v.getContext(), null, AppResources.attr.vzb_pairingScreen_pinNumberStyle);
        // The hint "-" shows while no digit has been entered.
        pinDisplay.setHint("-");
        pinDisplay.setText("");
        return pinDisplay;
    }

    @Override
    public void onPinNumberClicked(int number) {
        // Appends to the current text, for example "12" plus 3 gives "123", with no length limit.
        String updated = getPinCode() + number;
        pinDisplay.setText(updated);
    }

    @Override
    public void setupInstructions(@NonNull View view) {
        // The super call is still needed because it finds instructionsView; its formatted text is
        // then replaced.
        super.setupInstructions(view);

        showInstructions("Please enter the code displayed on your TV");
    }

    @Override
    public void showError(String errorMessage) {
        clearPin();
        showInstructions(errorMessage);
    }

    @Override
    @Nullable
    public View createLeftButton() {
        return new BelsarioImageButton(getContext(), null, AppResources.attr.vzb_pairingScreen_numPadDeleteButtonStyle);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    @Nullable
    public View getActionBar() {
        return new BelsarioButton(getContext(), null, AppResources.attr.vzb_pairingScreen_numPadSubmitButtonStyle);
    }

    @Override
    public String getPinCode() {
        CharSequence chars = pinDisplay.getText();
        // An empty display yields "", so appending a digit starts a clean string.
        return TextUtils.isEmpty(chars) ? "" : chars.toString();
    }

    @Override
    public void clearPin() {
        pinDisplay.setText("");
    }

    @Override
    public void showErrorMessage() {
        showError("Please re-enter the code displayed on your TV");
    }

    @Override
    public void onLeftButtonClicked() {
        String code = getPinCode();
        String modifiedCode = "";
        // Guards the empty case so substring is never called with an end of -1.
        if (code.length() > 0) {
            modifiedCode = code.substring(0, code.length() - 1);
        }
        pinDisplay.setText(modifiedCode);
    }

    @Override
    public void onRightButtonClicked() {
        // Submits whatever is shown, even an empty or short code; length is not checked here.
        onEntryCompleted(getPinCode());
    }
}
