/*
 * Binds a target and a selector to a Kotlin Function0. The invoke method casts the target for the
 * chosen branch and either returns a static call's result or, for kind 3, acts on a fragment
 * directly. Kind 3 is the only branch written out inline rather than delegated, and it returns
 * Unit because it only changes view state.
 */
package app.deferred;

import android.content.Intent;

import bo.app.z9;

import com.braze.Braze;
import com.braze.BrazeUser;
import com.braze.enums.Gender;
import com.braze.models.Banner;
import com.braze.ui.BrazeWebViewClient;
import com.elnefen.android.hub.androidutils.miscellaneous.ViewExtensionsKt;
import com.elnefen.feature_main.ui.alert.AlertBar;
import com.elnefen.feature_main.ui.ondemand.OnDemandFragment;
import com.elnefen.feature_main.ui.ondemand.OnDemandFragment$setupSwipeListener$1;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.json.JSONObject;

// Runs one of several deferred calls on the target, chosen by kind.
public final class ViewSupplier implements Function0 {

    public final int kind;
    public final Object target;

    public ViewSupplier(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        Object t = target;
        switch (kind) {
            case 0:
                return bo.app.p_2.b((bo.app.m_2) t);
            case 1:
                return bo.app.q_2.c((Banner) t);
            case 2:
                return z9.b((JSONObject) t);
            case 3:
                int i = OnDemandFragment$setupSwipeListener$1.DEFAULT_INDEX;
                AlertBar liveAlertBar = ((OnDemandFragment) t).getLiveAlertBar();
                // The alert bar may be absent, so it is hidden only when present; either way the
                // branch returns Unit.
                if (liveAlertBar != null) {
                    ViewExtensionsKt.setVisible(liveAlertBar, false);
                }
                return Unit.INSTANCE;
            case 4:
                return Braze.E2((Intent) t);
            case 5:
                return BrazeUser.C((Gender) t);
            // Any kind outside 0 to 5 lands here.
            default:
                return BrazeWebViewClient.f((BrazeWebViewClient) t);
        }
    }
}
