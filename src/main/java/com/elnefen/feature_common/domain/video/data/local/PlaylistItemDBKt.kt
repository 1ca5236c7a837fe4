/*
 * Table name used by PlaylistItemDB; the DAO queries repeat it literally.
 */
package com.elnefen.feature_common.domain.video.data.local

const val VIDEO_DB_NAME = "play_list_item_db"
