/*
 * Lets the keyboard's Go or Done action on the zip field submit the zip through the activity, just
 * as the submit button does.
 */
package com.elnefen.feature_onboarding.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

public final class ZipEditorActionListener implements TextView.OnEditorActionListener {
    public final OnboardingZipActivity activity;

    public ZipEditorActionListener(OnboardingZipActivity onboardingZipActivity) {
        this.activity = onboardingZipActivity;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Other actions are ignored.
        if (i == EditorInfo.IME_ACTION_GO || i == EditorInfo.IME_ACTION_DONE) {
            this.activity.submitZip();
        }
        // Returning false reports the action as unhandled, so the TextView still applies its
        // default handling, even after a submit.
        return false;
    }
}
