/*
 * Groups resource ids under eleven nested classes named like R's own categories, so
 * AppResources.id.button can stand wherever R.id.button would. Every int is a resource id or a
 * styleable index, never the resource itself; contents are read through Context, Resources or a
 * TypedArray. Each styleable int[] is the very array R holds, not a copy. Whether a field is a
 * compile-time constant follows its R field: where R's fields are not final, as in library
 * modules, these are not constants either and cannot label switch cases. Removing or renaming a
 * resource drops its R field, and this class stops compiling until the line goes too.
 */
package tv.belsario;

/**
 * Resource ids of the casting SDK: each one is the id that the build generates for the same name
 * in {@link R}, so that code reading either class gets the same resource.
 */
public final class AppResources {

    /**
     * Every member is a static nested class, so an instance of the outer class would hold nothing.
     * The private constructor keeps it from being created anywhere but here.
     */
    private AppResources() {}

    /**
     * Animator resource ids, as taken by AnimatorInflater.loadAnimator(context, id). Each nested
     * class is initialised on its first use, and where the R fields are not constants, its fields
     * are read from R at that moment.
     */
    public static final class animator {
        /**
         * vzb_slide_in_bottom and vzb_slide_in_left are distinct resources with distinct ids.
         * Swapping the R names on these two lines would swap which animation callers get, and
         * nothing would fail to compile.
         */
        public static final int vzb_slide_in_bottom = R.animator.vzb_slide_in_bottom;
        public static final int vzb_slide_in_left = R.animator.vzb_slide_in_left;
    }

    /**
     * Ids of array resources: the int names the array, not its items. Items are loaded through
     * Resources with the getter that fits their type, such as getStringArray or getIntArray, or
     * through obtainTypedArray, whose result must be recycled.
     */
    public static final class array {
        public static final int belsario_player_control_buttons_default = R.array.belsario_player_control_buttons_default;
        public static final int belsario_v3_player_control_widgets_default = R.array.belsario_v3_player_control_widgets_default;
    }

    /**
     * Attribute ids, not attribute values. To get a value, resolve the id against a theme, for
     * example theme.resolveAttribute(AppResources.attr.vzb_secondaryColor, typedValue, true),
     * which returns false when the theme does not set it. An attribute id can also be passed as
     * the defStyleAttr argument of a view constructor or obtainStyledAttributes.
     */
    public static final class attr {
        public static final int vzb_actionBarMenuItemColor = R.attr.vzb_actionBarMenuItemColor;
        public static final int vzb_actionBarShowDismissXButton = R.attr.vzb_actionBarShowDismissXButton;
        public static final int vzb_adStatusViewStyle = R.attr.vzb_adStatusViewStyle;
        public static final int vzb_appIcon = R.attr.vzb_appIcon;
        public static final int vzb_bodyPlayerLayoutStyle = R.attr.vzb_bodyPlayerLayoutStyle;
        public static final int vzb_castIconColor = R.attr.vzb_castIconColor;
        public static final int vzb_castIntroductionView = R.attr.vzb_castIntroductionView;
        public static final int vzb_contentStatusViewStyle = R.attr.vzb_contentStatusViewStyle;
        public static final int vzb_deviceInfoStackViewStyle = R.attr.vzb_deviceInfoStackViewStyle;
        public static final int vzb_deviceInfoViewStyle = R.attr.vzb_deviceInfoViewStyle;
        public static final int vzb_headerStackViewStyle = R.attr.vzb_headerStackViewStyle;
        public static final int vzb_keypadRemoteViewStyle = R.attr.vzb_keypadRemoteViewStyle;
        /**
         * The numPad delete-button style exists as two attributes: this one and the pairingScreen
         * one below. They have different ids, so a theme can style each separately, and a value
         * set for one is never seen through the other.
         */
        public static final int vzb_keypadRemoteView_numPadDeleteButtonStyle = R.attr.vzb_keypadRemoteView_numPadDeleteButtonStyle;
        public static final int vzb_pairingScreen_numPadDeleteButtonStyle = R.attr.vzb_pairingScreen_numPadDeleteButtonStyle;
        public static final int vzb_pairingScreen_numPadSubmitButtonStyle = R.attr.vzb_pairingScreen_numPadSubmitButtonStyle;
        public static final int vzb_pairingScreen_pinNumberStyle = R.attr.vzb_pairingScreen_pinNumberStyle;
        public static final int vzb_playerControlsViewStyle = R.attr.vzb_playerControlsViewStyle;
        public static final int vzb_remoteButtonStyle = R.attr.vzb_remoteButtonStyle;
        public static final int vzb_secondaryColor = R.attr.vzb_secondaryColor;
        public static final int vzb_seekBarAudioStyleV3 = R.attr.vzb_seekBarAudioStyleV3;
        public static final int vzb_tertiaryColor = R.attr.vzb_tertiaryColor;
        /**
         * vzb_videoControlSeekBarStyle and vzb_videoControlSeekBarStyleV3 are separate attribute
         * ids. A theme value set for one is not found by resolving the other, so code switching
         * between the two must check that the theme sets the one it reads.
         */
        public static final int vzb_videoControlSeekBarStyle = R.attr.vzb_videoControlSeekBarStyle;
        public static final int vzb_videoControlSeekBarStyleV3 = R.attr.vzb_videoControlSeekBarStyleV3;
    }

