/*
 * Holds one object and a code; invoke() casts the object to what the selected case needs and
 * returns the result of one static call. Ten branches cover codes 0 to 8 plus a default. They mix
 * SDK helpers with a Koin parameter holder built from a fragment's activity.
 */
package app.deferred;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import bo.app.a6_2;
import bo.app.d6_2;
import bo.app.ge;
import bo.app.h8;
import bo.app.s7;

import com.braze.Braze;
import com.braze.BrazeBootReceiver;
import com.braze.c_2;
import com.braze.events.InAppMessageEvent;
import com.braze.models.cards.Card;
import com.braze.ui.actions.UriAction;
import com.braze.ui.contentcards.BrazeContentCardUtils;
import com.elnefen.feature_video_player.ui.VideoPlayerFragment;

import kotlin.jvm.functions.Function0;

import org.koin.core.parameter.ParametersHolderKt;

/**
 * Deferred call: {@code code} selects the helper and the type the held object is cast to.
 */
public final class MultiDispatchCall implements Function0 {
    public final int code;
    public final Object obj;

    public MultiDispatchCall(Object obj, int code) {
        this.code = code; this.obj = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.code) {
            // The object is cast first to d6_2 and then to s7, so it must be an instance of both
            // or a ClassCastException follows.
            case 0: return a6_2.a(((s7) ((d6_2) this.obj)));
            case 1: return ge.d(((h8) this.obj));
            case 2: {
                // Static field read; the value is not used.
                int initMarker = VideoPlayerFragment.initMarker;
                // requireActivity() throws IllegalStateException when the fragment is not
                // attached, so this code must be invoked only while it is attached; the activity
                // becomes the single Koin parameter.
                return ParametersHolderKt.parametersOf(((VideoPlayerFragment) this.obj).requireActivity());
            }
            case 3: return Braze.v0(((Braze) this.obj));
            case 4: return Braze.f2(((InAppMessageEvent) this.obj));
            case 5: return BrazeBootReceiver.b(((Intent) this.obj));
            case 6: return c_2.a(((Function0) this.obj));
            // The object is passed without a cast, so any type is accepted here.
            case 7: return com.braze.support.c_2.d(this.obj);
            case 8: return UriAction.d(((ResolveInfo) this.obj));
            // Any code outside 0 to 8 ends here and needs a Card.
            default: return BrazeContentCardUtils.c(((Card) this.obj));
        }
    }
}
