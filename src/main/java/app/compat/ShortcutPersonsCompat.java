/*
 * Attaches an array of Person objects to a shortcut builder, and sets a RenderNode's X pivot.
 */
package app.compat;

import android.app.Person;
import android.content.pm.ShortcutInfo;
import android.graphics.RenderNode;

public final class ShortcutPersonsCompat {
    public static void applyPersons(ShortcutInfo.Builder builder, Person[] personArr) {
        builder.setPersons(personArr);
    }

    public static void applyPivotX(RenderNode renderNode, float f) {
        renderNode.setPivotX(f);
    }
}