    /**
     * Color resource ids. ContextCompat.getColorStateList(context, id) returns the whole list when
     * the resource is a state list. getColor on such a resource returns only its default color, so
     * views that change state need the state-list form.
     */
    public static final class color {
        public static final int vzb_device_chromecast_selector = R.color.vzb_device_chromecast_selector;
        public static final int vzb_device_firetv_selector = R.color.vzb_device_firetv_selector;
        public static final int vzb_device_lg_selector = R.color.vzb_device_lg_selector;
        public static final int vzb_device_phone_selector = R.color.vzb_device_phone_selector;
        public static final int vzb_device_roku_selector = R.color.vzb_device_roku_selector;
        public static final int vzb_device_samsung_selector = R.color.vzb_device_samsung_selector;
        public static final int vzb_device_sony_bdp_selector = R.color.vzb_device_sony_bdp_selector;
    }

    /**
     * Dimension ids; the value is converted for the current display when it is read. For example,
     * a dimension of 8dp read on a screen of density 2.0 gives 16 from getDimensionPixelSize,
     * which rounds. getDimensionPixelOffset truncates instead, and getDimension returns the
     * unrounded float.
     */
    public static final class dimen {
        public static final int vzb_keypad_remote_view_ok_button_min_height = R.dimen.vzb_keypad_remote_view_ok_button_min_height;
        public static final int vzb_overlayContentLayout_childSpacing = R.dimen.vzb_overlayContentLayout_childSpacing;
    }

    /**
     * Drawable ids for ContextCompat.getDrawable or ImageView.setImageResource. The first three
     * names lack the vzb_ prefix that the rest share, yet they resolve through R the same way,
     * since the prefix is only part of the resource name.
     */
    public static final class drawable {
        public static final int cast_ic_mini_controller_pause = R.drawable.cast_ic_mini_controller_pause;
        public static final int cast_ic_mini_controller_play = R.drawable.cast_ic_mini_controller_play;
        public static final int cast_ic_mini_controller_stop = R.drawable.cast_ic_mini_controller_stop;
        public static final int vzb_belsario_logo = R.drawable.vzb_belsario_logo;
        public static final int vzb_cast_icon_background = R.drawable.vzb_cast_icon_background;
        public static final int vzb_ic_action_dismiss = R.drawable.vzb_ic_action_dismiss;
        public static final int vzb_ic_checkbox = R.drawable.vzb_ic_checkbox;
        public static final int vzb_ic_checkbox_inactive = R.drawable.vzb_ic_checkbox_inactive;
        public static final int vzb_ic_checkmark = R.drawable.vzb_ic_checkmark;
        public static final int vzb_ic_closed_captions = R.drawable.vzb_ic_closed_captions;
        public static final int vzb_ic_ffwd = R.drawable.vzb_ic_ffwd;
        /**
         * Many device icons come as _active and _inactive pairs with separate ids. Code that swaps
         * an icon on a state change must name both fields, since nothing here derives one id from
         * the other.
         */
        public static final int vzb_ic_firetv_active = R.drawable.vzb_ic_firetv_active;
        public static final int vzb_ic_firetv_inactive = R.drawable.vzb_ic_firetv_inactive;
        public static final int vzb_ic_firetv_stick_active = R.drawable.vzb_ic_firetv_stick_active;
        public static final int vzb_ic_firetv_stick_inactive = R.drawable.vzb_ic_firetv_stick_inactive;
        public static final int vzb_ic_googlecast_active = R.drawable.vzb_ic_googlecast_active;
        public static final int vzb_ic_googlecast_inactive = R.drawable.vzb_ic_googlecast_inactive;
        public static final int vzb_ic_lg_active = R.drawable.vzb_ic_lg_active;
        public static final int vzb_ic_lg_inactive = R.drawable.vzb_ic_lg_inactive;
        public static final int vzb_ic_media_route_off_mono_dark = R.drawable.vzb_ic_media_route_off_mono_dark;
        /**
         * The media_route on_0, on_1 and on_2 drawables are three separate ids. Nothing here makes
         * their values consecutive, so code stepping through them in turn needs its own ordered
         * table of these fields.
         */
        public static final int vzb_ic_media_route_on_0_mono_dark = R.drawable.vzb_ic_media_route_on_0_mono_dark;
        public static final int vzb_ic_media_route_on_1_mono_dark = R.drawable.vzb_ic_media_route_on_1_mono_dark;
        public static final int vzb_ic_media_route_on_2_mono_dark = R.drawable.vzb_ic_media_route_on_2_mono_dark;
        public static final int vzb_ic_media_route_on_mono_dark = R.drawable.vzb_ic_media_route_on_mono_dark;
        public static final int vzb_ic_nexus_active = R.drawable.vzb_ic_nexus_active;
        public static final int vzb_ic_nexus_inactive = R.drawable.vzb_ic_nexus_inactive;
        public static final int vzb_ic_pause = R.drawable.vzb_ic_pause;
        public static final int vzb_ic_phone = R.drawable.vzb_ic_phone;
        public static final int vzb_ic_play = R.drawable.vzb_ic_play;
        public static final int vzb_ic_rewind = R.drawable.vzb_ic_rewind;
        public static final int vzb_ic_roku_active = R.drawable.vzb_ic_roku_active;
        public static final int vzb_ic_roku_inactive = R.drawable.vzb_ic_roku_inactive;
        public static final int vzb_ic_roku_stick_active = R.drawable.vzb_ic_roku_stick_active;
        public static final int vzb_ic_roku_stick_inactive = R.drawable.vzb_ic_roku_stick_inactive;
        public static final int vzb_ic_samsung_active = R.drawable.vzb_ic_samsung_active;
        public static final int vzb_ic_samsung_inactive = R.drawable.vzb_ic_samsung_inactive;
        public static final int vzb_ic_sony_active = R.drawable.vzb_ic_sony_active;
        public static final int vzb_ic_sony_bdp_active = R.drawable.vzb_ic_sony_bdp_active;
        public static final int vzb_ic_sony_bdp_inactive = R.drawable.vzb_ic_sony_bdp_inactive;
        public static final int vzb_ic_sony_inactive = R.drawable.vzb_ic_sony_inactive;
        public static final int vzb_ic_stop = R.drawable.vzb_ic_stop;
        public static final int vzb_ic_tcl_active = R.drawable.vzb_ic_tcl_active;
        public static final int vzb_ic_tcl_inactive = R.drawable.vzb_ic_tcl_inactive;
        public static final int vzb_ic_tv_power_on = R.drawable.vzb_ic_tv_power_on;
        public static final int vzb_ic_vga = R.drawable.vzb_ic_vga;
        public static final int vzb_ic_vizio_active = R.drawable.vzb_ic_vizio_active;
        public static final int vzb_ic_vizio_inactive = R.drawable.vzb_ic_vizio_inactive;
        public static final int vzb_ic_xbox_one_active = R.drawable.vzb_ic_xbox_one_active;
        public static final int vzb_ic_xbox_one_inactive = R.drawable.vzb_ic_xbox_one_inactive;
    }

