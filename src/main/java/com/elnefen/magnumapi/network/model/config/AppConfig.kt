/*
 * Holds the app's remote configuration as read from JSON and turns raw settings into ready-to-use
 * values. The top-level extension functions parse ad sizes written as width-x-height strings, and
 * AppConfig exposes them through mrecSizes. Other derived getters replace missing ad prefixes with
 * an empty string. Nested data classes model grouped sections of the configuration, and
 * AlertsIbmConfig maps numeric JSON keys to named alert settings. Each derived value is computed
 * on every access from the stored fields, so the class holds no mutable state of its own.
 */
package com.elnefen.magnumapi.network.model.config

import com.elnefen.android.hub.makeSafe
import com.elnefen.magnumapi.network.model.content.Image
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Unparseable entries are dropped rather than failing the whole list, so ["300x250", "big"] yields
 * the single pair (300, 250).
 */
fun List<String>?.convertToMrecSizes() = this.makeSafe()
    .mapNotNull { it.convertToMrecSize() }

/**
 * Converts a string to a mrec size: <w> x <h> format
 */
fun String.convertToMrecSize(): Pair<Int, Int>? {
    // Pieces that are not plain integers are discarded before counting. "300x250" gives [300,
    // 250], while "300 x 250" gives nothing, because toIntOrNull rejects the surrounding spaces;
    // an uppercase "X" is not a separator.
    val parts = split("x")
        .mapNotNull { it.toIntOrNull() }

    // Exactly two numbers are required, so "300x250x2" gives three and returns null. "ax300x250"
    // still yields (300, 250), because the non-numeric piece was already removed.
    return if (parts.size == 2) {
        Pair(parts[0], parts[1])
    } else {
        null
    }
}

/**
 * Field names follow the JSON keys one to one (snake_case, no SerializedName), so renaming a
 * property changes which key it reads. JvmField exposes them to Java as plain fields without
 * getters. The class is Serializable, but the types of several other fields don't declare it
 * here. Java serialization of a populated instance
 * therefore depends on those types.
 */
