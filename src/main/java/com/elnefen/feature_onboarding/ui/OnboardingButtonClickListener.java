/*
 * One click listener class serves two kinds of button and ignores the clicked View. Kind 0 casts
 * the target to OnboardingZipActivity and submits its zip. Any other kind casts it to
 * ActionClickHandler and calls handleClick.
 */
package com.elnefen.feature_onboarding.ui;

import android.view.View;

import widgets.ActionClickHandler;

public final class OnboardingButtonClickListener implements View.OnClickListener {
    // 0: submit the zip of the zip activity; otherwise: forward the click to the target
    public final int kind;
    public final Object target;

    /**
     * The target's type must match the kind, because onClick casts without checking; a mismatch
     * throws ClassCastException on the click, not here.
     */
    public OnboardingButtonClickListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                OnboardingZipActivity onboardingZipActivity = (OnboardingZipActivity) obj;
                onboardingZipActivity.submitZip();
                return;
            default:
                ((ActionClickHandler) obj).handleClick();
                return;
        }
    }
}
