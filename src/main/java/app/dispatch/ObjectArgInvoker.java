/*
 * Pairs an object with one of three static calls that take it as sole argument, returning the
 * call's result on invoke.
 */
package app.dispatch;

import android.webkit.WebView;

import bo.app.fe;
import bo.app.h8;
import bo.app.sd;

import com.braze.ui.inappmessage.views.InAppMessageHtmlBaseView$messageWebView$7;

import kotlin.jvm.functions.Function0;

import org.json.JSONObject;

public final class ObjectArgInvoker implements Function0 {
    public final int id;
    /**
     * Must match the id: a WebView.HitTestResult for 0, a JSONObject for 1 and an h8 otherwise; a
     * mismatch surfaces as ClassCastException only when invoke runs.
     */
    public final Object argument;

    public ObjectArgInvoker(Object obj, int i) {
        this.id = i;
        this.argument = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0:
                return InAppMessageHtmlBaseView$messageWebView$7.d((WebView.HitTestResult) this.argument);
            case 1:
                return fe.b((JSONObject) this.argument);
            default:
                return sd.b((h8) this.argument);
        }
    }
}