    /**
     * View ids for findViewById. One id value stands for the view in every layout that declares
     * that name, so generic names such as button, progress_bar or title_view can match views in
     * more than one layout. findViewById returns the first match within the hierarchy it is called
     * on, so the root it is called on decides which view is found.
     */
    public static final class id {
        public static final int body_player_image = R.id.body_player_image;
        public static final int body_player_overlay_container = R.id.body_player_overlay_container;
        public static final int bottom_sheet_counter_weight_view = R.id.bottom_sheet_counter_weight_view;
        public static final int button = R.id.button;
        public static final int deviceListItem_accessory = R.id.deviceListItem_accessory;
        public static final int deviceListItem_accessory_icon = R.id.deviceListItem_accessory_icon;
        public static final int deviceListItem_loadingBar = R.id.deviceListItem_loadingBar;
        public static final int deviceListItem_rootView = R.id.deviceListItem_rootView;
        public static final int deviceListItem_turningOn = R.id.deviceListItem_turningOn;
        public static final int deviceSelection_titledImage = R.id.deviceSelection_titledImage;
        public static final int device_list_view = R.id.device_list_view;
        public static final int deviceinfo_container = R.id.deviceinfo_container;
        public static final int deviceinfo_device_type = R.id.deviceinfo_device_type;
        public static final int deviceinfo_friendly_name = R.id.deviceinfo_friendly_name;
        public static final int deviceinfo_icon = R.id.deviceinfo_icon;
        public static final int deviceinfo_text_container = R.id.deviceinfo_text_container;
        public static final int menu_item_dismiss = R.id.menu_item_dismiss;
        public static final int mini_player_details_container = R.id.mini_player_details_container;
        public static final int mini_player_root = R.id.mini_player_root;
        public static final int pinButtonLeftContainer = R.id.pinButtonLeftContainer;
        public static final int pinButtonRightContainer = R.id.pinButtonRightContainer;
        /**
         * The ten pinNum ids are declared in alphabetical order, not digit order, and nothing
         * makes their values follow the digits. Mapping a pressed digit to its view needs an
         * explicit lookup over these fields rather than arithmetic on the ids.
         */
        public static final int pinNumEight = R.id.pinNumEight;
        public static final int pinNumFive = R.id.pinNumFive;
        public static final int pinNumFour = R.id.pinNumFour;
        public static final int pinNumNine = R.id.pinNumNine;
        public static final int pinNumOne = R.id.pinNumOne;
        public static final int pinNumSeven = R.id.pinNumSeven;
        public static final int pinNumSix = R.id.pinNumSix;
        public static final int pinNumThree = R.id.pinNumThree;
        public static final int pinNumTwo = R.id.pinNumTwo;
        public static final int pinNumZero = R.id.pinNumZero;
        /**
         * playerControls_button1 to button4 are four independent ids despite the numbering. Code
         * that addresses the slots by position has to list the fields in order itself.
         */
        public static final int playerControls_button1 = R.id.playerControls_button1;
        public static final int playerControls_button2 = R.id.playerControls_button2;
        public static final int playerControls_button3 = R.id.playerControls_button3;
        public static final int playerControls_button4 = R.id.playerControls_button4;
        public static final int player_loadingLabel = R.id.player_loadingLabel;
        public static final int progress_bar = R.id.progress_bar;
        public static final int refresh_button = R.id.refresh_button;
        public static final int subtitle_view = R.id.subtitle_view;
        public static final int thumbnail_view = R.id.thumbnail_view;
        public static final int title_view = R.id.title_view;
        public static final int videoSeekBar_durationLabel = R.id.videoSeekBar_durationLabel;
        public static final int videoSeekBar_positionLabel = R.id.videoSeekBar_positionLabel;
        public static final int videoSeekBar_seekBar = R.id.videoSeekBar_seekBar;
        /**
         * fireTVGroup and samsungTVGroup appear under both appInstallConfirming and
         * appInstallWaiting, and each name is a different id. Looking up the Confirming id in a
         * Waiting layout finds nothing, so each screen must use its own prefix.
         */
        public static final int vzb_appInstallConfirming_fireTVGroup = R.id.vzb_appInstallConfirming_fireTVGroup;
        public static final int vzb_appInstallConfirming_keypadRemoteView = R.id.vzb_appInstallConfirming_keypadRemoteView;
        public static final int vzb_appInstallConfirming_refreshButton = R.id.vzb_appInstallConfirming_refreshButton;
        public static final int vzb_appInstallConfirming_samsungTVGroup = R.id.vzb_appInstallConfirming_samsungTVGroup;
        public static final int vzb_appInstallPrompt_footerTextView = R.id.vzb_appInstallPrompt_footerTextView;
        public static final int vzb_appInstallPrompt_installButton = R.id.vzb_appInstallPrompt_installButton;
        public static final int vzb_appInstallWaiting_fireTVGroup = R.id.vzb_appInstallWaiting_fireTVGroup;
        public static final int vzb_appInstallWaiting_footer = R.id.vzb_appInstallWaiting_footer;
        public static final int vzb_appInstallWaiting_installNotStartedLabel = R.id.vzb_appInstallWaiting_installNotStartedLabel;
        public static final int vzb_appInstallWaiting_keypadRemoteView = R.id.vzb_appInstallWaiting_keypadRemoteView;
        public static final int vzb_appInstallWaiting_keypadRemoteView_container = R.id.vzb_appInstallWaiting_keypadRemoteView_container;
        public static final int vzb_appInstallWaiting_retryButton = R.id.vzb_appInstallWaiting_retryButton;
        public static final int vzb_appInstallWaiting_samsungTVGroup = R.id.vzb_appInstallWaiting_samsungTVGroup;
        public static final int vzb_appInstall_headerTextView = R.id.vzb_appInstall_headerTextView;
        public static final int vzb_appInstall_rootView = R.id.vzb_appInstall_rootView;
        public static final int vzb_appInstall_televisionView = R.id.vzb_appInstall_televisionView;
        public static final int vzb_body_player_layout_video_status = R.id.vzb_body_player_layout_video_status;
        /**
         * Seven ids share the vzb_bottom_sheet prefix. content and content_container, like the
         * blur and dimmer layers, are separate ids, so a lookup must use exactly the name the
         * layout declares. bottom_sheet_counter_weight_view above is unrelated to these by id.
         */
        public static final int vzb_bottom_sheet_bottom_sheet = R.id.vzb_bottom_sheet_bottom_sheet;
        public static final int vzb_bottom_sheet_content = R.id.vzb_bottom_sheet_content;
        public static final int vzb_bottom_sheet_content_blur_layer = R.id.vzb_bottom_sheet_content_blur_layer;
        public static final int vzb_bottom_sheet_content_container = R.id.vzb_bottom_sheet_content_container;
        public static final int vzb_bottom_sheet_dimmer_layer = R.id.vzb_bottom_sheet_dimmer_layer;
        public static final int vzb_bottom_sheet_draggable_indicator = R.id.vzb_bottom_sheet_draggable_indicator;
        public static final int vzb_bottom_sheet_header = R.id.vzb_bottom_sheet_header;
        public static final int vzb_cast_introduction_view = R.id.vzb_cast_introduction_view;
        public static final int vzb_content_dismiss = R.id.vzb_content_dismiss;
        public static final int vzb_deviceSelectionError_rootView = R.id.vzb_deviceSelectionError_rootView;
        public static final int vzb_deviceSelection_contentGroup = R.id.vzb_deviceSelection_contentGroup;
        public static final int vzb_deviceSelection_devicesGroup = R.id.vzb_deviceSelection_devicesGroup;
        public static final int vzb_deviceSelection_devicesListView = R.id.vzb_deviceSelection_devicesListView;
        public static final int vzb_deviceSelection_instructionTextView = R.id.vzb_deviceSelection_instructionTextView;
        public static final int vzb_deviceSelection_scanningForDevicesView = R.id.vzb_deviceSelection_scanningForDevicesView;
        public static final int vzb_deviceSelection_televisionView = R.id.vzb_deviceSelection_televisionView;
        public static final int vzb_deviceSelection_thisPhoneView = R.id.vzb_deviceSelection_thisPhoneView;
        public static final int vzb_deviceSelection_videoTitleTextView = R.id.vzb_deviceSelection_videoTitleTextView;
        public static final int vzb_deviceStatus_cancelButton = R.id.vzb_deviceStatus_cancelButton;
        public static final int vzb_deviceStatus_deviceInfoView = R.id.vzb_deviceStatus_deviceInfoView;
        public static final int vzb_deviceStatus_statusTextView = R.id.vzb_deviceStatus_statusTextView;
        public static final int vzb_extendPlayer_openButton = R.id.vzb_extendPlayer_openButton;
        public static final int vzb_extendPlayer_phoneButton = R.id.vzb_extendPlayer_phoneButton;
        public static final int vzb_extendPlayer_video = R.id.vzb_extendPlayer_video;
        public static final int vzb_findingDevice_actionButton = R.id.vzb_findingDevice_actionButton;
        public static final int vzb_findingDevice_subtitle = R.id.vzb_findingDevice_subtitle;
        public static final int vzb_findingDevice_title = R.id.vzb_findingDevice_title;
        public static final int vzb_fragment_container = R.id.vzb_fragment_container;
        public static final int vzb_overlay_layout = R.id.vzb_overlay_layout;
        public static final int vzb_pairingCode_pairingCodeContainer = R.id.vzb_pairingCode_pairingCodeContainer;
        public static final int vzb_pairingCode_pinCodeInstructions = R.id.vzb_pairingCode_pinCodeInstructions;
        public static final int vzb_pairingCode_pinCodeLeftButton = R.id.vzb_pairingCode_pinCodeLeftButton;
        public static final int vzb_pairingCode_pinCodeRightButton = R.id.vzb_pairingCode_pinCodeRightButton;
        public static final int vzb_pairingCode_pinEntryCode = R.id.vzb_pairingCode_pinEntryCode;
        public static final int vzb_pairingIntro_message = R.id.vzb_pairingIntro_message;
        public static final int vzb_pairingIntro_okButton = R.id.vzb_pairingIntro_okButton;
        public static final int vzb_player_adProgressTextView = R.id.vzb_player_adProgressTextView;
        public static final int vzb_player_adProgressbar = R.id.vzb_player_adProgressbar;
        /**
         * vzb_player_control_audio_seek_bar, vzb_player_control_video_seek_bar and
         * videoSeekBar_seekBar above are three separate ids. A lookup for one never returns a view
         * declared under another.
         */
        public static final int vzb_player_control_audio_seek_bar = R.id.vzb_player_control_audio_seek_bar;
        public static final int vzb_player_control_button_closed_captions = R.id.vzb_player_control_button_closed_captions;
        public static final int vzb_player_control_button_empty = R.id.vzb_player_control_button_empty;
        public static final int vzb_player_control_button_forward_30_seconds = R.id.vzb_player_control_button_forward_30_seconds;
        public static final int vzb_player_control_button_play_pause = R.id.vzb_player_control_button_play_pause;
        public static final int vzb_player_control_button_rewind_30_seconds = R.id.vzb_player_control_button_rewind_30_seconds;
        public static final int vzb_player_control_button_stop = R.id.vzb_player_control_button_stop;
        public static final int vzb_player_control_playback_buttons = R.id.vzb_player_control_playback_buttons;
        public static final int vzb_player_control_video_seek_bar = R.id.vzb_player_control_video_seek_bar;
        public static final int vzb_player_loadingContainer = R.id.vzb_player_loadingContainer;
        public static final int vzb_switchVideo_cancelButton = R.id.vzb_switchVideo_cancelButton;
        public static final int vzb_switchVideo_confirmButton = R.id.vzb_switchVideo_confirmButton;
        public static final int vzb_switchVideo_videoTitle = R.id.vzb_switchVideo_videoTitle;
        public static final int vzb_walkthrough_doneButton = R.id.vzb_walkthrough_doneButton;
        public static final int vzb_walkthrough_image = R.id.vzb_walkthrough_image;
        public static final int vzb_walkthrough_title = R.id.vzb_walkthrough_title;
    }

