/*
 * Wraps a map into accessibility touch-delegate info, and marks a shortcut builder as long-lived
 * or not.
 */
package app.compat;

import android.content.pm.ShortcutInfo;
import android.view.accessibility.AccessibilityNodeInfo;

import java.util.Map;

public final class TouchDelegateLongLivedCompat {
    public static AccessibilityNodeInfo.TouchDelegateInfo createTouchDelegateInfo(Map map) {
        return new AccessibilityNodeInfo.TouchDelegateInfo(map);
    }

    public static void applyLongLived(ShortcutInfo.Builder builder, boolean z) {
        builder.setLongLived(z);
    }
}
