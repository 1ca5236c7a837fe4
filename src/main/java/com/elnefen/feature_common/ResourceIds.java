/*
 * Holds int ids for the resources of com.elnefen.feature_common, one nested class per resource
 * type: attr, color, dimen, drawable, font, id, layout, plurals, string, style and styleable. Each
 * resource id is a lookup key into the packaged resource table, not the value itself: a color
 * becomes an ARGB int, or a dimen a pixel size, only through a Resources call at run time. In
 * every class but styleable, the ids of one type share a prefix, such as 0x7f0a for view ids and
 * 0x7f15 for styles. com.elnefen.android.tv.AppResources fills gaps in those same sequences with
 * its own entries. No field is final, so none is a compile-time constant, and none can be a switch
 * case label or an annotation argument.
 */
package com.elnefen.feature_common;

public final class ResourceIds {

  /**
   * lineColor's id, 0x7f04033b, reappears as the second element of styleable.TopLinedTextView,
   * which is how that array ties this attribute to position 1.
   */
  public static final class attr {
    public static int lineColor = 0x7f04033b;
  }

  /**
   * Colors occupy 0x7f06xxxx, but the ids are not dense: light_gray at 0x7f0600da is followed by
   * medium_gray at 0x7f06031e, so no color id can be derived from another by adding an offset or
   * by counting fields.
   */
  public static final class color {
    public static int almost_black = 0x7f06001d;

    public static int almost_white = 0x7f06001e;

    public static int black = 0x7f060025;

    /**
     * black and black_20 through black_85 hold nine consecutive ids, 0x7f060025 to 0x7f06002d; the
     * numeric suffix exists only in the name and is not encoded in the id.
     */
    public static int black_20 = 0x7f060026;

    public static int black_25 = 0x7f060027;

    public static int black_30 = 0x7f060028;

    public static int black_40 = 0x7f060029;

    public static int black_50 = 0x7f06002a;

    public static int black_60 = 0x7f06002b;

    public static int black_70 = 0x7f06002c;

    public static int black_85 = 0x7f06002d;

    public static int carousel_live_banner_color = 0x7f060042;

    public static int carousel_nowcast_live_color = 0x7f060043;

    public static int dark_gray = 0x7f060089;

    public static int darker_gray = 0x7f06008b;

    public static int description_gray = 0x7f06008c;

    public static int greyishBrown = 0x7f0600c4;

    /**
     * The thirteen elnefen_ colors run unbroken from 0x7f0600c5 to 0x7f0600d1. The next ids go to
     * ic_launcher_background in com.elnefen.android.tv.AppResources (0x7f0600d4) and then to
     * latest_nowcast_bg here (0x7f0600d6).
     */
    public static int elnefen_background = 0x7f0600c5;

    public static int elnefen_background_70 = 0x7f0600c6;

    public static int elnefen_blue = 0x7f0600c7;

    public static int elnefen_bright_red = 0x7f0600c8;

    public static int elnefen_dark_blue = 0x7f0600c9;

    public static int elnefen_darker_blue = 0x7f0600ca;

    public static int elnefen_darker_red = 0x7f0600cb;

    public static int elnefen_light_blue = 0x7f0600cc;

    public static int elnefen_lighter_blue = 0x7f0600cd;

    public static int elnefen_now_playing_bg = 0x7f0600ce;

    public static int elnefen_orange = 0x7f0600cf;

    public static int elnefen_progress_bar_pink = 0x7f0600d0;

    public static int elnefen_red = 0x7f0600d1;

    public static int latest_nowcast_bg = 0x7f0600d6;

    public static int latest_nowcast_live_color = 0x7f0600d7;

    public static int latest_nowcast_on_demand_color = 0x7f0600d8;

    public static int latest_nowcast_watch_now_color = 0x7f0600d9;

    public static int light_gray = 0x7f0600da;

    public static int medium_gray = 0x7f06031e;

    public static int much_dark_gray = 0x7f060367;

    public static int navbar_gray = 0x7f060368;

    /**
     * Between navbar_gray (0x7f060368) and this entry (0x7f060381) lie purple_200 to purple_700 of
     * com.elnefen.android.tv.AppResources, at 0x7f060375 to 0x7f060377.
     */
    public static int shows_cta_pressed_color = 0x7f060381;

    public static int shows_description_text_color = 0x7f060382;

    public static int slate = 0x7f060387;

    public static int transparent = 0x7f060396;

