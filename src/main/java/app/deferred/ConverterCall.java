/*
 * Wraps one object and a code; invoke() casts the object to the type the chosen case needs and
 * returns the helper's result. The constructor takes the object before the code, the reverse of
 * the field order.
 */
package app.deferred;

import android.webkit.ConsoleMessage;

import bo.app.d6_2;
import bo.app.m6_2;

import com.braze.models.FeatureFlag;
import com.braze.ui.BrazeWebViewActivity$createWebChromeClient$1;

import kotlin.jvm.functions.Function0;

/**
 * Deferred call: {@code code} selects the helper and the type the held object is cast to.
 */
public final class ConverterCall implements Function0 {
    public final int code;
    public final Object obj;

    public ConverterCall(Object obj, int code) {
        this.code = code; this.obj = obj;
    }

    @Override
    public final Object invoke() {
        // Codes 0, 1 and 2 select their cases, and every other value, for example 5, reaches the
        // default branch, which requires a ConsoleMessage.
        switch (this.code) {
            case 0: return d6_2.b(((Class) obj));
            case 1: return m6_2.a(((FeatureFlag) obj));
            case 2: return bo.app.x3_2.a(((bo.app.x3_2) obj));
            default: return BrazeWebViewActivity$createWebChromeClient$1.a(((ConsoleMessage) obj));
        }
    }
}
