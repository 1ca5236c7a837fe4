/*
 * Returns package-info flags with no bits set; PackageInfoFlags requires API 33.
 */
package app.deferred;

import android.content.pm.PackageManager;

public final class PackageInfoFlagsProvider {
    public static PackageManager.PackageInfoFlags defaultPackageInfoFlags() {
        return PackageManager.PackageInfoFlags.of(0L);
    }
}