    public static int utility_gray = 0x7f060397;

    public static int utility_gray_75 = 0x7f060398;

    public static int very_dark_gray = 0x7f06039b;

    public static int very_light_gray = 0x7f06039c;

    public static int video_thumbnail_progress_indicator_color = 0x7f06039f;

    public static int video_thumbnail_progress_track_color = 0x7f0603a0;

    /**
     * Same id as white in com.elnefen.android.tv.AppResources, so both fields resolve to one
     * color.
     */
    public static int white = 0x7f0603c7;

    public static int white_10 = 0x7f0603c8;

    public static int white_20 = 0x7f0603c9;

    public static int white_30 = 0x7f0603ca;

    public static int white_40 = 0x7f0603cb;

    /**
     * Id order puts white_5 (0x7f0603cc) between white_40 (0x7f0603cb) and white_50 (0x7f0603cd),
     * not before white_10, so these suffixed colors cannot be ranked by comparing their ids.
     */
    public static int white_5 = 0x7f0603cc;

    public static int white_50 = 0x7f0603cd;

    public static int white_70 = 0x7f0603ce;

    public static int white_75 = 0x7f0603cf;

    public static int white_80 = 0x7f0603d0;
  }

  /**
   * Each dimen id is only a key. The size comes from Resources at run time; getDimensionPixelSize,
   * for example, converts the stored dimension to whole pixels for the current display, so one id
   * can yield different pixel counts on different screens.
   */
  public static final class dimen {
    public static int belt_item_radius = 0x7f070056;

    public static int belt_item_spacer = 0x7f070057;

    public static int line_divider_top_margin = 0x7f070111;

    public static int orange_indicator_height = 0x7f07039e;

    public static int orange_indicator_width = 0x7f07039f;

    public static int settings_item_text_size = 0x7f0703ad;

    public static int settings_spacing = 0x7f0703ae;

    public static int shows_content_left_right_spacing = 0x7f0703b0;

    public static int shows_cta_bottom_margin = 0x7f0703b1;

    public static int shows_cta_height = 0x7f0703b2;

    public static int shows_cta_text_left_margin = 0x7f0703b3;

    public static int shows_cta_text_size = 0x7f0703b4;

    public static int shows_cta_top_margin = 0x7f0703b5;

    public static int shows_description_bottom_margin = 0x7f0703b6;

    public static int shows_description_text_size = 0x7f0703b7;

    public static int shows_recycler_top_margin = 0x7f0703b8;

    public static int shows_title_top_margin = 0x7f0703b9;

    public static int shows_viewpager_margin = 0x7f0703ba;

    public static int shows_viewpager_offset = 0x7f0703bb;

    /**
     * spacer_1x through spacer_6x are six consecutive ids, 0x7f0703cb to 0x7f0703d0, and
     * toolbarHeight takes the next one; the 1x to 6x part of each name is not reflected in the
     * value stored here.
     */
    public static int spacer_1x = 0x7f0703cb;

    public static int spacer_2x = 0x7f0703cc;

    public static int spacer_3x = 0x7f0703cd;

    public static int spacer_4x = 0x7f0703ce;

    public static int spacer_5x = 0x7f0703cf;

    public static int spacer_6x = 0x7f0703d0;

    public static int toolbarHeight = 0x7f0703d1;
  }

  public static final class drawable {
    public static int belt_item_outline = 0x7f08008a;

    public static int bg_image_with_blurred_map = 0x7f08008b;

    public static int bg_image_with_map = 0x7f08008c;

    public static int carousel_bg = 0x7f080097;

    public static int carousel_news_bg = 0x7f080098;

    public static int carousel_show_pin = 0x7f080099;

    public static int carousel_weather_bg = 0x7f08009a;

    /**
     * The bare icon names and the nt_-prefixed names do not pair one for one. chancetstorm matches
     * nt_chancetstorms, and hazy matches nt_haze. sunny, mostlysunny and partlysunny have no nt_
     * counterpart at all. Adding nt_ to a bare name therefore does not always name an existing
     * drawable.
     */
    public static int chanceflurries = 0x7f0800d3;

    public static int chancerain = 0x7f0800d4;

    public static int chancesleet = 0x7f0800d5;

    public static int chancesnow = 0x7f0800d6;

    public static int chancetstorm = 0x7f0800d7;

    public static int clear = 0x7f0800d8;

    public static int cloudy = 0x7f0800da;

