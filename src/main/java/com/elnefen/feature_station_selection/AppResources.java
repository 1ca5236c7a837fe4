/*
 * Holds integer Android resource ids for the station selection module, split into nested classes
 * by resource type so code reads them as AppResources.layout.x or AppResources.id.x. The binding
 * classes in this module pass the layout ids to LayoutInflater.inflate and the id values to
 * ViewBindings.findChildViewById.
 */
package com.elnefen.feature_station_selection;

public final class AppResources {

    /**
     * The fields are not final, so any assignment at runtime changes what every later lookup
     * receives.
     */
    public static final class layout {
        public static int activity_station_selection = 2131558435;
        public static int row_selectable_station = 2131558641;
    }

    public static final class id {
        public static int appbar_back_arrow = 2131361903;
        public static int stationSelectionRecycler = 2131362817;
        public static int stationSelectionToolbar = 2131362818;
        public static int stationSelectionToolbarTitle = 2131362819;
        public static int stationNameTV = 2131362814;
        public static int stationLocationTV = 2131362813;
        public static int stationSelectedCheckmark = 2131362816;
    }

    public static final class style {
        public static int SettingsSelectableStationTitle = 2132083330;
        public static int SettingsSelectableStationSubtitle = 2132083329;
    }

    public static final class string {
        public static int appbar_back = 2132017185;
        public static int city_toolbar_title = 2132017263;
    }

    public static final class drawable{
        public static int vector_checkmark = 2131231497;
    }

    public static final class color{
        public static int selectable_station_subtitle_color = 2131100543;
        public static int selectable_station_title_color = 2131100544;
    }
}
