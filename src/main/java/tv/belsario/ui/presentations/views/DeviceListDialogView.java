/*
 * Fills a DialogView with the device-list layout once, in the constructor, and keeps the
 * DeviceListView found there.
 */
package tv.belsario.ui.presentations.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import tv.belsario.AppResources;

public class DeviceListDialogView extends DialogView {

    final DeviceListView deviceListView;

    public DeviceListDialogView(Context context) {
        this(context, null);
    }

    public DeviceListDialogView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DeviceListDialogView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        super.setContentView(AppResources.layout.vzb_view_device_list_dialog);

        deviceListView = (DeviceListView) findViewById(AppResources.id.device_list_view);

    }

    /**
     * Left empty so callers cannot replace the content; the constructor calls super to inflate it.
     */
    @Override
    public void setContentView(int layoutResID) {
        // Do not use, since view has been inflated in constructor
    }

}
