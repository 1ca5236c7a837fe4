/*
 * Groups integer resource ids by kind, one nested holder class per kind; styleable also has int
 * arrays of attribute ids, with index fields giving positions in those arrays. Every field is
 * public static but not final, so Java does not inline the values: each use reads the field at run
 * time, and any code can reassign a field or an array element. Within each holder the values rise
 * in the same order as the names but with gaps, so no value can be worked out from a neighbour.
 */
package tv.belsario.environment;

/** Resource ids used by this package */
public final class ResourceIds {

  /**
   * Private constructors here and in each holder keep all of them from being instantiated; only
   * the static fields are meant to be read.
   */
  private ResourceIds() {}

  /**
   * Attribute ids; several reappear as entries of the styleable arrays below, for example alpha,
   * whose value is entry 3 of ColorStateListItem.
   */
  public static final class attr {
    public static int alpha = 2130968634;
    public static int coordinatorLayoutStyle = 2130968982;
    public static int font = 2130969195;
    public static int fontProviderAuthority = 2130969197;
    public static int fontProviderCerts = 2130969198;
    public static int fontProviderFetchStrategy = 2130969200;
    public static int fontProviderFetchTimeout = 2130969201;
    public static int fontProviderPackage = 2130969202;
    public static int fontProviderQuery = 2130969203;
    public static int fontStyle = 2130969205;
    public static int fontVariationSettings = 2130969206;
    public static int fontWeight = 2130969207;
    public static int keylines = 2130969317;
    public static int layout_anchor = 2130969330;
    public static int layout_anchorGravity = 2130969331;
    public static int layout_behavior = 2130969332;
    public static int layout_dodgeInsetEdges = 2130969381;
    public static int layout_insetEdge = 2130969391;
    public static int layout_keyline = 2130969392;
    public static int statusBarBackground = 2130969808;
    public static int ttcIndex = 2130970020;

    private attr() {}
  }

  /**
   * Color ids; like the other holders the values skip numbers, for example 2131100523 is followed
   * by 2131100529.
   */
  public static final class color {
    public static int notification_action_color_filter = 2131100521;
    public static int notification_icon_bg_color = 2131100522;
    public static int notification_material_background_media_default_color = 2131100523;
    public static int primary_text_default_material_dark = 2131100529;
    public static int ripple_material_light = 2131100537;
    public static int secondary_text_default_material_dark = 2131100538;
    public static int secondary_text_default_material_light = 2131100539;

    private color() {}
  }

  /**
   * Dimension ids; the blank lines only group the fields and change nothing.
   */
  public static final class dimen {
    public static int compat_button_inset_horizontal_material = 2131165350;
    public static int compat_button_inset_vertical_material = 2131165351;
    public static int compat_button_padding_horizontal_material = 2131165352;

    public static int compat_button_padding_vertical_material = 2131165353;
    public static int compat_control_corner_material = 2131165354;
    public static int compat_notification_large_icon_max_height = 2131165355;
    public static int compat_notification_large_icon_max_width = 2131165356;
    public static int notification_action_icon_size = 2131166094;

    public static int notification_action_text_size = 2131166095;
    public static int notification_big_circle_margin = 2131166096;
    public static int notification_content_margin_start = 2131166097;
    public static int notification_large_icon_height = 2131166098;
    public static int notification_large_icon_width = 2131166099;

    public static int notification_main_column_padding_top = 2131166100;
    public static int notification_media_narrow_margin = 2131166101;
    public static int notification_right_icon_size = 2131166102;
    public static int notification_right_side_padding_top = 2131166103;
    public static int notification_small_icon_background_padding = 2131166104;

    public static int notification_small_icon_size_as_large = 2131166105;
    public static int notification_subtext_size = 2131166106;
    public static int notification_top_pad = 2131166107;
    public static int notification_top_pad_large_text = 2131166108;

    private dimen() {}
  }

  /**
   * Drawable ids; the step from 2131231400 to 2131231402 is another gap that rules out counting
   * from a neighbour.
   */
  public static final class drawable {
    public static int notification_action_background = 2131231393;
    public static int notification_bg = 2131231394;
    public static int notification_bg_low = 2131231395;
    public static int notification_bg_low_normal = 2131231396;
    public static int notification_bg_low_pressed = 2131231397;
    public static int notification_bg_normal = 2131231398;
    public static int notification_bg_normal_pressed = 2131231399;
    public static int notification_icon_background = 2131231400;
    public static int notification_template_icon_bg = 2131231402;

    public static int notification_template_icon_low_bg = 2131231403;
    public static int notification_tile_bg = 2131231404;
    public static int notify_panel_notification_icon_bg = 2131231405;

    private drawable() {}
  }

