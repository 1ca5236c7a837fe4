/*
 * Adds no behavior of its own: its constructor and notifyDataSetChanged only forward to
 * DeviceListAdapter, so rows and list resizing match it exactly.
 */
package tv.belsario.ui.presentations.devicelist;

import android.content.Context;
import android.widget.ListView;

import androidx.annotation.StyleRes;

import java.util.ArrayList;

import tv.belsario.device.filter.DeviceInstance;

/**
 * Variant of DeviceListAdapter used on phones.
 */
public class DeviceListAdapterAlt extends DeviceListAdapter {

    public DeviceListAdapterAlt(Context context, ListView listView, ArrayList<DeviceInstance> devices, @StyleRes int themeRes) {
        super(context, listView, devices, themeRes);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

}
