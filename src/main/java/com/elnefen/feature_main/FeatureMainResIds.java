/*
 * Holds this feature's integer resource ids as public static fields, grouped into nested classes
 * named after the Android resource type: anim, color, dimen, drawable, id, layout, navigation,
 * string and style. Code reads them by qualified name. The binding classes, for example, inflate
 * with FeatureMainResIds.layout.activity_error and find a view with FeatureMainResIds.id.retryBt.
 * The fields carry no final modifier, so they are not compile-time constants, and every reader
 * sees whatever value was last assigned. No method reads or writes them here; the class is a
 * passive table of numbers.
 */
package com.elnefen.feature_main;

/**
 * The outer class has no fields or methods of its own; every value lives in a nested class. A name
 * only means something together with its group, and because the fields are not final, none of them
 * can be a case label in a switch statement, which needs constant expressions, so compare with ==
 * in if chains instead.
 */
public final class FeatureMainResIds {

    /**
     * Each group's values fall in a numeric range that overlaps no other group listed here. anim
     * starts at 2130771980, the lowest value in the class, and style ends at 2132083909, the
     * highest.
     */
    public static final class anim {
        public static int anim_left = 2130771980;
        public static int anim_right = 2130771981;
    }

    /**
     * Within this group, as in every other group here, values ascend in the order the fields are
     * listed, here from 2131099675 to 2131099870.
     */
    public static final class color {
        public static int alert_bar_dark_red = 2131099675;
        public static int alert_bar_light_red = 2131099676;
        public static int bottom_nav_item_tint = 2131099694;
        public static int bottom_nav_item_tint_live = 2131099695;
        public static int image_overlay_statelist = 2131099861;
        public static int live_epg_underlay_color = 2131099867;
        public static int live_not_selected_tab_color = 2131099868;
        public static int live_not_selected_tint_color = 2131099869;
        public static int live_selected_tab_color = 2131099870;
    }

    /**
     * Thirty-one dimension ids, from 2131165265 to 2131166278. Code reading one through Resources
     * gets a size for the current device, but the field itself is only the id.
     */
    public static final class dimen {
        public static int alert_bar_layout_height = 2131165265;
        public static int alert_bar_layout_margin = 2131165266;
        public static int alert_description_end_margin = 2131165267;
        public static int alert_text_margins = 2131165268;
        public static int design_bottom_navigation_active_item_max_width = 2131165359;
        public static int design_bottom_navigation_item_max_width = 2131165365;
        public static int mainScreenTopLogoHeight = 2131165839;
        public static int overscan_margin = 2131166112;
        public static int scheduleItemDescriptionTextSize = 2131166118;
        public static int scheduleItemTextSize = 2131166119;
        public static int scheduleLabelsTextSize = 2131166120;
        public static int scheduleTimeWidth = 2131166121;
        public static int schedule_arrow_size = 2131166122;
        public static int schedule_spacing = 2131166123;
        public static int settings_item_text_size = 2131166125;
        public static int settings_top_spacing = 2131166127;
        public static int shows_content_left_right_spacing = 2131166128;
        public static int shows_cta_bottom_margin = 2131166129;
        public static int shows_cta_height = 2131166130;
        public static int shows_cta_text_left_margin = 2131166131;
        public static int shows_cta_text_size = 2131166132;
        public static int shows_cta_top_margin = 2131166133;
        public static int shows_description_bottom_margin = 2131166134;
        public static int shows_description_text_size = 2131166135;
        public static int shows_recycler_top_margin = 2131166136;
        public static int shows_title_top_margin = 2131166137;
        public static int watch_now_button_circle = 2131166274;
        public static int watch_now_button_height = 2131166275;
        public static int watch_now_button_play_indicator = 2131166276;
        public static int watch_now_button_right_margin = 2131166277;
        public static int watch_now_button_width = 2131166278;
    }

    /**
     * ic_live, ic_search and ic_settings also appear in the id group with different values:
     * drawable.ic_live is 2131231133 while id.ic_live is 2131362373. The group must match the kind
     * of lookup the value is passed to.
     */
    public static final class drawable {
        public static int alert_bar_background = 2131230853;
        public static int alert_bar_bottom_gradient = 2131230854;
        public static int alert_bar_watch_button_background = 2131230855;
        public static int bg_season_modal = 2131230861;
        public static int bottom_sheet_drawer = 2131230862;
        public static int ic_arrow_right = 2131231082;
        public static int ic_home = 2131231130;
        public static int ic_live = 2131231133;
        public static int ic_news = 2131231276;
        public static int ic_schedule = 2131231282;
        public static int ic_search = 2131231283;
        public static int ic_settings = 2131231285;
        public static int ic_shows = 2131231286;
        public static int play_indicator_red = 2131231429;
        public static int play_indicator_white = 2131231430;
        public static int red_circle = 2131231475;
        public static int season_selector = 2131231477;
        public static int vector_down_arrow = 2131231499;
        public static int vector_play_clickable = 2131231502;
        public static int vector_up_arrow = 2131231503;
        public static int white_circle = 2131231743;
    }

