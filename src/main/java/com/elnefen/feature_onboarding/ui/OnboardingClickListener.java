/*
 * One click listener class serves two kinds of button, chosen by the kind code. Kind 0 asks the
 * market activity's view model to load the selected station. Any other kind empties the text of a
 * ClearableInput and then notifies it through onInputCleared.
 */
package com.elnefen.feature_onboarding.ui;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import widgets.ClearableInput;

public final class OnboardingClickListener implements View.OnClickListener {
    // 0: load the selected station of the market activity; otherwise: clear the input of the target
    public final int kind;
    public final Object target;

    public OnboardingClickListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                OnboardingSelectMarketActivity onboardingSelectMarketActivity = (OnboardingSelectMarketActivity) obj;
                onboardingSelectMarketActivity.getViewModel().loadSelectedStation();
                return;
            default:
                ClearableInput clearableInput = (ClearableInput) obj;
                EditText editText = clearableInput.inputField;
                // If inputField is null, nothing happens: the text is not cleared and
                // onInputCleared is not called.
                if (editText != null) {
                    Editable text = editText.getText();
                    // A null Editable only skips the clearing step; onInputCleared still runs
                    // whenever the field exists.
                    if (text != null) {
                        text.clear();
                    }
                    clearableInput.onInputCleared();
                    return;
                }
                return;
        }
    }
}
