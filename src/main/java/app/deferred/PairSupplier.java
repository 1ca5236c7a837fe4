/*
 * Defers one of four two-argument static calls. The constructor stores a selector and two untyped
 * arguments, and invoke casts them in order to the parameter types of the selected branch before
 * calling. Argument order matters: kind 1 expects an Intent first and a Braze instance second.
 */
package app.deferred;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.braze.Braze;
import com.braze.images.DefaultBrazeImageLoader;
import com.braze.support.StringUtils;

import java.util.Map;

import kotlin.jvm.functions.Function0;

// Runs one of several deferred calls on two stored arguments, chosen by kind.
public final class PairSupplier implements Function0 {

    public final int kind;
    public final Object first;
    public final Object second;

    public PairSupplier(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        Object first2 = first;
        Object second2 = second;
        switch (kind) {
            case 0:
                return bo.app.p_2.a((String) first2, (View) second2);
            case 1:
                return Braze.j1((Intent) first2, (Braze) second2);
            case 2:
                return DefaultBrazeImageLoader.d((Map.Entry) first2, (Uri) second2);
            // Kinds other than 0, 1 and 2 treat both arguments as strings.
            default:
                return StringUtils.b((String) first2, (String) second2);
        }
    }
}
