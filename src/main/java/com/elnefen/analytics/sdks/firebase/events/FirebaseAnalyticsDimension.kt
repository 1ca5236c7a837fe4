package com.elnefen.analytics.sdks.firebase.events

// screen name of view showing (formatted)
const val SCREEN_NAME = "screen_name"

// where user tapped
const val CLICK_LOCATION = "click_location"

// content group
const val VIDEO_CATEGORY = "video_category"

const val VIDEO_TYPE = "video_type"

// video or series uuid string
const val VIDEO_UUID = "video_uuid"

// video or series title
const val SERIES_TITLE = "series_title"

// episode title
const val EPISODE_TITLE = "episode_title"

// episode number
const val EPISODE_NUMBER = "episode_number"

// playlist title
const val PLAYLIST_TITLE = "playlist_title"

/**
 * The constant name differs from the key: the key sent is playback_type.
 */
const val PLAYBACK_STATE = "playback_type"

// EPG program start/Air ts
const val EPG_START_TIME = "epg_start_time"

/**
 * The DMA code and the DMA name are sent under separate keys.
 */
const val CONTENT_DISCOVERY = "content_discovery"
const val DMA_CODE  = "dma_code"
const val DMA_NAME  = "dma_name"

const val ZIP_CODE  = "zip_code"
const val EVENT_LABEL = "event_label"
/**
 * The constant names differ from the keys sent, which are device_os and device_model.
 */
const val DETAILED_DEVICE_OS_VER_INFO = "device_os"
const val DETAILED_DEVICE_MODEL_INFO = "device_model"
const val DEVICE = "device"
const val TILE_POSITION = "tile_position"
const val CHANNEL_NAME = "channel_name"
const val SEASON_NUMBER = "season_number"
const val GENRE = "genre"
/**
 * Viewer and channel time zones use distinct keys, so one event can carry both.
 */
const val VIEWER_TIME_ZONE = "viewer_timezone"
const val CHANNEL_TIME_ZONE = "channel_timezone"
const val TIMESTAMP = "timestamp"
const val PLAYER_MODE = "player_mode"

const val APP_NAME = "app_name"

const val CLIENT_ID = "client_id"
