/*
 * Creates a new UninitializedPropertyMapException and returns it to the caller instead of throwing
 * it.
 */
package app.compat;

import android.view.inspector.InspectionCompanion;

public final class UninitializedPropertyMapExceptions {
    public static InspectionCompanion.UninitializedPropertyMapException createUninitializedPropertyMapException() {
        return new InspectionCompanion.UninitializedPropertyMapException();
    }
}
