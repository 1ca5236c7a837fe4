/*
 * Wraps a target and a selector in a Kotlin Function0 so that one of eight single-argument calls
 * runs later. The invoke method casts the target for the chosen branch and returns the call's
 * result. Most branches forward the target to a static method, while kind 5 reads from the target
 * itself.
 */
package app.deferred;

import bo.app.d7;
import bo.app.h5_2;
import bo.app.o7;
import bo.app.q7;

import com.braze.Braze;
import com.braze.configuration.BrazeConfig;
import com.braze.ui.inappmessage.DefaultInAppMessageViewWrapper;
import com.elnefen.feature_main.ui.news.NewsFragment;

import kotlin.jvm.functions.Function0;

import org.json.JSONObject;
import org.koin.core.parameter.ParametersHolderKt;

// Runs one of several deferred calls on the target, chosen by kind.
public final class ParamSupplier implements Function0 {

    public final int kind;
    public final Object target;

    public ParamSupplier(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        Object t = target;
        switch (kind) {
            case 0:
                return h5_2.b((q7) t);
            case 1:
                return bo.app.l1_2.e((d7) t);
            case 2:
                return o7.b((JSONObject) t);
            case 3:
                return bo.app.q_2.b((bo.app.m_2) t);
            case 4:
                return DefaultInAppMessageViewWrapper.h((DefaultInAppMessageViewWrapper) t);
            case 5:
                // Kind 5 builds a Koin parameters holder from the fragment's activity;
                // requireActivity throws IllegalStateException if the fragment is not attached
                // when invoke runs.
                return ParametersHolderKt.parametersOf(((NewsFragment) t).requireActivity());
            case 6:
                return Braze.h((Braze) t);
            default:
                return Braze.S((BrazeConfig) t);
        }
    }
}
