/*
 * Builds a vertical stack of a header, a scrollable device list and action controls in code, with
 * no inflated layout. The header and list each take a style resource read from an attribute of
 * this view's own styleable. That style is wrapped in a ContextThemeWrapper, so it acts as the
 * child's theme. The action controls use the plain context. All three children are created once in
 * the constructor and exposed through getters.
 */
package tv.belsario.ui.presentations.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.LinearLayoutCompat;

import tv.belsario.AppResources;
import tv.belsario.ui.drawable.StyleResolver;

public class CastIntroductionView extends SpacedLinearLayout {

    private final HeaderStackView headerStackView;
    private final DeviceListView deviceListView;
    private final ActionControlsView actionControlsView;

    public CastIntroductionView(Context context) {
        this(context, null);
    }

    public CastIntroductionView(Context context, @Nullable AttributeSet attrs) {
        // Both shorter constructors end here, so the default style attribute is
        // vzb_castIntroductionView unless the three-argument form is called directly.
        this(context, attrs, AppResources.attr.vzb_castIntroductionView);
    }

    public CastIntroductionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setOrientation(VERTICAL);

        int stackedHeaderStyle =
                StyleResolver.getStyleResourceId(
                        AppResources.styleable.VZBCastIntroductionView_vzb_headerStackViewStyle,
                        context,
                        attrs,
                        AppResources.styleable.VZBCastIntroductionView,
                        defStyleAttr);
        // With null attrs and 0 defStyleAttr, the child's styling comes from the wrapped theme
        // alone.
        headerStackView = new HeaderStackView(new ContextThemeWrapper(context, stackedHeaderStyle), null, 0);
        headerStackView.setLayoutOption(1);
        addView(headerStackView, new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT));

        int deviceListStyle =
                StyleResolver.getStyleResourceId(
                        AppResources.styleable.VZBCastIntroductionView_vzb_deviceListViewStyle,
                        context,
                        attrs,
                        AppResources.styleable.VZBCastIntroductionView,
                        defStyleAttr);
        deviceListView = new DeviceListView(new ContextThemeWrapper(context, deviceListStyle), null, 0);
        // The list omits the local phone entry and is limited to 2.5 visible rows, with scrolling
        // enabled.
        deviceListView.setShowPhoneAsOption(false);
        deviceListView.setMaxNumberOfVisibleRow(2.5f);
        deviceListView.setScrollable(true);
        addView(deviceListView, new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT));

        // Unlike the other two children, the action controls get no resolved style and use the
        // outer context as is.
        actionControlsView = new ActionControlsView(context);
        actionControlsView.setLayoutOption(0);
        addView(actionControlsView, new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT));
    }

    @NonNull
    public ActionControlsView getActionControlsView() {
        return actionControlsView;
    }

    @NonNull
    public DeviceListView getDeviceListView() {
        return deviceListView;
    }

    @NonNull
    public HeaderStackView getHeaderStackView() {
        return headerStackView;
    }
}
