/*
 * Holds the int ids for this package's colors, drawables, launcher icons, strings, styles and one
 * XML resource, grouped by type into nested classes whose ids share a prefix, such as 0x7f06 for
 * color and 0x7f14 for string. These ids fill gaps in the same sequences as
 * com.elnefen.feature_common.ResourceIds. For example, dark_slate_gray at 0x7f06008a lies between
 * that class's dark_gray (0x7f060089) and darker_gray (0x7f06008b). An equal number therefore
 * names the same resource, whichever class it is read from. No field is final, so none is a
 * compile-time constant, and none can serve as a switch case label.
 */
package com.elnefen.android.tv;

public final class AppResources {

  public static final class color {
    /**
     * Same id as black in com.elnefen.feature_common.ResourceIds, so both names resolve to one
     * merged color entry.
     */
    public static int black = 0x7f060025;

    public static int dark_slate_gray = 0x7f06008a;

    public static int ic_launcher_background = 0x7f0600d4;

    public static int purple_200 = 0x7f060375;

    public static int purple_500 = 0x7f060376;

    public static int purple_700 = 0x7f060377;

    public static int slate_gray = 0x7f060388;

    public static int snow_white = 0x7f060389;

    public static int teal_200 = 0x7f060390;

    public static int teal_700 = 0x7f060391;

    public static int belsario_primary = 0x7f0603a1;

    public static int belsario_secondary = 0x7f0603a2;

    public static int belsario_tertiary = 0x7f0603a3;

    /**
     * Equal to white in com.elnefen.feature_common.ResourceIds (0x7f0603c7), so, as with black,
     * the two fields name one merged color entry.
     */
    public static int white = 0x7f0603c7;
  }

  public static final class drawable {
    public static int com_braze_push_large_notification_icon = 0x7f0800ef;

    public static int com_braze_push_small_notification_icon = 0x7f0800f0;

    public static int ic_launcher_foreground = 0x7f08019c;

    /**
     * 0x7f080312 sits directly below vl_logo_horizontal (0x7f080313) and vl_logo_with_text
     * (0x7f080314) in com.elnefen.feature_common.ResourceIds; the three are separate drawables
     * despite the shared stem.
     */
    public static int vl_logo = 0x7f080312;
  }

  public static final class mipmap {
    public static int ic_launcher = 0x7f100000;

    public static int ic_launcher_round = 0x7f100001;
  }

  public static final class string {
    public static int ad_manager_app_id = 0x7f14001c;

    public static int app_name = 0x7f140020;

    public static int braze_api_key = 0x7f14002a;

    public static int braze_custom_endpoint = 0x7f14002b;

    public static int braze_firebase_cloud_messaging_sender_id = 0x7f14002c;

    public static int com_google_firebase_crashlytics_mapping_file_id = 0x7f140074;

    public static int default_web_client_id = 0x7f14009a;

    public static int gcm_defaultSenderId = 0x7f1400f0;

    public static int google_api_key = 0x7f1400f1;

    public static int google_app_id = 0x7f1400f2;

    public static int google_crash_reporting_api_key = 0x7f1400f3;

    public static int google_storage_bucket = 0x7f1400f4;

    public static int project_id = 0x7f1401b5;

    public static int belsario_app_id = 0x7f1401fa;
  }

  public static final class style {
    /**
     * Continues the style sequence of com.elnefen.feature_common.ResourceIds:
     * Theme_VeryLocal_MapBackground there is 0x7f1503e9, and this entry follows at 0x7f1503ea.
     */
    public static int Theme_Belsario_Background = 0x7f1503ea;

    public static int Theme_Belsario_Custom = 0x7f1503ec;

    public static int BelsarioDarkTheme_FooterDescription = 0x7f1504b9;

    public static int BelsarioDarkTheme_HeaderTextStyle = 0x7f1504ba;

    public static int BelsarioDarkTheme_PairingInstructionsTextLabel = 0x7f1504bb;

    public static int BelsarioDarkTheme_PairingPinNumberLabel = 0x7f1504bc;

    public static int BelsarioDarkTheme_PairingPinPadButton = 0x7f1504bd;

    public static int BelsarioDarkTheme_PairingPinPadDeleteButton = 0x7f1504be;

    public static int BelsarioDarkTheme_PairingPinPadSubmitButton = 0x7f1504bf;

    public static int BelsarioDarkTheme_RefreshButton = 0x7f1504c0;

    public static int BelsarioLightTheme_AudioControlSeekBar = 0x7f1504c1;

    public static int BelsarioLightTheme_OverlayCallToActionButton = 0x7f1504c2;

    public static int BelsarioLightTheme_PlaybackControlsStyle = 0x7f1504c3;

    public static int BelsarioLightTheme_VideoControlSeekBar = 0x7f1504c4;
  }

  public static final class xml {
    public static int network_security_config = 0x7f170002;
  }
}
