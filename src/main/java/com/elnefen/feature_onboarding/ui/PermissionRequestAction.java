/*
 * Handles the market screen's notification permission step as a Kotlin function that ignores its
 * argument and always returns Unit. On API 33 and above it asks the activity's
 * notificationPermissionHandler for the permission.
 */
package com.elnefen.feature_onboarding.ui;

import android.os.Build;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PermissionRequestAction implements Function1 {
    public final OnboardingSelectMarketActivity activity;

    public PermissionRequestAction(OnboardingSelectMarketActivity onboardingSelectMarketActivity) {
        this.activity = onboardingSelectMarketActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        // the notification permission only has to be requested at runtime from API 33 on
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The callback is a PermissionAndVodContentLambda of kind 0 bound to the same
            // activity. Below API 33 it is never created, so it cannot run.
            this.activity.notificationPermissionHandler.requestPermission((Function1) new PermissionAndVodContentLambda(this.activity, 0));
        }
        return Unit.INSTANCE;
    }
}
