/*
 * Joins seventeen separate zero-argument calls into one Kotlin Function0 class, so a single type
 * can serve for each of them. Which call runs depends only on the int stored at construction;
 * invoke makes that call every time it is used and returns the result as Object for the caller to
 * cast.
 */
package app.braze.providers;

import bo.app.a6_2;
import bo.app.eb;
import bo.app.g9;
import bo.app.k8;
import bo.app.md;
import bo.app.pb;
import bo.app.w6_2;

import com.braze.Braze;
import com.braze.BrazeUser;
import com.braze.configuration.BrazeConfigurationProvider;
import com.braze.models.inappmessage.InAppMessageHtmlBase;
import com.braze.push.BrazeNotificationActionUtils;
import com.braze.push.BrazePushReceiver;
import com.braze.support.BrazeLogger;
import com.braze.support.WebContentUtils;
import com.braze.ui.inappmessage.BrazeInAppMessageManager;
import com.braze.ui.inappmessage.listeners.DefaultInAppMessageViewLifecycleListener;

import kotlin.jvm.functions.Function0;

public final class BrazeProviderSeven implements Function0 {
    public final int selector;

    public BrazeProviderSeven(int selector) {
        this.selector = selector;
    }

    @Override
    public final Object invoke() {
        // Selectors 0 to 15 each have a case of their own; selector 15, for instance, returns
        // BrazeLogger.d().
        switch (selector) {
            case 0:
                return DefaultInAppMessageViewLifecycleListener.e();
            case 1:
                return a6_2.Q();
            case 2:
                return eb.g();
            case 3:
                return g9.b();
            case 4:
                return k8.a();
            case 5:
                return md.c();
            case 6:
                return pb.a();
            case 7:
                return w6_2.j();
            case 8:
                return InAppMessageHtmlBase.l();
            case 9:
                return BrazeInAppMessageManager.w();
            case 10:
                return Braze.H2();
            case 11:
                return BrazeUser.T();
            case 12:
                return BrazeConfigurationProvider.l();
            case 13:
                return BrazeNotificationActionUtils.d();
            case 14:
                return BrazePushReceiver.Companion.j();
            case 15:
                return BrazeLogger.d();
            // Any selector not listed, such as 16 or a negative number, calls WebContentUtils.d()
            // rather than being rejected.
            default:
                return WebContentUtils.d();
        }
    }
}