    /**
     * Layout ids for LayoutInflater.inflate(id, parent, attachToRoot) or setContentView. Inflating
     * with a parent but attachToRoot false applies the parent's layout params to the root view
     * without adding it to the parent.
     */
    public static final class layout {
        public static final int vzb_activity_remote = R.layout.vzb_activity_remote;
        public static final int vzb_bottom_sheet_layout = R.layout.vzb_bottom_sheet_layout;
        public static final int vzb_fragment_cast_introduction = R.layout.vzb_fragment_cast_introduction;
        public static final int vzb_fragment_device_selection = R.layout.vzb_fragment_device_selection;
        /**
         * The device_selection layout, its smart_play form and the smart_play overlay are three
         * separate layouts. Choosing among them is left to the caller, and views inside each are
         * found through the id fields above.
         */
        public static final int vzb_fragment_device_selection_smart_play = R.layout.vzb_fragment_device_selection_smart_play;
        public static final int vzb_fragment_device_selection_smart_play_overlay = R.layout.vzb_fragment_device_selection_smart_play_overlay;
        public static final int vzb_fragment_device_status = R.layout.vzb_fragment_device_status;
        public static final int vzb_fragment_extend_player = R.layout.vzb_fragment_extend_player;
        public static final int vzb_fragment_finding_device = R.layout.vzb_fragment_finding_device;
        public static final int vzb_fragment_pairing_intro = R.layout.vzb_fragment_pairing_intro;
        public static final int vzb_fragment_styleable_app_install = R.layout.vzb_fragment_styleable_app_install;
        public static final int vzb_fragment_styleable_device_selection = R.layout.vzb_fragment_styleable_device_selection;
        public static final int vzb_fragment_styleable_pairing_card = R.layout.vzb_fragment_styleable_pairing_card;
        public static final int vzb_fragment_switch_video = R.layout.vzb_fragment_switch_video;
        public static final int vzb_fragment_tv_pairing_entry = R.layout.vzb_fragment_tv_pairing_entry;
        public static final int vzb_fragment_walkthrough = R.layout.vzb_fragment_walkthrough;
        public static final int vzb_layout_app_install_confirming = R.layout.vzb_layout_app_install_confirming;
        public static final int vzb_layout_app_install_confirming_digital_remote_styleable = R.layout.vzb_layout_app_install_confirming_digital_remote_styleable;
        public static final int vzb_layout_app_install_launching_store_styleable = R.layout.vzb_layout_app_install_launching_store_styleable;
        public static final int vzb_layout_app_install_prompt_install_styleable = R.layout.vzb_layout_app_install_prompt_install_styleable;
        public static final int vzb_layout_app_install_success_styleable = R.layout.vzb_layout_app_install_success_styleable;
        public static final int vzb_layout_app_install_waiting_styleable = R.layout.vzb_layout_app_install_waiting_styleable;
        public static final int vzb_layout_body_player = R.layout.vzb_layout_body_player;
        public static final int vzb_layout_keypad_remote_view_numpad = R.layout.vzb_layout_keypad_remote_view_numpad;
        public static final int vzb_mini_player = R.layout.vzb_mini_player;
        public static final int vzb_view_ad_status = R.layout.vzb_view_ad_status;
        public static final int vzb_view_content_status = R.layout.vzb_view_content_status;
        public static final int vzb_view_device_info = R.layout.vzb_view_device_info;
        public static final int vzb_view_device_list_bottom_sheet = R.layout.vzb_view_device_list_bottom_sheet;
        public static final int vzb_view_device_list_dialog = R.layout.vzb_view_device_list_dialog;
        public static final int vzb_view_device_list_item = R.layout.vzb_view_device_list_item;
        public static final int vzb_view_player_controls = R.layout.vzb_view_player_controls;
        public static final int vzb_view_video_seekbar = R.layout.vzb_view_video_seekbar;
    }

