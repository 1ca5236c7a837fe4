/*
 * Holds integer resource identifiers for the search feature, grouped by resource type into nested
 * classes: view ids, a layout, drawables, a dimension and strings.
 */
package com.elnefen.feature_search;

public final class AppResources {

    /**
     * ActivitySearchBinding.bind looks up each of these six ids, so they must match the views
     * declared in the activity_search layout.
     */
    public static final class id {
        /**
         * These fields are static but not final, so they are not compile-time constants and cannot
         * be used as switch case labels.
         */
        public static int appbar_back_arrow = 0x7f0a006f;
        public static int searchBar = 0x7f0a039b;
        public static int searchResultsRV = 0x7f0a039c;
        public static int searchSpinner = 0x7f0a039d;
        public static int searchToolbarTitle = 0x7f0a039e;
        public static int toolbar = 0x7f0a0447;
    }

    public static final class layout {
        public static int activity_search = 0x7f0d0020;
    }

    public static final class drawable {
        public static int ic_search = 0x7f080233;
        public static int searchview_background = 0x7f0802f4;
    }

    public static final class dimen {
        public static int search_item_spacer = 0x7f0703ac;
    }

    public static final class string {
        public static int appbar_back = 0x7f140021;
        public static int clear_search_desc = 0x7f140070;
        public static int no_search_results = 0x7f140186;
        public static int search_bar_text = 0x7f1401c1;
        public static int title_search = 0x7f1401ee;
    }
}
