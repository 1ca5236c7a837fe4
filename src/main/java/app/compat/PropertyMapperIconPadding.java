/*
 * Registers an int property named iconPadding with an inspector property mapper and returns the id
 * it assigns.
 */
package app.compat;

import android.view.inspector.PropertyMapper;

public final class PropertyMapperIconPadding {
    public static int mapIconPadding(PropertyMapper propertyMapper, int i) {
        return propertyMapper.mapInt("iconPadding", i);
    }
}
