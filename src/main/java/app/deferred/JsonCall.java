/*
 * Holds an object and a code; invoke() casts the object to the type the chosen case requires and
 * returns that helper's result, so callers must pair each code with a matching object type.
 */
package app.deferred;

import bo.app.db;
import bo.app.rc;
import bo.app.z9;

import com.braze.events.BrazeUserChangeEvent;
import com.braze.models.cards.Card;

import kotlin.jvm.functions.Function0;

import org.json.JSONObject;

/**
 * Deferred call: {@code code} selects the helper and the type the held object is cast to.
 */
public final class JsonCall implements Function0 {
    public final int code;
    public final Object obj;

    public JsonCall(Object obj, int code) {
        this.code = code; this.obj = obj;
    }

    @Override
    public final Object invoke() {
        // Codes 0 to 3 have cases, and anything else, like 4, treats the object as a JSONObject.
        switch (this.code) {
            case 0: return db.b(((z9) obj));
            case 1: return bo.app.q_2.b(((BrazeUserChangeEvent) obj));
            case 2: return rc.a(((rc) obj));
            case 3: return Card.i(((Card) obj));
            default: return com.braze.support.i_2.a(((JSONObject) obj));
        }
    }
}