    public static int content_rich_gradient_layer = 0x7f080104;

    public static int divider_2x = 0x7f08010a;

    public static int divider_3x = 0x7f08010b;

    public static int fallback_clips = 0x7f080160;

    public static int fallback_poster = 0x7f080161;

    public static int flurries = 0x7f080162;

    public static int fog = 0x7f080163;

    public static int hazy = 0x7f080166;

    public static int ic_chevron = 0x7f080175;

    public static int ic_now_live = 0x7f08022d;

    public static int ic_now_live_white = 0x7f08022e;

    public static int ic_play_arrow = 0x7f08022f;

    public static int ic_play_arrow_black = 0x7f080230;

    public static int ic_play_carousel = 0x7f080231;

    public static int ic_sunny = 0x7f080237;

    /**
     * Shares its name with id.ic_warning but is a different resource: this drawable is 0x7f080241,
     * while the view id is 0x7f0a0249, so one cannot stand in for the other.
     */
    public static int ic_warning = 0x7f080241;

    public static int icon_search = 0x7f080242;

    public static int live_dot = 0x7f080243;

    public static int live_rounded_background = 0x7f080244;

    public static int mostlycloudy = 0x7f08025d;

    public static int mostlysunny = 0x7f08025e;

    public static int nt_chanceflurries = 0x7f0802ae;

    public static int nt_chancerain = 0x7f0802af;

    public static int nt_chancesleet = 0x7f0802b0;

    public static int nt_chancesnow = 0x7f0802b1;

    public static int nt_chancetstorms = 0x7f0802b2;

    public static int nt_clear = 0x7f0802b3;

    public static int nt_cloudy = 0x7f0802b4;

    public static int nt_flurries = 0x7f0802b5;

    public static int nt_fog = 0x7f0802b6;

    public static int nt_haze = 0x7f0802b7;

    public static int nt_mostlycloudy = 0x7f0802b8;

    public static int nt_partlycloudy = 0x7f0802b9;

    public static int nt_rain = 0x7f0802ba;

    public static int nt_sleet = 0x7f0802bb;

    public static int nt_snow = 0x7f0802bc;

    public static int nt_tstorms = 0x7f0802bd;

    public static int nt_unknown = 0x7f0802be;

    public static int nt_wind = 0x7f0802bf;

    public static int on_demand_rounded_background = 0x7f0802c1;

    public static int partlycloudy = 0x7f0802c2;

    public static int partlysunny = 0x7f0802c3;

    public static int poster_gradient = 0x7f0802c7;

    public static int rain = 0x7f0802f2;

    public static int shows_cta_drawable = 0x7f0802f7;

    public static int shows_cta_rounded_background = 0x7f0802f8;

    public static int sleet = 0x7f0802f9;

    public static int snow = 0x7f0802fa;

    public static int sunny = 0x7f0802fd;

    public static int thumbnail_selector = 0x7f0802ff;

    public static int tstorms = 0x7f080302;

    public static int unknown = 0x7f080303;

    public static int utility_episode_overlay = 0x7f080305;

    public static int utility_play = 0x7f080306;

    public static int vector_arrow_back = 0x7f080307;

    public static int vector_arrow_back_white = 0x7f080308;

    public static int video_row_item_thumb = 0x7f080310;

    public static int view_fading = 0x7f080311;

    public static int vl_logo_horizontal = 0x7f080313;

    public static int vl_logo_with_text = 0x7f080314;

    public static int weather_thumb_gradient = 0x7f0803fe;

    public static int wind = 0x7f080400;
  }

  /**
   * The four effra_ fonts take the first four font ids, 0x7f090000 to 0x7f090003;
   * Resources.getFont, available from API level 26, turns one of them into a Typeface.
   */
  public static final class font {
    public static int effra_heavy = 0x7f090000;

    public static int effra_light = 0x7f090001;

    public static int effra_medium = 0x7f090002;

    public static int effra_regular = 0x7f090003;
  }

  /**
   * View ids, all with prefix 0x7f0a, are what findViewById searches for. The same id may be set
   * on views in several layouts, and a lookup returns the first match in the subtree it searches.
   */
  public static final class id {
    public static int alertImage = 0x7f0a005f;

    public static int background = 0x7f0a007c;

    public static int belt_title = 0x7f0a0085;

    public static int button_wrapper = 0x7f0a00a6;

    public static int carousel_pager = 0x7f0a00ad;

