package app.deferred;

import bo.app.db;
import bo.app.nb;
import bo.app.x4_2;

import com.braze.events.BrazeUserChangeEvent;
import com.braze.models.cards.Card;

import kotlin.jvm.functions.Function0;

/**
 * Deferred call: {@code code} selects the helper and the type the held object is cast to.
 */
public final class CardCall implements Function0 {
    public final int code;
    public final Object obj;

    /**
     * The held object is not checked here; invoke casts it according to code.
     */
    public CardCall(Object obj, int code) {
        this.code = code; this.obj = obj;
    }

    @Override
    public final Object invoke() {
        // Code 0 needs an f_2, 1 a BrazeUserChangeEvent, 2 an nb, and any other value a Card.
        switch (this.code) {
            case 0: return db.b(((bo.app.f_2) obj));
            case 1: return bo.app.q_2.a(((BrazeUserChangeEvent) obj));
            case 2: return x4_2.a(((nb) obj));
            default: return Card.c(((Card) obj));
        }
    }
}
