// Stand-in for Fire OS's HDMI-CEC system service (exists only on Fire TV devices): there is no TV
// on this host, so a power-on request is only logged.
package com.amazon.android.service.hdmi;

import android.util.Log;

public class AmazonHdmiServiceManager {
    public void turnTvOn() {
        Log.i("AmazonHdmiService", "turnTvOn");
    }
}