    public static int click_view = 0x7f0a00d7;

    public static int content = 0x7f0a0153;

    public static int content_on_demand = 0x7f0a0157;

    public static int content_posters_playlist_title = 0x7f0a0158;

    public static int content_video_playlist_title = 0x7f0a0159;

    public static int content_video_playlist_title_container = 0x7f0a015a;

    public static int dots_indicator = 0x7f0a01a8;

    public static int first_alert = 0x7f0a0210;

    public static int gradient = 0x7f0a0230;

    public static int guideline = 0x7f0a0236;

    public static int guideline3 = 0x7f0a0237;

    public static int headerTitle = 0x7f0a0239;

    public static int ic_warning = 0x7f0a0249;

    public static int imageView = 0x7f0a0254;

    public static int imageView2 = 0x7f0a0255;

    public static int image_alert = 0x7f0a0256;

    public static int item_news = 0x7f0a0260;

    public static int item_weather = 0x7f0a0262;

    public static int latestNowcastImage = 0x7f0a0267;

    public static int latestNowcastTitle = 0x7f0a0268;

    public static int latestNowcastWatchNowText = 0x7f0a0269;

    public static int lineDividerView = 0x7f0a0272;

    public static int live_now = 0x7f0a0282;

    public static int loadingView_Text = 0x7f0a0284;

    public static int nowcastStatusIndicator = 0x7f0a0329;

    public static int play_icon = 0x7f0a0360;

    public static int playlistRV = 0x7f0a036b;

    public static int poster = 0x7f0a0370;

    public static int posterFrameLayout = 0x7f0a0371;

    public static int posterImageView = 0x7f0a0372;

    public static int postersBelt = 0x7f0a0373;

    public static int promo_1 = 0x7f0a037b;

    public static int promo_2 = 0x7f0a037c;

    public static int season_dropdown = 0x7f0a03ab;

    public static int second_alert = 0x7f0a03ad;

    public static int seriesTitleTV = 0x7f0a03bc;

    public static int showImageView = 0x7f0a03c4;

    public static int showListTitleTV = 0x7f0a03c5;

    public static int showLogo = 0x7f0a03c6;

    public static int showsBelt = 0x7f0a03c8;

    public static int showsCTAButton = 0x7f0a03c9;

    public static int showsCTAText = 0x7f0a03ca;

    public static int showsDescriptionTV = 0x7f0a03cb;

    public static int showsDurationTV = 0x7f0a03cc;

    public static int showsImageView = 0x7f0a03cd;

    public static int showsPlayIv = 0x7f0a03ce;

    public static int showsTitleTV = 0x7f0a03d2;

    public static int shows_list_title = 0x7f0a03d4;

    public static int station_logo = 0x7f0a0404;

    public static int tab_title = 0x7f0a0412;

    public static int thumbnail_wrapper = 0x7f0a043b;

    public static int title = 0x7f0a043d;

    public static int title_on_demand = 0x7f0a043f;

    public static int topLine = 0x7f0a044c;

    public static int topLinedTv = 0x7f0a044d;

    public static int tvSeriesDescription = 0x7f0a0465;

    public static int tvSeriesTitle = 0x7f0a0466;

    public static int utilityPlay = 0x7f0a0472;

    public static int videoBelt = 0x7f0a0474;

    public static int videoImageView = 0x7f0a0476;

    public static int videoProgress = 0x7f0a0478;

    public static int videoTitleTV = 0x7f0a047f;

    public static int warning_message = 0x7f0a0534;

    public static int warning_title = 0x7f0a0535;

    public static int watchNowLayout = 0x7f0a0536;

    public static int watchNowPlayIv = 0x7f0a0537;

    public static int weather_degrees = 0x7f0a0538;

    public static int weather_indicator = 0x7f0a0539;

    public static int weather_thumbnail = 0x7f0a053a;

    public static int weather_unit = 0x7f0a053b;
  }

  /**
   * Layout ids, prefix 0x7f0d, are what LayoutInflater.inflate takes to build a view tree; the
   * fifteen content_ layouts hold the consecutive ids 0x7f0d004f to 0x7f0d005d.
   */
  public static final class layout {
    public static int content_belt = 0x7f0d004f;

    public static int content_carousel_alerts_item = 0x7f0d0050;

    public static int content_carousel_image_alert_item = 0x7f0d0051;

    public static int content_carousel_item = 0x7f0d0052;

