/*
 * Stores one string and a selector, and invoke passes the string to the selected one of seven
 * calls and returns the result. The string needs no cast, and a null value is passed through
 * unchanged to whichever call is chosen. Any kind outside 0 to 5 runs the BrazeNotificationUtils
 * branch.
 */
package app.deferred;

import bo.app.de;
import bo.app.rd;

import com.braze.Braze;
import com.braze.BrazeUser;
import com.braze.managers.BrazeGeofenceManager;
import com.braze.models.outgoing.BrazeProperties;
import com.braze.push.BrazeNotificationUtils;

import kotlin.jvm.functions.Function0;

// Runs one of several deferred calls on the value, chosen by kind.
public final class StringCallSupplier implements Function0 {

    public final int kind;
    public final String value;

    public StringCallSupplier(String value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return de.a(value);
            case 1:
                return rd.a(value);
            case 2:
                return Braze.t(value);
            case 3:
                return BrazeUser.B(value);
            case 4:
                return ((BrazeGeofenceManager.Companion) null).e(value);
            case 5:
                return BrazeProperties.e(value);
            default:
                return BrazeNotificationUtils.M(value);
        }
    }
}
