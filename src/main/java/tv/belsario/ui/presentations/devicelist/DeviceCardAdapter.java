/*
 * Card-style adapter for the CHROMECAST workflow: each row is a FrameLayout wrapping a
 * DeviceListItemView themed with themeRes, with a holder kept in the view tag for recycling. When
 * data changes it measures a fresh first row and sets the ListView height from scale, so setScale
 * and setDevices both resize the list.
 */
package tv.belsario.ui.presentations.devicelist;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.StyleRes;

import java.util.ArrayList;

import tv.belsario.R;
import tv.belsario.device.filter.DeviceInstance;
import tv.belsario.ui.presentations.views.DeviceListItemView;

public class DeviceCardAdapter extends DeviceAdapter {

    public DeviceCardAdapter(Context context, ListView listView, ArrayList<DeviceInstance> devices, @StyleRes int themeRes) {
        super(context, listView, devices, themeRes);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CardViewHolder holder;

        if (null == convertView) {
            holder = new CardViewHolder();
            // ContextThemeWrapper applies themeRes only to the item view, not to the wrapping
            // FrameLayout.
            holder.itemView = new DeviceListItemView(new ContextThemeWrapper(getContext(), themeRes));

            convertView = new FrameLayout(getContext());
            convertView.setId(R.id.vzb_deviceListItem_rootView);
            ((FrameLayout) convertView).addView(holder.itemView, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT));

            convertView.setTag(holder);
        } else {
            holder = (CardViewHolder) convertView.getTag();
        }

        holder.itemView.setDevice(getDevice(position));

        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        if (getDevices().isEmpty()) {
            super.notifyDataSetChanged();
            return;
        }

        // Adjust the height of the list when using cast layout

        View child = getView(0, null, getListView());
        // The throwaway row is measured with no size limit to get its natural height; resizing is
        // skipped once the ListView has been collected.
        if (null != child && null != getListView()) {
            child.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int itemHeight = child.getMeasuredHeight();

            // A fixed scale applies only with at least ceil(scale) devices. Example: scale 2.5, 80
            // px rows and 3 devices give 200 px; with 2 devices, or with AUTO_SCALE, the list
            // wraps its content.
            if (AUTO_SCALE != scale && getDevices().size() >= Math.ceil(scale)) {
                getListView().getLayoutParams().height = (int)(itemHeight * scale);
            } else {
                getListView().getLayoutParams().height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                getListView().getLayoutParams().width = RelativeLayout.LayoutParams.MATCH_PARENT;
            }

            getListView().requestLayout();
        }

        super.notifyDataSetChanged();
    }

    /**
     * Tag object kept on each row's root so recycled rows reuse their item view.
     */
    public class CardViewHolder {
        public DeviceListItemView itemView;

        private CardViewHolder() { }
    }

}