    public static int content_carousel_news_weather_item = 0x7f0d0053;

    public static int content_carousel_promo_item = 0x7f0d0054;

    public static int content_nowcast_item = 0x7f0d0055;

    public static int content_posters_item = 0x7f0d0056;

    public static int content_posters_playlist = 0x7f0d0057;

    public static int content_rich_item = 0x7f0d0058;

    public static int content_shows_item = 0x7f0d0059;

    public static int content_shows_list = 0x7f0d005a;

    public static int content_utility_item = 0x7f0d005b;

    public static int content_video_playlist = 0x7f0d005c;

    public static int content_video_playlist_item = 0x7f0d005d;

    public static int item_carousel_alert = 0x7f0d0085;

    public static int item_carousel_image_alert = 0x7f0d0086;

    public static int item_carousel_news = 0x7f0d0087;

    public static int item_carousel_weather = 0x7f0d0088;

    public static int item_promo = 0x7f0d008b;

    public static int loading_view = 0x7f0d008d;

    public static int search_result_episode_item = 0x7f0d00f3;

    public static int search_result_header_item = 0x7f0d00f4;

    public static int search_result_series_item = 0x7f0d00f5;

    public static int search_result_warning_item = 0x7f0d00f6;

    public static int search_video_playlist_item = 0x7f0d00f7;

    public static int shows_header_item = 0x7f0d00fc;

    public static int shows_series_detail_item = 0x7f0d00fd;

    public static int shows_video_item = 0x7f0d00fe;

    public static int tab_promo_item = 0x7f0d0101;

    public static int top_lined_textview = 0x7f0d0103;

    public static int weather_thumb_view = 0x7f0d0162;
  }

  /**
   * episode_count is a quantity string: Resources.getQuantityString(id, count) picks the form for
   * count under the locale's plural rules, so in English a count of 1 selects the one form, while
   * 0 or 2 select the other form.
   */
  public static final class plurals {
    public static int episode_count = 0x7f120000;
  }

  /**
   * String ids occupy 0x7f14xxxx and interleave with the other two tables: action_not_implemented
   * is 0x7f14001b, ad_manager_app_id of com.elnefen.android.tv.AppResources is 0x7f14001c, and
   * alert_banner_title is 0x7f14001d.
   */
  public static final class string {
    public static int action_not_implemented = 0x7f14001b;

    public static int alert_banner_title = 0x7f14001d;

    public static int carousel_alert_page_title = 0x7f140034;

    public static int carousel_page_1_title = 0x7f140035;

    public static int carousel_page_2_title = 0x7f140036;

    public static int carousel_weather_tile_default_title = 0x7f140037;

    public static int degrees = 0x7f14009b;

    public static int episode_info = 0x7f1400ab;

    public static int error_descriptive_text = 0x7f1400ad;

    public static int error_title = 0x7f1400b1;

    public static int fahrenheit = 0x7f1400ea;

    public static int latest_nowcast_live_indicator = 0x7f1400fa;

    public static int latest_nowcast_on_demand_indicator = 0x7f1400fb;

    public static int latest_nowcast_watch_now_text = 0x7f1400fc;

    public static int news_header = 0x7f140185;

    public static int nowcast_live = 0x7f14018a;

    public static int nowcast_on_demand = 0x7f14018b;

    public static int nowcast_upcoming = 0x7f14018c;

    public static int public_affairs_episode_info = 0x7f1401b6;

    public static int retry_button = 0x7f1401b9;

    /**
     * The four search_error_ strings and the four search_header_ strings form eight consecutive
     * ids, 0x7f1401c2 to 0x7f1401c9.
     */
    public static int search_error_no_result_query_message = 0x7f1401c2;

    public static int search_error_no_result_query_title = 0x7f1401c3;

    public static int search_error_query_too_short_message = 0x7f1401c4;

    public static int search_error_query_too_short_title = 0x7f1401c5;

    public static int search_header_browse = 0x7f1401c6;

    public static int search_header_episodes = 0x7f1401c7;

    public static int search_header_series = 0x7f1401c8;

    public static int search_header_suggested = 0x7f1401c9;

    public static int season_selector_default_label = 0x7f1401ce;

    public static int shows_play_first_episode_text = 0x7f1401e1;

    public static int shows_resume_last_episode_text = 0x7f1401e2;

    public static int vl_logo_description = 0x7f1401fc;
  }

