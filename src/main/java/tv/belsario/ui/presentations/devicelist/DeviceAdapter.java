/*
 * Holds the device list for a device picker together with weak references to the Context and
 * ListView, and reorders the list before showing it. The constructor and setDevices both run
 * prepareDevices, which sorts in place and moves the currently selected device to index 0.
 * Subclasses draw rows in getView and react to setScale and setDevices through
 * notifyDataSetChanged, which the constructor never calls.
 */
package tv.belsario.ui.presentations.devicelist;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import androidx.annotation.StyleRes;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import tv.belsario.d.cache.lastused.DeviceStateManagerProvider;
import tv.belsario.device.filter.DeviceInstance;
import tv.belsario.utils.Logger;

public abstract class DeviceAdapter extends BaseAdapter {

    // Auto scale the height of the list view, i.e. let ListView decide how to scale
    protected static final float AUTO_SCALE = -1f;

    // Scale the height of the list by a fixed number, e.g. 4 means the
    // height of the view will be 4x the height of a single list item.
    protected float scale = AUTO_SCALE;

    /**
     * Weak references: getContext and getListView return null once the referenced object has been
     * garbage collected.
     */
    private WeakReference<Context> contextRef;
    private WeakReference<ListView> listViewRef;
    private List<DeviceInstance> devices;
    @StyleRes
    protected int themeRes;

    public Context getContext() {
        return null != contextRef.get() ? contextRef.get() : null;
    }

    public ListView getListView() {
        return null != listViewRef.get() ? listViewRef.get() : null;
    }

    public DeviceInstance getDevice(int position) {
        // A position past the end returns null; a negative position still throws.
        if (position >= devices.size()) {
            return null;
        }
        return devices.get(position);
    }

    public void setScale(float scale) {
        this.scale = scale;
        notifyDataSetChanged();
    }

    /**
     * Sorts and mutates the given list and returns that same list. Example: sorted [A, B, C] with
     * C selected becomes [C, A, B]; with no match or no selection the sorted order stays; null
     * comes back as null.
     */
    public List<DeviceInstance> prepareDevices(List<DeviceInstance> devices) {
        DeviceInstance lastUsedDevice = DeviceStateManagerProvider.getInstance().getSelectedDevice();

        if (null != devices) {
            try {
                // A failed sort is only logged, and the selected-device move still runs.
                Collections.sort(devices);
            } catch (Exception e) {
                Logger.w(getClass().getSimpleName(), e.getLocalizedMessage());
            }

            // Move the last used device to the top if it is in the list
            if (null != lastUsedDevice) {
                Iterator<DeviceInstance> iterator = devices.iterator();
                while (iterator.hasNext()) {
                    if (iterator.next().equals(lastUsedDevice)) {
                        iterator.remove();
                        // Inserts the manager's own instance; breaking right after the add keeps
                        // the now-stale iterator from being used again.
                        devices.add(0, lastUsedDevice);
                        break;
                    }
                }
            }
        }

        return devices;
    }

    public void setDevices(List<DeviceInstance> devices) {
        this.devices = prepareDevices(devices);
        notifyDataSetChanged();
    }

    public DeviceAdapter(Context context, ListView listView, ArrayList<DeviceInstance> devices, @StyleRes int themeRes) {
        contextRef = new WeakReference<>(context);
        listViewRef = new WeakReference<>(listView);

        this.devices = prepareDevices(devices);
        this.themeRes = themeRes;
    }

    public List<DeviceInstance> getDevices() {
        return devices;
    }

    @Override
    public int getCount() {
        return this.devices.size();
    }

    @Override
    public Object getItem(int position) {
        return getDevice(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are row positions, so an id names a slot, not a particular device.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

}
