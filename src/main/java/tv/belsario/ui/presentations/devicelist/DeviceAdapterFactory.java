/*
 * Chooses the device-list adapter: the card layout whenever the configured workflow is CHROMECAST,
 * otherwise the phone variant on phones and the default list elsewhere.
 */
package tv.belsario.ui.presentations.devicelist;

import android.content.Context;
import android.widget.ListView;

import androidx.annotation.StyleRes;

import java.util.ArrayList;

import tv.belsario.api.LayoutsConfig;
import tv.belsario.net.ssl.ViewUtil;
import tv.belsario.device.filter.DeviceInstance;
import tv.belsario.ui.UiManager;

public class DeviceAdapterFactory {

    public static DeviceAdapter createAdapter(Context ctx, ListView listView, ArrayList<DeviceInstance> devices, @StyleRes int themeRes) {
        boolean isPhone = ViewUtil.isPhone(ctx);

        // Figure out the workflow first
        LayoutsConfig.WorkflowType workflow = UiManager.getLayoutsConfig().getWorkflowType();

        // Workflow is tested before device class, so a phone in the CHROMECAST workflow still gets
        // card rows.
        if (LayoutsConfig.WorkflowType.CHROMECAST.equals(workflow)) {
            return new DeviceCardAdapter(ctx, listView, devices, themeRes);
        }

        if (isPhone) {
            return new DeviceListAdapterAlt(ctx, listView, devices, themeRes);
        }

        return new DefaultDeviceListAdapter(ctx, listView, devices, themeRes);
    }

}
