/*
 * A Kotlin function that ignores its argument and shows the market activity's bottom sheet dialog,
 * reading the field at call time.
 */
package com.elnefen.feature_onboarding.ui;

import android.app.Dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ShowDialogAction implements Function1 {
    public final OnboardingSelectMarketActivity activity;

    public ShowDialogAction(OnboardingSelectMarketActivity onboardingSelectMarketActivity) {
        this.activity = onboardingSelectMarketActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        Dialog dialog = this.activity.marketBottomSheetDialog;
        // When the dialog is null, nothing is shown and Unit is still returned, so the caller
        // cannot tell the two cases apart.
        if (dialog != null) {
            dialog.show();
        }
        return Unit.INSTANCE;
    }
}