  /**
   * View ids; the values rise strictly, so no two fields in this holder share a value.
   */
  public static final class id {
    public static int action0 = 2131361845;
    public static int action_container = 2131361856;
    public static int action_divider = 2131361859;
    public static int action_image = 2131361860;
    public static int action_text = 2131361873;
    public static int actions = 2131361874;

    public static int async = 2131361906;

    public static int blocking = 2131361927;
    public static int bottom = 2131361932;

    public static int cancel_action = 2131361961;
    public static int chronometer = 2131362003;

    public static int end = 2131362235;
    public static int end_padder = 2131362237;
    public static int forever = 2131362337;

    public static int icon = 2131362378;
    public static int icon_group = 2131362381;
    public static int info = 2131362394;
    public static int italic = 2131362399;

    public static int left = 2131362411;

    public static int line1 = 2131362416;
    public static int line3 = 2131362417;

    public static int media_actions = 2131362472;

    public static int none = 2131362594;
    public static int normal = 2131362595;

    public static int notification_background = 2131362597;
    public static int notification_main_column = 2131362598;
    public static int notification_main_column_container = 2131362599;

    public static int right = 2131362697;
    public static int right_icon = 2131362699;
    public static int right_side = 2131362700;

    public static int start = 2131362804;
    public static int status_bar_latest_event_content = 2131362821;

    public static int tag_transition_group = 2131362845;

    public static int tag_unhandled_key_event_manager = 2131362846;
    public static int tag_unhandled_key_listeners = 2131362847;
    public static int text = 2131362851;
    public static int text2 = 2131362852;

    public static int time = 2131362876;
    public static int title = 2131362877;

    public static int top = 2131362891;

    private id() {}
  }

  /**
   * Integer resource ids: each field holds the id of a resource, not the integer that resource
   * holds.
   */
  public static final class integer {
    public static int cancel_button_image_alpha = 2131427332;
    public static int google_play_services_version = 2131427340;

    public static int status_bar_notification_info_maxnum = 2131427405;
    private integer() {}
  }

  /**
   * Layout ids, one per layout resource, in the same rising order as the other holders.
   */
  public static final class layout {
    public static int notification_action = 2131558609;
    public static int notification_action_tombstone = 2131558610;
    public static int notification_media_action = 2131558611;
    public static int notification_media_cancel_action = 2131558612;
    public static int notification_template_big_media = 2131558613;
    public static int notification_template_big_media_custom = 2131558614;

    public static int notification_template_big_media_narrow = 2131558615;
    public static int notification_template_big_media_narrow_custom = 2131558616;
    public static int notification_template_custom_big = 2131558617;
    public static int notification_template_icon_group = 2131558618;
    public static int notification_template_lines_media = 2131558619;

    public static int notification_template_media = 2131558620;
    public static int notification_template_media_custom = 2131558621;
    public static int notification_template_part_chronometer = 2131558622;
    public static int notification_template_part_time = 2131558623;

    private layout() {}
  }

  /**
   * String resource ids; each field holds an id, not the text.
   */
  public static final class string {
    public static int common_google_play_services_unknown_issue = 2132017287;
    public static int status_bar_notification_info_overflow = 2132017637;


    private string() {}
  }

  /**
   * Style ids, ordered like the other holders.
   */
  public static final class style {
    public static int TextAppearance_Compat_Notification = 2132083457;
    public static int TextAppearance_Compat_Notification_Info = 2132083458;

    public static int TextAppearance_Compat_Notification_Info_Media = 2132083459;
    public static int TextAppearance_Compat_Notification_Line2 = 2132083460;
    public static int TextAppearance_Compat_Notification_Line2_Media = 2132083461;
    public static int TextAppearance_Compat_Notification_Media = 2132083462;
    public static int TextAppearance_Compat_Notification_Time = 2132083463;
    public static int TextAppearance_Compat_Notification_Time_Media = 2132083464;

    public static int TextAppearance_Compat_Notification_Title = 2132083465;
    public static int TextAppearance_Compat_Notification_Title_Media = 2132083466;
    public static int Widget_Compat_NotificationActionContainer = 2132083983;
    public static int Widget_Compat_NotificationActionText = 2132083984;
    public static int Widget_Support_CoordinatorLayout = 2132084287;

    private style() {}
  }

  /**
   * Each int[] lists attribute ids in rising order, and each Name_attr int field is the position
   * of that attribute in the array Name. Adding or reordering an entry shifts positions, so every
   * index field for that array must change with it.
   */
  public static final class styleable {
    public static int ColorStateListItem_alpha = 3;

    public static int ColorStateListItem_android_alpha = 1;
    /**
     * Left without an initializer, so it takes Java's default 0, the first entry of
     * ColorStateListItem; the same holds for each other uninitialized index field in this holder.
     */
    public static int ColorStateListItem_android_color;
    public static int ColorStateListItem_android_lStar = 2;
    public static int ColorStateListItem_lStar = 4;
    /**
     * Index 0 of CoordinatorLayout_Layout by default; the six layout_ fields below take positions
     * 1 to 6.
     */
    public static int CoordinatorLayout_Layout_android_layout_gravity;