    /**
     * The largest group, with 92 entries. ActivityErrorBinding and ActivityMainBinding resolve
     * every child view they find from entries here, such as descriptionTextTV and nav_view.
     */
    public static final class id {
        public static int action_navigation_news_to_navigation_shows = 2131361866;
        public static int action_navigation_ondemand_to_navigation_shows = 2131361867;
        public static int action_navigation_onlive_to_navigation_shows = 2131361868;
        public static int action_navigation_shows_to_navigation_news = 2131361869;
        public static int action_navigation_shows_to_navigation_ondemand = 2131361870;
        public static int action_navigation_shows_to_navigation_shows = 2131361871;
        public static int action_navigation_showstab_to_navigation_shows = 2131361872;
        public static int alert_bar_subtitle_tv = 2131361889;
        public static int alert_bar_title_tv = 2131361890;
        public static int appbar_back_arrow = 2131361903;
        public static int bottomBlurView = 2131361933;
        public static int brazeIdBt = 2131361939;
        public static int btn_belsarioRemoteButton = 2131361948;
        public static int carousel = 2131361964;
        public static int content_container = 2131362134;
        public static int deepLink = 2131362157;
        public static int deepLink2 = 2131362158;
        public static int demandSpinner = 2131362161;
        public static int descriptionTextTV = 2131362163;
        public static int episodeCount = 2131362243;
        public static int errorTextTV = 2131362246;
        /**
         * error_guidelineStart and error_guidelineEnd keep their underscores here, while
         * ActivityErrorBinding exposes them as errorGuidelineStart and errorGuidelineEnd, so a
         * rename has to follow both spellings.
         */
        public static int error_guidelineEnd = 2131362248;
        public static int error_guidelineStart = 2131362249;
        public static int error_mainContainer = 2131362251;
        public static int focused_watch_now_button = 2131362332;
        public static int fullEpgItem_Description = 2131362340;
        public static int fullEpgItem_Time = 2131362341;
        public static int fullEpgItem_Title = 2131362342;
        public static int fullEpg_LoadingView = 2131362343;
        public static int fullEpg_recycler = 2131362344;
        public static int hardcodedCrashBt = 2131362360;
        public static int helloWorldTV = 2131362365;
        public static int ic_live = 2131362373;
        public static int ic_playing = 2131362374;
        public static int ic_search = 2131362375;
        public static int ic_settings = 2131362376;
        public static int items_container = 2131362403;
        public static int liveAlertBar = 2131362424;
        public static int liveContainer = 2131362425;
        public static int liveScreen_videoFrag = 2131362426;
        public static int liveSpinner = 2131362427;
        public static int liveTV = 2131362428;
        public static int liveTab_videoContainer = 2131362429;
        public static int live_background = 2131362430;
        public static int mainScreen_toolbar = 2131362444;
        public static int mainScreen_topLogoIV = 2131362445;
        /**
         * Same name as navigation.mobile_navigation but a different value, 2131362480 against
         * 2131820544, so the two are not interchangeable.
         */
        public static int mobile_navigation = 2131362480;
        public static int nav_host_fragment_activity_main = 2131362566;
        public static int nav_view = 2131362568;
        public static int navigation_news = 2131362576;
        public static int navigation_ondemand = 2131362577;
        public static int navigation_onlive = 2131362578;
        public static int navigation_settings = 2131362579;
        public static int navigation_shows = 2131362580;
        public static int navigation_showsTab = 2131362581;
        public static int newsSpinner = 2131362585;
        public static int newsTab_nowPlaying = 2131362586;
        public static int newsTab_recycler = 2131362587;
        public static int newsTab_videoContainer = 2131362588;
        public static int newsTab_videoFrag = 2131362589;
        public static int newsTab_videoTitle = 2131362590;
        public static int nowPlayingContainer = 2131362600;
        public static int nowcastStatusIndicator = 2131362601;
        public static int playOverlayIconImg = 2131362654;
        public static int play_circle_layout = 2131362655;
        public static int playlistsRV = 2131362668;
        public static int retryBt = 2131362695;
        public static int seasonSelectorBottomSheet = 2131362729;
        public static int seasonTitle = 2131362730;
        public static int seasonsList = 2131362732;
        public static int settingsToolbarTitle = 2131362749;
        public static int settings_toolbar = 2131362750;
        public static int showsScreen_videoContainer = 2131362767;
        public static int showsScreen_videoFrag = 2131362768;
        public static int showsSpinner = 2131362769;
        public static int showsTrailerImageView = 2131362771;
        public static int textView = 2131362861;
        public static int toolbar_blur = 2131362888;
        /**
         * topLogoIV, 2131362894, is the id ActivityErrorBinding looks up; mainScreen_topLogoIV,
         * 2131362445, is a separate id.
         */
        public static int topLogoIV = 2131362894;
        public static int tvAbout = 2131362907;
        public static int tvAdditionalInfo = 2131362908;
        public static int tvCaliforniaPrivacy = 2131362909;
        public static int tvChangeLocation = 2131362910;
        public static int tvFullGuide = 2131362911;
        public static int tvInterestBasedAds = 2131362912;
        public static int tvNowPlaying = 2131362913;
        public static int tvNowPlayingTitle = 2131362914;
        public static int tvPrivacyNotice = 2131362915;
        public static int tvSendFeedback = 2131362916;
        public static int tvTermsOfUse = 2131362919;
        public static int tvUserStatus = 2131362920;
        public static int view = 2131362945;
    }

