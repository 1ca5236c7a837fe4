/*
 * Starts a ContentInfo.Builder prefilled from an existing ContentInfo.
 */
package app.helpers;

import android.view.ContentInfo;

public final class ContentInfoHelper {
    public static ContentInfo.Builder createBuilder(ContentInfo contentInfo) {
        return new ContentInfo.Builder(contentInfo);
    }
}
