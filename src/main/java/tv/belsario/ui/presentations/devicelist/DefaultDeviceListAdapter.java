/*
 * Subclass of DeviceListAdapter that only forwards its constructor arguments; DeviceAdapterFactory
 * returns it for non-phone screens outside the cast workflow.
 */
package tv.belsario.ui.presentations.devicelist;

import android.content.Context;
import android.widget.ListView;

import androidx.annotation.StyleRes;

import java.util.ArrayList;

import tv.belsario.device.filter.DeviceInstance;

public class DefaultDeviceListAdapter extends DeviceListAdapter {

    public DefaultDeviceListAdapter(Context context, ListView listView, ArrayList<DeviceInstance> devices, @StyleRes int themeRes) {
        super(context, listView, devices, themeRes);
    }

}
