/*
 * Keeps a JSONObject and a code; invoke() forwards the object to one of two helpers chosen by the
 * code.
 */
package app.deferred;

import bo.app.ne;

import kotlin.jvm.functions.Function0;

import org.json.JSONObject;

/**
 * Deferred call: {@code code} selects which helper receives the held JSONObject.
 */
public final class JsonAttributionCall implements Function0 {
    public final int code;
    public final JSONObject payload;

    public JsonAttributionCall(JSONObject payload, int code) {
        this.code = code; this.payload = payload;
    }

    @Override
    public final Object invoke() {
        switch (this.code) {
            // This case passes the fixed key "ab_install_attribution" ahead of the payload; any
            // nonzero code goes to the default.
            case 0: return ne.a("ab_install_attribution", this.payload);
            default: return com.braze.support.f_2.b(this.payload);
        }
    }
}