    /**
     * String ids. getString(id) returns the text for the current locale. getString(id, args) fills
     * format placeholders, and passing fewer arguments than the string's placeholders throws a
     * MissingFormatArgumentException.
     */
    public static final class string {
        public static final int belsario_casting_to = R.string.belsario_casting_to;
        /**
         * Each accessibility label has its own id, and enable and disable closed captions are two
         * fields. A button that toggles must therefore swap its contentDescription between fields
         * itself.
         */
        public static final int vzb_accessibility_disable_closed_captions = R.string.vzb_accessibility_disable_closed_captions;
        public static final int vzb_accessibility_dismiss = R.string.vzb_accessibility_dismiss;
        public static final int vzb_accessibility_enable_closed_captions = R.string.vzb_accessibility_enable_closed_captions;
        public static final int vzb_accessibility_forward_30_seconds = R.string.vzb_accessibility_forward_30_seconds;
        public static final int vzb_accessibility_pause = R.string.vzb_accessibility_pause;
        public static final int vzb_accessibility_play = R.string.vzb_accessibility_play;
        public static final int vzb_accessibility_rewind_30_seconds = R.string.vzb_accessibility_rewind_30_seconds;
        public static final int vzb_accessibility_stop = R.string.vzb_accessibility_stop;
        /**
         * Six cast_icon strings: the plain one and five with suffixes. Each is a separate id, and
         * nothing here falls back from a suffixed id to the plain one.
         */
        public static final int vzb_cast_icon = R.string.vzb_cast_icon;
        public static final int vzb_cast_icon_connected = R.string.vzb_cast_icon_connected;
        public static final int vzb_cast_icon_connecting = R.string.vzb_cast_icon_connecting;
        public static final int vzb_cast_icon_deactivated = R.string.vzb_cast_icon_deactivated;
        public static final int vzb_cast_icon_disconnected = R.string.vzb_cast_icon_disconnected;
        public static final int vzb_cast_icon_unavailable = R.string.vzb_cast_icon_unavailable;
        public static final int vzb_device_selection_overlay_collapsed_device_count = R.string.vzb_device_selection_overlay_collapsed_device_count;
        public static final int vzb_device_selection_watch_on_tv_or_phone = R.string.vzb_device_selection_watch_on_tv_or_phone;
        public static final int vzb_device_selection_watch_on_tv_or_tablet = R.string.vzb_device_selection_watch_on_tv_or_tablet;
        public static final int vzb_keypad_remote_ok_text = R.string.vzb_keypad_remote_ok_text;
        public static final int vzb_pin_entry_error_instructions = R.string.vzb_pin_entry_error_instructions;
        public static final int vzb_pin_entry_instructions = R.string.vzb_pin_entry_instructions;
        public static final int vzb_player_device_details = R.string.vzb_player_device_details;
    }

