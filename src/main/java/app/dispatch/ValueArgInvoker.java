/*
 * Pairs a stored object with one of eight static calls that take it as their single argument;
 * invoke casts the object to what the chosen call expects and returns the result. Branches 3 and 4
 * pass the object to a static method of its own class.
 */
package app.dispatch;

import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

import bo.app.de;
import bo.app.h8;
import bo.app.l3_2;
import bo.app.p1_2;
import bo.app.q5_2;

import com.braze.push.BrazeHuaweiPushHandler;
import com.braze.push.BrazeNotificationUtils;
import com.braze.support.BrazeImageUtils;
import com.braze.ui.inappmessage.views.InAppMessageHtmlBaseView$messageWebView$7;

import kotlin.jvm.functions.Function0;

import org.json.JSONObject;

public final class ValueArgInvoker implements Function0 {
    public final int id;
    /**
     * Its runtime type must suit the id, for example a Bundle for 5 or a Uri for 7 or any other
     * unlisted id; a wrong type throws ClassCastException when invoke runs, not when the object is
     * built.
     */
    public final Object request;

    public ValueArgInvoker(Object obj, int i) {
        this.id = i;
        this.request = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0:
                return InAppMessageHtmlBaseView$messageWebView$7.e((WebView.HitTestResult) this.request);
            case 1:
                return de.f((h8) this.request);
            case 2:
                return l3_2.d((JSONObject) this.request);
            case 3:
                return p1_2.c((p1_2) this.request);
            case 4:
                return q5_2.a((q5_2) this.request);
            case 5:
                return BrazeHuaweiPushHandler.a((Bundle) this.request);
            case 6:
                return BrazeNotificationUtils.c0((Integer) this.request);
            default:
                return BrazeImageUtils.k((Uri) this.request);
        }
    }
}