    public static int CoordinatorLayout_Layout_layout_anchor = 1;

    public static int CoordinatorLayout_Layout_layout_anchorGravity = 2;

    public static int CoordinatorLayout_Layout_layout_behavior = 3;
    public static int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 4;
    public static int CoordinatorLayout_Layout_layout_insetEdge = 5;
    public static int CoordinatorLayout_Layout_layout_keyline = 6;

    /**
     * Default 0, the first entry of CoordinatorLayout; statusBarBackground takes position 1.
     */
    public static int CoordinatorLayout_keylines;
    public static int CoordinatorLayout_statusBarBackground = 1;
    public static int FontFamilyFont_android_font;

    public static int FontFamilyFont_android_fontStyle = 2;
    public static int FontFamilyFont_android_fontVariationSettings = 4;
    /**
     * Index fields are not listed in position order: fontWeight is 1 while fontStyle is 2, so read
     * each value rather than rely on field order.
     */
    public static int FontFamilyFont_android_fontWeight = 1;
    public static int FontFamilyFont_android_ttcIndex = 3;
    public static int FontFamilyFont_font = 5;
    public static int FontFamilyFont_fontStyle = 6;
    public static int FontFamilyFont_fontVariationSettings = 7;
    public static int FontFamilyFont_fontWeight = 8;
    public static int FontFamilyFont_ttcIndex = 9;
    public static int FontFamily_fontProviderAuthority;
    public static int FontFamily_fontProviderCerts = 1;
    public static int FontFamily_fontProviderFallbackQuery = 2;

    public static int FontFamily_fontProviderFetchStrategy = 3;
    public static int FontFamily_fontProviderFetchTimeout = 4;
    public static int FontFamily_fontProviderPackage = 5;
    public static int FontFamily_fontProviderQuery = 6;
    public static int FontFamily_fontProviderSystemFontFamily = 7;
    public static int GradientColorItem_android_color;
    public static int GradientColorItem_android_offset = 1;
    /**
     * GradientColor has twelve entries, and its twelve index fields use each of 0 to 11 exactly
     * once, with startColor taking the default 0.
     */
    public static int GradientColor_android_centerColor = 7;
    public static int GradientColor_android_centerX = 3;
    public static int GradientColor_android_centerY = 4;
    public static int GradientColor_android_endColor = 1;

    public static int GradientColor_android_endX = 10;
    public static int GradientColor_android_endY = 11;
    public static int GradientColor_android_gradientRadius = 5;
    public static int GradientColor_android_startColor;
    public static int GradientColor_android_startX = 8;
    public static int GradientColor_android_startY = 9;
    public static int GradientColor_android_tileMode = 6;
    public static int GradientColor_android_type = 2;
    /**
     * Five entries matched by indices 0 to 4; entry 3, read through ColorStateListItem_alpha,
     * equals attr.alpha, while entry 4 has no attr field here.
     */
    public static int[] ColorStateListItem = {
        16843173, 16843551, 16844359, 2130968634, 2130969318
    };
    /**
     * Its two entries equal attr.keylines and attr.statusBarBackground, in that order.
     */
    public static int[] CoordinatorLayout = {2130969317, 2130969808};
    /**
     * Positions 1 to 6 hold the same values as attr.layout_anchor, layout_anchorGravity,
     * layout_behavior, layout_dodgeInsetEdges, layout_insetEdge and layout_keyline.
     */
    public static int[] CoordinatorLayout_Layout = {
        16842931, 2130969330, 2130969331,
        2130969332, 2130969381, 2130969391,
        2130969392
    };
    /**
     * Eight entries matched by indices 0 to 7; entries 0, 1 and 3 to 6 equal the attr.fontProvider
     * fields of the same name, while entries 2 and 7 have no attr field here.
     */
    public static int[] FontFamily = {
        2130969197, 2130969198, 2130969199,
        2130969200, 2130969201, 2130969202,
        2130969203, 2130969204
    };
    /**
     * Positions 5 to 9 hold the same values as attr.font, fontStyle, fontVariationSettings,
     * fontWeight and ttcIndex.
     */
    public static int[] FontFamilyFont = {
        16844082, 16844083, 16844095,
        16844143, 16844144, 2130969195,
        2130969205, 2130969206, 2130969207, 2130970020
    };
    public static int[] GradientColor = {
        16843165, 16843166, 16843169,
        16843170, 16843171, 16843172,
        16843265, 16843275, 16844048,
        16844049, 16844050, 16844051
    };
    /**
     * Two entries: GradientColorItem_android_color reads position 0 by default and
     * GradientColorItem_android_offset reads position 1.
     */
    public static int[] GradientColorItem = {16843173, 16844052};

    private styleable() {}
  }
}
