/*
 * Holds the onboarding feature's Android resource IDs as int fields, grouped by resource type in
 * nested classes. The binding classes pass the id values to child-view lookups and the layout
 * values to inflation. The other groups are plain lookup keys for colors, dimensions, strings and
 * styles. No field is final, so none is a compile-time constant, and none can serve as a switch
 * case label.
 */
package com.elnefen.feature_onboarding;

public final class OnboardingResources {

    /**
     * Each value is a color resource ID, not an ARGB color, so resolve it through Resources or a
     * Context before using it as a color.
     */
    public static final class color {

        public static int edittext_hint_color = 2131099831;

        public static int error_snippet_color = 2131099834;

        public static int mtrl_textinput_default_box_stroke_color = 2131100514;

        public static int select_market_font_color = 2131100542;

        public static int text_input_box_stroke = 2131100562;

    }

    /**
     * Dimension resource ID; the int is only a key, and resolving it through Resources gives the
     * actual size.
     */
    public static final class dimen {

        public static int onboarding_screen_side_margin = 2131166109;

    }

    /**
     * View IDs that the binding classes pass to ViewBindings.findChildViewById; if a layout lacks
     * one of these IDs, that binding's bind method throws with the view's resource name.
     */
    public static final class id {

        public static int changeCityBt = 2131362000;

        public static int cityNameTextTV = 2131362005;

        public static int descriptionTextTV = 2131362163;

        public static int error_cause = 2131362247;

        public static int error_instructions = 2131362250;

        public static int icon_alert = 2131362379;

        public static int loadingSpinner = 2131362435;

        public static int marketItem = 2131362446;

        public static int onboardingSelectMarket_LoadingView = 2131362605;

        public static int onboardingZip_guidelineEnd = 2131362606;

        public static int onboardingZip_guidelineStart = 2131362607;

        public static int onboardingZip_mainContainer = 2131362608;

        public static int selectMarketBottomSheetRV = 2131362742;

        public static int startWatchingBt = 2131362808;

        public static int stationNameTextTV = 2131362815;

        public static int topLogoIV = 2131362894;

        public static int zipScreen_descriptionTextTV = 2131363149;

        public static int zipScreen_disclaimerTV = 2131363150;

        public static int zipScreen_editText = 2131363151;

        public static int zipScreen_nextBt = 2131363152;

        public static int zipScreen_textInputLayout = 2131363153;

        public static int zipScreen_titleTextTV = 2131363154;

        public static int zipScreen_topLogoIV = 2131363155;

        /**
         * Shares its name with layout.zip_error_snippet but holds a separate value: this one is
         * the view ID of the snippet included in the zip entry layout, and the other is the layout
         * that ZipErrorSnippetBinding inflates.
         */
        public static int zip_error_snippet = 2131363156;

    }

    /**
     * Layout resource IDs, each inflated by the inflate method of the matching binding class.
     */
    public static final class layout {

        public static int activity_onboarding_select_market = 2131558430;

        public static int activity_onboarding_zip_entry = 2131558431;

        public static int market_list_item = 2131558547;

        public static int select_market_bottom_sheet = 2131558651;

        public static int zip_error_snippet = 2131558756;

    }

    /**
     * String resource IDs; resolve them through Resources or a Context to get the text.
     */
    public static final class string {

        public static int enable_location = 2132017318;

        public static int maybe_later = 2132017446;

        public static int onboarding_change_city = 2132017560;

        public static int onboarding_default_station = 2132017561;

        public static int onboarding_descriptive_text = 2132017562;

        public static int onboarding_invalid_zip = 2132017563;

        public static int onboarding_location_error_cause = 2132017564;

        /**
         * This name and onboarding_location_error_intructions below differ in spelling and carry
         * different values, so they refer to two separate string entries.
         */
        public static int onboarding_location_error_instruction = 2132017565;

        public static int onboarding_location_error_intructions = 2132017566;

        public static int onboarding_location_error_title = 2132017567;

        public static int onboarding_location_failed = 2132017568;

        public static int onboarding_location_searching = 2132017569;

        public static int onboarding_need_to_select_station = 2132017570;

        public static int onboarding_no_coord_for_zip = 2132017571;

        public static int onboarding_searching_market = 2132017572;

        public static int onboarding_searching_zip = 2132017573;

        public static int onboarding_select_market_description = 2132017574;

        public static int onboarding_select_market_dropdown_text = 2132017575;

        public static int onboarding_start_watching = 2132017576;

        public static int onboarding_welcome = 2132017577;

        public static int onboarding_zip_description = 2132017578;

        public static int onboarding_zip_disclaimer = 2132017579;

        public static int onboarding_zip_hint = 2132017580;

        public static int onboarding_zip_next_button = 2132017581;

        public static int onboarding_zip_title = 2132017582;

        public static int vl_logo_description = 2132017660;

    }

    /**
     * Style resource IDs; like the other groups, these are keys, not style objects.
     */
    public static final class style {

        public static int OnboardingDescriptionText = 2132083257;

        public static int OnboardingDropdown = 2132083258;

        public static int OnboardingTextInputLayout = 2132083259;

        public static int OnboardingTitleText = 2132083260;

        public static int OnboardingWelcomeTitleText = 2132083261;

    }

}
