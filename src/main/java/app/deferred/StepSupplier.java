/*
 * Captures a target and a selector, and on invoke forwards the target, cast to the branch's type,
 * to one of three static calls and returns the result. Kind 2 and every unmatched kind expect the
 * target to be a StepData.
 */
package app.deferred;

import bo.app.d7;
import bo.app.h5_2;
import bo.app.p7;

import com.braze.ui.actions.brazeactions.steps.SetEmailSubscriptionStep;
import com.braze.ui.actions.brazeactions.steps.StepData;

import kotlin.jvm.functions.Function0;

// Runs one of several deferred calls on the target, chosen by kind.
public final class StepSupplier implements Function0 {

    public final int kind;
    public final Object target;

    public StepSupplier(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        Object t = target;
        switch (kind) {
            case 0:
                return h5_2.a((p7) t);
            case 1:
                return bo.app.l1_2.f((d7) t);
            default:
                return SetEmailSubscriptionStep.b((StepData) t);
        }
    }
}