    /**
     * Style ids for setTheme, a ContextThemeWrapper or the defStyleRes argument of
     * obtainStyledAttributes. R turns each dot of a style name into an underscore, so
     * Theme_Belsario_Custom is the style written with dots in XML. setTheme affects only views
     * inflated after it, so it has to come before setContentView.
     */
    public static final class style {
        public static final int Theme_Belsario_Custom = R.style.Theme_Belsario_Custom;
        public static final int Widget_Belsario_DeviceInfoView = R.style.Widget_Belsario_DeviceInfoView;
        public static final int Widget_Belsario_Futura_BelsarioCastBar = R.style.Widget_Belsario_Futura_BelsarioCastBar;
    }

    /**
     * Each int[] lists the attribute ids of one declare-styleable group, and each int beside it is
     * a position in that array, not an attribute id. For example,
     * context.obtainStyledAttributes(attrs, AppResources.styleable.VZBButton) returns a TypedArray
     * in which getDimension(AppResources.styleable.VZBButton_vzb_cornerRadius, 0f) reads the
     * corner radius. The TypedArray must be recycled after use.
     */
    public static final class styleable {
        /**
         * This field holds the same array object as R.styleable.VZBBackgroundStateStyle, so
         * writing into either changes both.
         */
        public static final int[] VZBBackgroundStateStyle = R.styleable.VZBBackgroundStateStyle;
        /**
         * An index is valid only with a TypedArray obtained from its own array. Reading
         * VZBBackgroundStateStyle_vzb_backgroundEnabled from a TypedArray built with VZBButton
         * returns whatever attribute sits at that slot there, and no error marks the mistake.
         */
        public static final int VZBBackgroundStateStyle_vzb_backgroundDisabled = R.styleable.VZBBackgroundStateStyle_vzb_backgroundDisabled;
        public static final int VZBBackgroundStateStyle_vzb_backgroundEnabled = R.styleable.VZBBackgroundStateStyle_vzb_backgroundEnabled;
        public static final int VZBBackgroundStateStyle_vzb_backgroundSelected = R.styleable.VZBBackgroundStateStyle_vzb_backgroundSelected;
        /**
         * Seven VZBBodyPlayerLayout indices are mirrored here. Their values are positions chosen
         * with the array, so code must read each attribute through its own index field rather than
         * counting from the first.
         */
        public static final int[] VZBBodyPlayerLayout = R.styleable.VZBBodyPlayerLayout;
        public static final int VZBBodyPlayerLayout_vzb_defaultImageDrawable = R.styleable.VZBBodyPlayerLayout_vzb_defaultImageDrawable;
        public static final int VZBBodyPlayerLayout_vzb_defaultImageDrawableAlpha = R.styleable.VZBBodyPlayerLayout_vzb_defaultImageDrawableAlpha;
        public static final int VZBBodyPlayerLayout_vzb_defaultImageDrawableTint = R.styleable.VZBBodyPlayerLayout_vzb_defaultImageDrawableTint;
        public static final int VZBBodyPlayerLayout_vzb_imageMaxAllowedAspectRatio = R.styleable.VZBBodyPlayerLayout_vzb_imageMaxAllowedAspectRatio;
        public static final int VZBBodyPlayerLayout_vzb_imageOverlayDimmerColor = R.styleable.VZBBodyPlayerLayout_vzb_imageOverlayDimmerColor;
        public static final int VZBBodyPlayerLayout_vzb_showAudioControlsSeekbarAboveImage = R.styleable.VZBBodyPlayerLayout_vzb_showAudioControlsSeekbarAboveImage;
        public static final int VZBBodyPlayerLayout_vzb_widgetList = R.styleable.VZBBodyPlayerLayout_vzb_widgetList;
        public static final int[] VZBButton = R.styleable.VZBButton;
        public static final int VZBButton_vzb_cornerRadius = R.styleable.VZBButton_vzb_cornerRadius;
        public static final int VZBButton_vzb_strokeColor = R.styleable.VZBButton_vzb_strokeColor;
        public static final int VZBButton_vzb_strokeShape = R.styleable.VZBButton_vzb_strokeShape;
        public static final int VZBButton_vzb_strokeSize = R.styleable.VZBButton_vzb_strokeSize;
        /**
         * A slot's value comes, in order of precedence, from the layout XML, then the style
         * attribute, then the theme entry named by defStyleAttr, then defStyleRes. A slot that
         * none of these set reads as the default passed to the getter.
         */
        public static final int[] VZBCastBar = R.styleable.VZBCastBar;
        public static final int VZBCastBar_vzb_castBarPlayingSubtitleLabelStyle = R.styleable.VZBCastBar_vzb_castBarPlayingSubtitleLabelStyle;
        public static final int VZBCastBar_vzb_castBarPlayingThumbnailFallback = R.styleable.VZBCastBar_vzb_castBarPlayingThumbnailFallback;
        public static final int VZBCastBar_vzb_castBarPlayingTitleLabelStyle = R.styleable.VZBCastBar_vzb_castBarPlayingTitleLabelStyle;
        public static final int VZBCastBar_vzb_castBarPosterImageScaleType = R.styleable.VZBCastBar_vzb_castBarPosterImageScaleType;
        public static final int VZBCastBar_vzb_castBarProgressBarHorizontalPosition = R.styleable.VZBCastBar_vzb_castBarProgressBarHorizontalPosition;
        public static final int VZBCastBar_vzb_castBarProgressBarVerticalPosition = R.styleable.VZBCastBar_vzb_castBarProgressBarVerticalPosition;
        /**
         * VZBCastIntroductionView_vzb_headerStackViewStyle is a position in this array, while
         * attr.vzb_headerStackViewStyle above is the attribute's id. The two ints are different
         * kinds: resolveAttribute needs the id, and TypedArray getters need the position.
         */
        public static final int[] VZBCastIntroductionView = R.styleable.VZBCastIntroductionView;
        public static final int VZBCastIntroductionView_vzb_deviceListViewStyle = R.styleable.VZBCastIntroductionView_vzb_deviceListViewStyle;
        public static final int VZBCastIntroductionView_vzb_headerStackViewStyle = R.styleable.VZBCastIntroductionView_vzb_headerStackViewStyle;
        /**
         * For a slot holding a reference, getResourceId(index, 0) returns the referenced id, or 0
         * when the slot is unset. Callers must check for 0 before loading anything with it.
         */
        public static final int[] VZBDeviceInfoView = R.styleable.VZBDeviceInfoView;
        public static final int VZBDeviceInfoView_vzb_deviceIconColor = R.styleable.VZBDeviceInfoView_vzb_deviceIconColor;
        public static final int VZBDeviceInfoView_vzb_genericDeviceIcon = R.styleable.VZBDeviceInfoView_vzb_genericDeviceIcon;
        public static final int VZBDeviceInfoView_vzb_genericDeviceIconLeftMargin = R.styleable.VZBDeviceInfoView_vzb_genericDeviceIconLeftMargin;
        public static final int VZBDeviceInfoView_vzb_iconStyle = R.styleable.VZBDeviceInfoView_vzb_iconStyle;
        public static final int VZBDeviceInfoView_vzb_layoutStyle = R.styleable.VZBDeviceInfoView_vzb_layoutStyle;
        public static final int VZBDeviceInfoView_vzb_textContainerLeftMarginForTextOnlyTypes = R.styleable.VZBDeviceInfoView_vzb_textContainerLeftMarginForTextOnlyTypes;
        public static final int[] VZBDeviceListItemView = R.styleable.VZBDeviceListItemView;
        /**
         * This is the position of vzb_deviceInfoViewStyle within VZBDeviceListItemView, not
         * attr.vzb_deviceInfoViewStyle; only this one works with the list item's TypedArray.
         */
        public static final int VZBDeviceListItemView_vzb_deviceInfoViewStyle = R.styleable.VZBDeviceListItemView_vzb_deviceInfoViewStyle;
        public static final int VZBDeviceListItemView_vzb_showAccessory = R.styleable.VZBDeviceListItemView_vzb_showAccessory;
        public static final int VZBDeviceListItemView_vzb_showFirstInListAccessory = R.styleable.VZBDeviceListItemView_vzb_showFirstInListAccessory;
        /**
         * getDimensionPixelSize(index, 0) returns 0 both when vzb_keypadButtonDesiredHeight is
         * unset and when it is set to zero. TypedArray.hasValue(index) tells the two cases apart.
         */
        public static final int[] VZBKeypadRemoteView = R.styleable.VZBKeypadRemoteView;
        public static final int VZBKeypadRemoteView_vzb_keypadAspectRatio = R.styleable.VZBKeypadRemoteView_vzb_keypadAspectRatio;
        public static final int VZBKeypadRemoteView_vzb_keypadButtonDesiredHeight = R.styleable.VZBKeypadRemoteView_vzb_keypadButtonDesiredHeight;
        /**
         * getDrawable(index) returns null for an unset slot, so a view that reads the play, pause,
         * stop or other button drawables here needs its own fallback for each one.
         */
        public static final int[] VZBPlayerControlsView = R.styleable.VZBPlayerControlsView;
        public static final int VZBPlayerControlsView_vzb_closedCaptionsButtonDrawable = R.styleable.VZBPlayerControlsView_vzb_closedCaptionsButtonDrawable;
        public static final int VZBPlayerControlsView_vzb_disablePlayPauseButtonForLive = R.styleable.VZBPlayerControlsView_vzb_disablePlayPauseButtonForLive;
        public static final int VZBPlayerControlsView_vzb_fastForwardButtonDrawable = R.styleable.VZBPlayerControlsView_vzb_fastForwardButtonDrawable;
        public static final int VZBPlayerControlsView_vzb_pauseButtonDrawable = R.styleable.VZBPlayerControlsView_vzb_pauseButtonDrawable;
        public static final int VZBPlayerControlsView_vzb_playButtonDrawable = R.styleable.VZBPlayerControlsView_vzb_playButtonDrawable;
        /**
         * vzb_playerControlButtons and vzb_playerControlButtonsCCSupported are separate slots. A
         * style that sets one leaves the other at the getter's default.
         */
        public static final int VZBPlayerControlsView_vzb_playerControlButtons = R.styleable.VZBPlayerControlsView_vzb_playerControlButtons;
        public static final int VZBPlayerControlsView_vzb_playerControlButtonsCCSupported = R.styleable.VZBPlayerControlsView_vzb_playerControlButtonsCCSupported;
        public static final int VZBPlayerControlsView_vzb_rewindButtonDrawable = R.styleable.VZBPlayerControlsView_vzb_rewindButtonDrawable;
        public static final int VZBPlayerControlsView_vzb_stopButtonDrawable = R.styleable.VZBPlayerControlsView_vzb_stopButtonDrawable;
        /**
         * Connecting0 to Connecting2 are three separate indices. Nothing in this class makes them
         * adjacent, so reading the frames in turn means naming each field rather than adding 1 to
         * the first.
         */
        public static final int[] VZBRemoteButton = R.styleable.VZBRemoteButton;
        public static final int VZBRemoteButton_vzb_remoteButtonIconConnected = R.styleable.VZBRemoteButton_vzb_remoteButtonIconConnected;
        public static final int VZBRemoteButton_vzb_remoteButtonIconConnecting0 = R.styleable.VZBRemoteButton_vzb_remoteButtonIconConnecting0;
        public static final int VZBRemoteButton_vzb_remoteButtonIconConnecting1 = R.styleable.VZBRemoteButton_vzb_remoteButtonIconConnecting1;
        public static final int VZBRemoteButton_vzb_remoteButtonIconConnecting2 = R.styleable.VZBRemoteButton_vzb_remoteButtonIconConnecting2;
        public static final int VZBRemoteButton_vzb_remoteButtonIconNotConnected = R.styleable.VZBRemoteButton_vzb_remoteButtonIconNotConnected;
        public static final int VZBRemoteButton_vzb_remoteButtonIconSize = R.styleable.VZBRemoteButton_vzb_remoteButtonIconSize;
        public static final int VZBRemoteButton_vzb_remoteButtonTint = R.styleable.VZBRemoteButton_vzb_remoteButtonTint;
        /**
         * vzb_childSpacing here is a slot index, while dimen.vzb_overlayContentLayout_childSpacing
         * above is a dimension resource id. A layout may set the attribute to that dimension, but
         * nothing in this class links the two.
         */
        public static final int[] VZBSpacedLinearLayout = R.styleable.VZBSpacedLinearLayout;
        public static final int VZBSpacedLinearLayout_vzb_childSpacing = R.styleable.VZBSpacedLinearLayout_vzb_childSpacing;
        /**
         * The last mirrored group. A resource added to R gets no field here on its own, so it has
         * to be added by hand to the matching nested class before code can reach it through
         * AppResources.
         */
        public static final int[] VZBVideoControlSeekBar = R.styleable.VZBVideoControlSeekBar;
        public static final int VZBVideoControlSeekBar_vzb_textAlignment = R.styleable.VZBVideoControlSeekBar_vzb_textAlignment;
    }
}
