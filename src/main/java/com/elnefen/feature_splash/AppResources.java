/*
 * Integer resource identifiers for the splash feature, grouped by type: the loading spinner and
 * top logo view ids, the splash layout, and three location status strings.
 */
package com.elnefen.feature_splash;

public final class AppResources {

    public static final class id {
        public static int splash_loadingSpinner = 0x7f0a03e7;
        public static int splash_topLogoIV = 0x7f0a03e8;
    }

    public static final class layout {
        public static int activity_splash = 0x7f0d0022;
    }

    public static final class string {
        public static int location_denied = 0x7f1400fd;
        public static int location_failed = 0x7f1400fe;
        public static int location_searching = 0x7f1400ff;
    }
}
