package com.elnefen.feature_onboarding.ui;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * Submits the zip when the keyboard action is Go or Done.
 */
public final class ZipEditorActionListener implements TextView.OnEditorActionListener {
    public final OnboardingZipActivity activity;

    public ZipEditorActionListener(OnboardingZipActivity onboardingZipActivity) {
        this.activity = onboardingZipActivity;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // 2 and 6 are EditorInfo.IME_ACTION_GO and IME_ACTION_DONE; other actions are ignored.
        if (i == 2 || i == 6) {
            this.activity.submitZip();
        }
        // Returning false leaves the event unconsumed, so the default IME handling still runs,
        // such as hiding the keyboard.
        return false;
    }
}
