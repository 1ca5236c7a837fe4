/*
 * Reads the carrier named by the SIM and the carrier of the network the device is registered on,
 * both through the TelephonyManager taken from the stored Context. Each getter returns a new list
 * holding at most one name, or an empty list when the context, the service or the name is null,
 * and logs the list.
 */
package tv.belsario.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.ArrayList;

/*
  CarrierInfo

  This class captures the Current and Registered telecom carriers for mobile devices
 */

public class CarrierInfo {

    private static final String LOG_TAG = CarrierInfo.class.getSimpleName();


    private final Context context;

    public CarrierInfo(Context context) {
        this.context = context;
    }

    private TelephonyManager getTelephonyManager() {
        TelephonyManager telephonyManager = null;
        // A null context gives a null manager, so both getters return empty lists instead of
        // throwing.
        if (context != null) {
            telephonyManager = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);
        }
        return telephonyManager;
    }

    public ArrayList<String> getCurrentCarriers() {
        ArrayList<String> currentCarriers = new ArrayList<String>();
        TelephonyManager tm = getTelephonyManager();
        if (tm != null) {
            String simOperatorName = tm.getSimOperatorName();
            if (simOperatorName != null) {
                currentCarriers.add(simOperatorName);
            }
        }

        Logger.v(LOG_TAG, "CurrentCarriers: " + currentCarriers);

        return currentCarriers;

    }

    public ArrayList<String> getRegisteredCarriers() {
        ArrayList<String> registeredCarriers = new ArrayList<String>();
        TelephonyManager tm = getTelephonyManager();
        if (tm != null) {
            // While roaming, this registered network's name can differ from the SIM operator name
            // read in getCurrentCarriers.
            String networkOperatorName = tm.getNetworkOperatorName();
            if (networkOperatorName != null) {
                registeredCarriers.add(networkOperatorName);
            }
        }

        Logger.v(LOG_TAG, "RegisteredCarriers: " + registeredCarriers);

        return registeredCarriers;
    }

}