  public static final class style {
    public static int ActivityTitle = 0x7f150000;

    public static int AppToolbarStyle = 0x7f15000d;

    public static int Belt = 0x7f150123;

    public static int Belt_Text = 0x7f150124;

    public static int Belt_Text_ClipTitle = 0x7f150125;

    public static int Belt_Text_Header = 0x7f150126;

    public static int Belt_Text_SeriesTitle = 0x7f150127;

    public static int Belt_Thumbnail = 0x7f150128;

    public static int Carousel = 0x7f1501e5;

    public static int Carousel_Text = 0x7f1501e6;

    public static int Carousel_Text_AlertText = 0x7f1501e7;

    public static int Carousel_Text_AlertTitle = 0x7f1501e8;

    public static int Carousel_Text_LiveBanner = 0x7f1501e9;

    public static int Carousel_Text_Temperature = 0x7f1501ea;

    public static int Carousel_Text_Temperature_Unit = 0x7f1501eb;

    public static int Carousel_Text_Title = 0x7f1501ec;

    public static int FilledMaterialButton = 0x7f15021c;

    public static int HomeTabVideoTitleText = 0x7f15021f;

    public static int LatestNowcastIndicator = 0x7f150220;

    public static int LoadingViewText = 0x7f150221;

    public static int ModalBottomSheetDialog = 0x7f150236;

    public static int NewsTabVideoTitleText = 0x7f150237;

    public static int OnboardingDescriptionText = 0x7f150239;

    public static int OnboardingWelcomeTitleText = 0x7f15023d;

    public static int OutlinedMaterialButton = 0x7f15023e;

    public static int SettingItem = 0x7f15027d;

    public static int SettingsHeader = 0x7f15027f;

    public static int SettingsOrangeTopRuler = 0x7f150280;

    public static int ShapeAppearance_App_LargeComponent = 0x7f150283;

    public static int ShowPage = 0x7f1502c2;

    public static int ShowPage_EpisodeCount = 0x7f1502c3;

    public static int ShowPage_EpisodeInfo = 0x7f1502c4;

    public static int ShowPage_EpisodeSynopsis = 0x7f1502c5;

    public static int ShowPage_Season = 0x7f1502c6;

    public static int ShowPage_Season_Selected = 0x7f1502c7;

    public static int ShowsScreenVideoTitleText = 0x7f1502c8;

    /**
     * Declaration order here is not id order: this entry is 0x7f1503f4, while the two
     * Theme_VeryLocal entries below it are 0x7f1503e8 and 0x7f1503e9. Sorting these fields by
     * position and sorting them by value give different sequences.
     */
    public static int ThemeOverlay_App_BottomSheetDialog = 0x7f1503f4;

    public static int Theme_VeryLocal = 0x7f1503e8;

    public static int Theme_VeryLocal_MapBackground = 0x7f1503e9;

    public static int ToolbarColoredBackArrow = 0x7f150469;

    public static int UpNext = 0x7f15046a;

    public static int UpNext_CountDown = 0x7f15046b;

    public static int UpNext_EpisodeInfo = 0x7f15046c;

    public static int UpNext_EpisodeName = 0x7f15046d;

    public static int UpNext_EpisodeSynopsis = 0x7f15046e;

    public static int UpNext_SeriesTitle = 0x7f15046f;

    public static int VLMaterialButton = 0x7f150470;

    public static int WeatherTabVideoTitleText = 0x7f1504c5;

    public static int roundedImageView = 0x7f150768;

    public static int roundedPostersImageView = 0x7f150769;

    public static int roundedShowsImageView = 0x7f15076a;
  }

  /**
   * Unlike every other class here, the two ints below are positions in the TopLinedTextView array,
   * not resource ids; handing one to a Resources lookup would ask for the unrelated id 0 or 1.
   */
  public static final class styleable {
    /**
     * Position 0 must stay aligned with the array's first element; if the array were reordered,
     * reads through this index would return another attribute's value.
     */
    public static int TopLinedTextView_android_text = 0;

    public static int TopLinedTextView_lineColor = 1;

    /**
     * Context.obtainStyledAttributes(set, TopLinedTextView) returns a TypedArray laid out in this
     * array's order, so getColor(TopLinedTextView_lineColor, fallback) reads position 1, the
     * attribute 0x7f04033b that attr.lineColor names.
     */
    public static int[] TopLinedTextView = {0x101014f, 0x7f04033b};
  }
}
