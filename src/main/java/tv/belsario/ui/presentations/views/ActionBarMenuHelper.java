/*
 * Adds a dismiss ("X") item to an activity's options menu when the theme turns it on. The item's
 * icon is tinted with one theme colour normally and another while pressed. The single static
 * method reads the theme flag and colours, builds a two-state drawable, and then adds the item.
 * Any exception thrown along the way is caught and only logged, so the caller never sees an error.
 */
package tv.belsario.ui.presentations.views;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Menu;
import android.view.MenuItem;

import androidx.core.content.ContextCompat;

import tv.belsario.AppResources;
import tv.belsario.net.ssl.ViewUtil;
import tv.belsario.utils.Logger;

public class ActionBarMenuHelper {

    public static void addDismissMenuItem(Activity activity, Menu menu)
    {

        try {

            // A theme integer of zero hides the item and any other value shows it; the drawable
            // below is built before this check, whichever way it goes.
            final boolean showDismissXButton = ViewUtil.getThemeInteger(activity, AppResources.attr.vzb_actionBarShowDismissXButton) != 0;

            // Color to be used for menu items
            int menuItemColor = ViewUtil.getThemeColor(activity,AppResources.attr.vzb_actionBarMenuItemColor);

            StateListDrawable actionDrawable = new StateListDrawable();

            Drawable pressedActionDrawable = ContextCompat.getDrawable(activity, AppResources.drawable.vzb_ic_action_dismiss);

            int pressedMenuItemColor = ViewUtil.getThemeColor(activity,AppResources.attr.vzb_secondaryColor);

            // mutate() gives this drawable its own state, so the colour filter does not tint other
            // drawables loaded from the same resource.
            pressedActionDrawable.mutate().setColorFilter(pressedMenuItemColor, PorterDuff.Mode.SRC_ATOP);
            actionDrawable.addState(new int[]{android.R.attr.state_pressed}, pressedActionDrawable);

            Drawable normalActionDrawable = ContextCompat.getDrawable(activity, AppResources.drawable.vzb_ic_action_dismiss);

            normalActionDrawable.mutate().setColorFilter(menuItemColor, PorterDuff.Mode.SRC_ATOP);
            // The empty state set matches every state, so it must be added after the pressed
            // entry: StateListDrawable uses the first entry that matches, and adding this one
            // first would hide the pressed tint.
            actionDrawable.addState(new int[]{}, normalActionDrawable);

            if (showDismissXButton) {

                // Add dismiss menu item

                String accessibilityDismissLabel = "";
                if (activity != null) {
                    accessibilityDismissLabel = activity.getResources().getString(AppResources.string.vzb_accessibility_dismiss);
                }
                // The string resource becomes the item's title; the fixed id lets the item be
                // recognised when it is selected.
                MenuItem dismissMenuItem = menu.add(Menu.NONE, AppResources.id.menu_item_dismiss, Menu.NONE, accessibilityDismissLabel);

                dismissMenuItem.setIcon(actionDrawable).setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
            }
        }catch(Exception ex){
            // Catches any failure in the steps above, including a missing theme attribute or
            // drawable, and only logs a warning.
            Logger.w("Belsario", "ActionBar menu resource id not found");
        }

    }
}
