/*
 * A Kotlin one-argument function whose behaviour is fixed by the kind code given at construction.
 * Kind 0 treats the argument as the Boolean outcome of the location permission request and passes
 * it to the zip activity's view model. Any other kind hands the stored StepData and the argument,
 * cast to BrazeUser, to RemoveFromCustomAttributeArrayStep.a and returns its result.
 */
package com.elnefen.feature_onboarding.ui;

import com.braze.BrazeUser;
import com.braze.ui.actions.brazeactions.steps.RemoveFromCustomAttributeArrayStep;
import com.braze.ui.actions.brazeactions.steps.StepData;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class LocationPermissionResultHandler implements Function1 {
    // 0: pass the location permission result on; otherwise: run the Braze step on the user
    public final int kind;
    public final Object target;

    public LocationPermissionResultHandler(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        Object obj2 = this.target;
        switch (i) {
            case 0:
                // Unboxing throws NullPointerException on a null argument, and the cast of target
                // fails unless the handler was built with an OnboardingZipActivity.
                boolean booleanValue = ((Boolean) obj).booleanValue();
                OnboardingZipActivity._access$getViewModel((OnboardingZipActivity) obj2).onLocationPermissionRequestFinished(booleanValue);
                return Unit.INSTANCE;
            default:
                return RemoveFromCustomAttributeArrayStep.a((StepData) obj2, (BrazeUser) obj);
        }
    }
}