data class AppConfig(
    @JvmField val name: String? = null,
    @JvmField val kw: String? = null,
    @JvmField val domain: String? = null,
    @JvmField val default_zipcode: String? = null,
    @JvmField val gallery_ad_frequency: Int = 0,
    @JvmField val sitekey: String? = null,
    @JvmField val closings_enabled: Boolean = false,
    @JvmField val article_ad_leaderboard_position: Int = 0,
    @JvmField val article_ad_lowercontent_show: Boolean = false,
    @JvmField val dfp_ad_prefixV2: String? = null,
    @JvmField val flex_ad_tagV2: String? = null,
    @JvmField val ugc_cta: String? = null,
    @JvmField val email_feedback: String? = null,
    @JvmField val email_newstip: String? = null,
    @JvmField val connect_fb: String? = null,
    @JvmField val connect_twitter: String? = null,
    @JvmField val connect_gplus: String? = null,
    @JvmField val connect_terms_url: String? = null,
    @JvmField val connect_privacy_url: String? = null,
    @JvmField val location_disclaimer: String? = null,
    @JvmField val location_disclaimer_version: Int? = null,
    @JvmField val analytics_ga_local: String? = null,
    @JvmField val analytics_ga_rollup: String? = null,
    @JvmField val copyright: String? = null,
    @JvmField val menu: List<MenuItem>? = null,
    @JvmField val author_background: Image? = null,
    @JvmField val adhesion_freq: Int = 0,
    @JvmField val alerts_standard: ArrayList<AlertsStandardItem>? = null,
    @JvmField val nativo_android_baseurl: String? = null,
    @JvmField val nativo_baseurl: String? = null,
    @JvmField val nowcast_demand_cta: String? = null,
    @JvmField val nowcast_live_cta: String? = null,
    @JvmField val nowcast_title: String? = null,
    @JvmField val nowcast_error_msg: String? = null,
    @JvmField val push_homescreen_coid: Int = 0,
    @JvmField val platform_support: PlatformSupport? = null,
    @JvmField val sdks: Sdks? = null,
    @JvmField val ccpa_enabled: Boolean = false,
    @JvmField val ccpa_linktext: String? = null,
    @JvmField val ccpa_siteurl: String? = null,
    @JvmField val ccpa_appurl: String? = null,
    @JvmField val ccpa_appurldroid: String? = null,
    @JvmField val ccpa_nav: Boolean = false,
    @JvmField val ccpa_navtext: String? = null,
    @JvmField val dp_cf: Boolean = false,
    @JvmField val dp_cf_url: String? = null,
    // Dialogflow Bot
    @JvmField val dialogflow_tokenfunc: String? = null,
    @JvmField val dialogflow_proj: String? = null,
    @JvmField val dialogflow_subscription_group_id: String? = null,
    // Alerts
    @JvmField val alerts_weather_explainer: String? = null,
    @JvmField val alerts_ibm_config: AlertsIbmConfig? = null,
    //Station Call Number
    @JvmField val station_phone: String? = null,
    @JvmField val frequency_enabled: Boolean = false,
    @JvmField val dialogflow_onboarding_enabled: Boolean = false,
    @JvmField val dialogflow_onboarding_enabled_android: Boolean = false,

    //Mrec Sizes
    private val article_ad_mrec_sizes: List<String>?,
    // OTT
    @JvmField val ott_long_form_tag_firetv: String? = null,
    @JvmField val ott_short_form_tag_firetv: String? = null,
    @JvmField val ott_dvr_tag_firetv: String? = null,
    @JvmField val ott_legacy_sunset: Boolean = false,
    @JvmField val ott_vl_url: String? = null,
    @JvmField val ott_recommendations_playlist: String? = null,
    @JvmField val vicini: ViciniConfig? = null,

    @JvmField val ott_terms_url: String? = null,
    @JvmField val ott_privacy_url: String? = null,
    @JvmField val ott_california_rights_url: String? = null,
    @JvmField val ott_interest_based_ads_url: String? = null,
    @JvmField val ott_feedback_email: String? = null,
    @JvmField val ott_logo_url: String? = null,
    @JvmField val ott_background_img: String? = null,
    @JvmField val ott_brand_text: String? = null,
    @JvmField val ott_newscast_preview_img: String? = null,
    @JvmField val ott_expand_cta_focus: String? = null,
    @JvmField val ott_expand_cta_oof: String? = null,
    @JvmField val ott_hide_news: Boolean = false,
    @JvmField val ott_hide_weather: Boolean = false,
    @JvmField val ott_hide_search: Boolean = false,
    @JvmField val ott_central_epg_url: String? = null,

    @JvmField val zippy: String? = null,

    @JvmField val fw_ott_long_form_tag_firetv: String? = null,
    @JvmField val fw_ott_short_form_tag_firetv: String? = null,
    @JvmField val fw_ott_dvr_tag_firetv: String? = null,
    @JvmField val fw_ott: FreewheelConfig? = null,
    @JvmField val fw_ott_bu: FreeWheelBusinessUnit? = null,

    @JvmField val ott_onboarding_email_img: String? = null,
    @JvmField val ott_banner_email_img: String? = null,
    @JvmField val ott_email_capture_enabled_firetv: Boolean = false,
    @JvmField val live_nowcast_bu: LiveNowcastBu? = null,
    @JvmField val live_nowcast: LiveNowcast? = null,
    @JvmField val user_exit_time: Int? = null,
    @JvmField val ott_modal_visits: Int? = null,
    @JvmField val ott_show_cities_belt: Boolean? = null,
    @JvmField val ott_background_accent_gradient_color: String? = null,
    @JvmField val ott_background_generic_map: String? = null,
    @JvmField val ott_data_privacy: OTTCCPA? = null,
    @JvmField val prebid: Prebid? = null,
    @JvmField val connatix: Connatix? = null
) : Serializable {
    // Falls back to "" when the key is absent, so callers get a non-null String without their own
    // null checks.
    val dfpAdPrefix: String
        get() = this.dfp_ad_prefixV2.orEmpty()
    // Same empty-string fallback as dfpAdPrefix.
    val flexAdTag: String
        get() = this.flex_ad_tagV2.orEmpty()

    // Parsed again on every access from the private raw list. That list has no default value, so
    // Kotlin callers of the constructor must pass it, and invalid entries in it are silently
    // skipped.
    val mrecSizes: List<Pair<Int, Int>>
        get() = this.article_ad_mrec_sizes.convertToMrecSizes()

    // The JSON keys here are the strings "3" and "8", which is why SerializedName is used, while
    // the surrounding fields rely on matching property names.
    data class AlertsIbmConfig(
        @SerializedName("3") val lightningAlert: LightningAlert? = null,
        @SerializedName("8") val stormAlert: StormAlert? = null
    ) : Serializable

    // Both fields are non-null Kotlin types with no defaults. Gson can build the object without
    // calling the constructor, so a missing key may leave a field holding null despite its type.
    data class LightningAlert(
        val maxRange: Double,
        val subTypes: String
    ) : Serializable

    // Plain Int fields, so when Gson fills the object an absent key leaves them at 0 rather than
    // null.
    data class StormAlert(
        val freq: Int,
        val maxStartTime: Int
    ) : Serializable

    // The minimum supported Android version is kept as a string and is not parsed here.
    data class PlatformSupport(
        val android_min: String? = null
    ) : Serializable

    // Nullable flags keep "not set" (null) apart from an explicit false, and the same holds for
    // the Boolean fields of the classes below.
    data class Sdks(
        val factual: Boolean? = null,
        val foursquare: Boolean? = null
    ) : Serializable

    data class LiveNowcast(
        val enabled: Boolean? = null,
        val publica_url: String? = null
    ) : Serializable

    data class LiveNowcastBu(
        val android: Boolean? = null,
        val firetv: Boolean? = null
    ) : Serializable

    // Carries dp_cf and dp_cf_url again as a separate nested section, independent of the top-level
    // fields with the same names.
    data class OTTCCPA(
        val dp_cf: Boolean? = null,
        val dp_cf_url: String? = null
    ) : Serializable

    // Every field is an optional string, including the identifiers that look numeric.
    data class Prebid(
        val gam_header_bidding: String? = null,
        val ima_header_bidding: String? = null,
        val openwrap_publisherid: String? = null,
        val openwrap_profileid: String? = null,
        val android_openwrap_adprefix: String? = null,
        val core_android_appstoreurl: String? = null,
        val openwrap_profileid_video: String? = null,
        val android_openwrap_adunit_video: String? = null,
    ) : Serializable

    // Because enabled is nullable, a check such as enabled == true treats a missing key as
    // disabled.
    data class Connatix(
        val enabled: Boolean? = null,
        val customer_id: String? = null,
        val news_id: String? = null,
        val ecommerce_id: String? = null,
    ) : Serializable
}