    /**
     * activity_error and activity_main are the two layouts the binding classes inflate. Their root
     * views must be ConstraintLayouts because each bind method casts the root to that type.
     */
    public static final class layout {
        public static int activity_error = 2131558428;
        public static int activity_main = 2131558429;
        public static int activity_settings = 2131558433;
        public static int activity_test = 2131558436;
        public static int alert_bar = 2131558439;
        public static int fragment_news = 2131558522;
        public static int fragment_ondemand = 2131558523;
        public static int fragment_onlive = 2131558524;
        public static int fragment_season_selector = 2131558525;
        public static int fragment_shows = 2131558526;
        public static int full_epg_item = 2131558529;
        public static int item_live = 2131558537;
        public static int item_now_playing = 2131558538;
        public static int item_season = 2131558540;
        public static int schedule_preview = 2131558642;
        public static int toolbar_custom = 2131558658;
        public static int watch_now_button = 2131558753;
    }

    public static final class navigation {
        public static int mobile_navigation = 2131820544;
    }

    /**
     * A reader resolves the text through Resources at run time, so the id stays the same whatever
     * text the current configuration supplies.
     */
    public static final class string {
        public static int alert_bar_watch_now = 2132017182;
        public static int app_name = 2132017184;
        public static int appbar_back = 2132017185;
        public static int email_app_chooser_title = 2132017310;
        public static int email_app_version = 2132017311;
        public static int email_braze_id = 2132017312;
        public static int email_current_channel = 2132017313;
        public static int email_device = 2132017314;
        public static int email_operating_system = 2132017315;
        public static int email_operating_system_version = 2132017316;
        public static int email_subject = 2132017317;
        public static int end_of_live_alert_video_button = 2132017319;
        public static int end_of_live_alert_video_title = 2132017320;
        public static int epg_collapsed = 2132017321;
        public static int epg_expanded = 2132017322;
        public static int now_playing = 2132017545;
        public static int on_cutover = 2132017558;
        public static int on_live = 2132017559;
        public static int settings_about = 2132017616;
        public static int settings_additional_info = 2132017617;
        public static int settings_change_location = 2132017618;
        public static int settings_change_location_content_description = 2132017619;
        public static int settings_click_error = 2132017620;
        public static int settings_interest_based_ads = 2132017621;
        public static int settings_interest_based_ads_content_description = 2132017622;
        public static int settings_new_user = 2132017623;
        public static int settings_privacy_notice = 2132017624;
        public static int settings_privacy_notice_content_description = 2132017625;
        public static int settings_returning_user = 2132017626;
        public static int settings_send_feedback = 2132017627;
        public static int settings_send_feedback_content_description = 2132017628;
        public static int settings_terms_of_use = 2132017629;
        public static int settings_terms_of_use_content_description = 2132017630;
        public static int settings_your_privacy_choices = 2132017631;
        public static int settings_your_privacy_choices_content_description = 2132017632;
        public static int title_home = 2132017642;
        public static int title_news = 2132017643;
        public static int title_ondemand = 2132017644;
        public static int title_onlive = 2132017645;
        public static int title_search = 2132017646;
        public static int title_settings = 2132017647;
        public static int title_shows = 2132017648;
        public static int up_next = 2132017649;
        public static int view_full_guide = 2132017656;
        public static int view_full_guide_content_description = 2132017657;
    }

    /**
     * Names containing an underscore, such as BottomNavBar_TextAppearance, are separate entries
     * with their own values: 2132082986 against 2132082985 for BottomNavBar.
     */
    public static final class style {
        public static int AlertBarWatchNowButton = 2132082689;
        public static int BottomNavBar = 2132082985;
        public static int BottomNavBar_TextAppearance = 2132082986;
        public static int Divider = 2132083187;
        public static int EpgFutureItemTime = 2132083188;
        public static int EpgItemDescription = 2132083189;
        public static int EpgItemTitle = 2132083190;
        public static int EpgNowPlayingItemTime = 2132083191;
        public static int HomeTabVideoTitleText = 2132083231;
        public static int NewsTabVideoTitleText = 2132083255;
        public static int NowPlayingLabel = 2132083256;
        public static int SettingItem = 2132083325;
        public static int SettingsDivider = 2132083326;
        public static int WeatherTabVideoTitleText = 2132083909;
    }
}
