/*
 * Listens for changes to telephony display info and forwards a network type code to the observer
 * through NetworkTypeObserver.a.
 */
package app.helpers;

import android.telephony.TelephonyCallback;
import android.telephony.TelephonyDisplayInfo;

import androidx.media3.common.util.NetworkTypeObserver;

public final class DisplayInfoCallback extends TelephonyCallback implements TelephonyCallback.DisplayInfoListener {
    public final NetworkTypeObserver observer;

    public DisplayInfoCallback(NetworkTypeObserver networkTypeObserver) {
        this.observer = networkTypeObserver;
    }

    @Override // android.telephony.TelephonyCallback.DisplayInfoListener
    public void onDisplayInfoChanged(TelephonyDisplayInfo telephonyDisplayInfo) {
        int override = telephonyDisplayInfo.getOverrideNetworkType();
        // Any of the three NR override types counts as NR. For example, NR_ADVANCED yields 10,
        // while NONE or LTE_CA yields 5.
        boolean networkTypeIsNr = override == TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_NSA || override == TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_NSA_MMWAVE || override == TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_ADVANCED;
        NetworkTypeObserver.a(observer, networkTypeIsNr ? 10 : 5);
    }
}
