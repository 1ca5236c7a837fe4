/*
 * Collects integer Android resource ids for the video player module, grouped into nested classes
 * named after resource types: dimen, drawable, id, layout, string and color. Code reaches them as
 * AppResources.type.name, the same way the binding classes in this document use their modules'
 * ids. Each value is an id only; turning it into a size, color, text or view takes a Resources
 * lookup or a view search with it.
 */
package com.elnefen.feature_video_player;

public final class AppResources {

    // Dimens
    public static final class dimen {
        /**
         * A dimen id is not a pixel count; Resources.getDimensionPixelSize or getDimension
         * converts it to a size for the current display density.
         */
        public static int small_text_size_15 = 2131166153;
        public static int small_text_size_14 = 2131166152;
        public static int smallest_text_size = 2131166154;
        public static int large_text_size = 2131165456;
        public static int medium_text_size = 2131165881;

        public static int video_player_loading_container_size = 2131166183;
        public static int video_player_loading_spinner_size = 2131166184;
        public static int video_player_fullscreen_bt_margin = 2131166181;
        public static int video_player_fullscreen_bt_height = 2131166180;
        public static int video_player_controls_margin = 2131166179;
        public static int video_player_gradient_size = 2131166182;
        public static int video_player_control_series_size = 2131166175;
        public static int video_player_control_title_size = 2131166177;
        public static int video_player_control_description_size = 2131166173;
        public static int video_player_control_duration_min_width = 2131166174;
        public static int video_player_control_timer_text_sizes = 2131166176;
        public static int video_player_seekbar_height = 2131166185;
        public static int video_player_bg_corner_size = 2131166171;
        public static int exo_media_button_width = 2131165419;
        public static int exo_media_button_height = 2131165418;
        public static int video_player_controls_container_margin = 2131166178;
        public static int video_player_cc_button_padding = 2131166172;

        //Margins
        public static int video_control_view_margin = 2131166170;
    }

    //Drawables
    public static final class drawable {
        /**
         * Drawable ids resolve to a Drawable through Resources or ContextCompat.getDrawable, or
         * are set directly with ImageView.setImageResource.
         */
        public static int horizontal_bg_gradient = 2131231079;
        public static int ic_cancel = 2131231091;
        public static int shape_rounded_exo_player_bg = 2131231478;
        public static int up_next_cancel_btn_bg = 2131231492;
        public static int vector_closed_caption = 2131231498;
        public static int vector_fullscreen = 2131231500;
        public static int vector_fullscreen_exit = 2131231501;
        public static int exo_button_background = 2131230990;
    }

    // Views
    public static final class id {
        /**
         * A lookup with any of these view ids returns null when the hierarchy searched has no view
         * carrying it, which is the case the binding classes in this document report by throwing.
         */
        public static int showsPlayIv = 2131362766;
        public static int showsDurationTV = 2131362764;
        public static int showsCTAText = 2131362762;
        public static int showsCTAButton = 2131362761;

        public static int videoProgress = 2131362936;
        public static int videoLoadingSpinner = 2131362935;
        public static int gradient = 2131362352;
        public static int textGradient = 2131362854;
        public static int exoControlsOverlayRoot = 2131362258;
        public static int seriesNameTV = 2131362747;
        public static int episodeTitleTV = 2131362245;
        public static int episodeSynopsisTV = 2131362244;
        public static int exo_play_pause = 2131362289;
        public static int closedCaptionsButton = 2131362011;
        public static int fullScreenButton = 2131362345;
        public static int exo_rew = 2131362296;
        public static int exo_ffwd = 2131362275;
        public static int progressBarBarrier = 2131362678;
        public static int upperControlsRowBarrier = 2131362928;
        public static int exo_position = 2131362291;
        public static int exo_progress = 2131362293;
        public static int exo_duration = 2131362271;
        public static int playerControlGuideline = 2131362660;
        public static int exo_video_series = 2131362309;
        public static int exo_video_title = 2131362310;
        public static int exo_video_description = 2131362308;
        public static int customExoPlayerView = 2131362149;
        public static int backButton = 2131361915;
        /**
         * up_next_view exists both here as a view id and in layout as a layout id; the two are
         * separate values in separate classes and are not interchangeable.
         */
        public static int up_next_view = 2131362927;
        public static int countdown = 2131362144;
        public static int btn_dismiss = 2131361947;
        public static int btn_watch = 2131361949;
        public static int btn_watch_CTA = 2131361950;
        public static int btn_belsarioRemoteButton = 2131361948;
        public static int vl_logo = 2131362955;
        public static int cancel_icon = 2131361963;
        public static int next_thumbnail = 2131362591;
        public static int button_wrapper = 2131361958;
    }

    public static final class layout {
        /**
         * Layout ids are what LayoutInflater.inflate takes, as the other modules' inflate methods
         * show.
         */
        public static int fragment_video_player = 2131558528;
        public static int player_controls_view = 2131558624;
        public static int up_next_view = 2131558660;
        public static int watch_next_button = 2131558752;
    }

    // Strings
    public static final class string {
        /**
         * String ids give text through Resources.getString or Context.getString; getString with
         * extra arguments also formats the string's placeholders.
         */
        public static int up_next_countdown = 2132017652;
        public static int up_next_episode_info = 2132017653;
        public static int up_next_cancel_watching = 2132017650;
        public static int up_next_continue_watching = 2132017651;
    }

    //Colors
    public static final class color{
        /**
         * A color id must go through Resources.getColor or ContextCompat.getColor before it can be
         * used as a color value; passing the id itself where a color int is expected draws the
         * wrong color.
         */
        public static int video_player_cc_enabled_color = 2131100574;
        public static int video_player_bg_color = 2131100573;
    }
}
