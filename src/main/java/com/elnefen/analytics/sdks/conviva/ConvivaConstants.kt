/*
 * Holds string values and tag keys for Conviva reporting: player screen modes, content type
 * labels, the player app name, "ci."-prefixed custom tag keys and "c3."-prefixed content metadata
 * keys.
 */
package com.elnefen.analytics.sdks.conviva

const val PLAYER_EXPANDED = "Fullscreen"
const val PLAYER_NON_EXPANDED = "Preview"
/**
 * These are content type labels whose values differ from the constant names; for example,
 * OTHERS_CONTENT_TYPE is "Short Form VOD".
 */
const val LIVE_CONTENT_TYPE = "Live-Linear"
const val ON_DEMAND_CONTENT_TYPE = "Long Form VOD"
const val OTHERS_CONTENT_TYPE = "Short Form VOD"
const val DEEPLINK_CONTENT_TYPE = "DeepLink"


const val CONVIVA_PLAYER_APP_NAME = "Very Local Android"
const val CONVIVA_SCREEN_MODE = "screenMode"

/**
 * Several of these keys correspond to ConvivaCustomTags fields, such as market timezone, zip code
 * and DMA code. Others, like creative type, have no matching field.
 */
const val CONVIVA_CI_MARKET_TZ = "ci.marketTimezone"
const val CONVIVA_CI_USER_TZ = "ci.userTimezone"
const val CONVIVA_CI_ZIP = "ci.zipCode"
const val CONVIVA_CI_DMA_CODE = "ci.dmaCode"
const val CONVIVA_CI_VIEWER_DAYPART = "ci.viewerDaypart"
const val CONVIVA_CI_PROGRAM_DAYPART = "ci.programDaypart"
const val CONVIVA_CI_SCREEN_NAME = "ci.screenName"
const val CONVIVA_CI_PLAYLIST_TITLE = "ci.playlistTitle"
const val CONVIVA_CI_PLAY_MODE = "ci.playmode"
const val CONVIVA_CI_CONTENT_DISCOVERY = "ci.contentDiscovery"
const val CONVIVA_CI_EPG_START_TIME = "ci.epgStartTime"
const val CONVIVA_CI_FREQUENCY_PROGRAM_ID = "ci.frequencyProgramId"
const val CONVIVA_CI_CREATIVE_TYPE = "ci.creativeType"

const val CONVIVA_C3_APP_VERSION = "c3.app.version"
const val CONVIVA_C3_SHOW_TITLE = "c3.cm.showTitle"
const val CONVIVA_C3_CATEGORY_TYPE = "c3.cm.categoryType"
/**
 * The schedule ID is sent under the generic "c3.cm.id" key.
 */
const val CONVIVA_C3_SCHEDULE_ID = "c3.cm.id"
const val CONVIVA_C3_SEASON_NUMBER = "c3.cm.seasonNumber"
const val CONVIVA_C3_EPISODE_NUMBER = "c3.cm.episodeNumber"
const val CONVIVA_C3_SERIES_NAME = "c3.cm.seriesName"
const val CONVIVA_C3_BRAND = "c3.cm.brand"
const val CONVIVA_C3_GENRE = "c3.cm.genre"
const val CONVIVA_C3_CONTENT_TYPE = "c3.cm.contentType"
