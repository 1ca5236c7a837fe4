/*
 * Hands out a new, empty AdData.Builder on each call to createBuilder.
 */
package app.media.net;

import android.adservices.common.AdData;

public final class AdDataBuilders {
    public static AdData.Builder createBuilder() {
        return new AdData.Builder();
    }

}
