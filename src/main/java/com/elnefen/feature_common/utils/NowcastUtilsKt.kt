/*
 * Nowcast counts as live only when the app config enables both the Android nowcast flag and
 * nowcast itself, and the player widget mode key maps to NowcastMode.live; a null config gives
 * false.
 */
package com.elnefen.feature_common.utils

import com.elnefen.feature_common.domain.playlists.PlayerWidgetMode
import com.elnefen.magnumapi.network.model.config.AppConfig
import com.elnefen.magnumapi.network.model.type.NowcastMode

fun nowcastIsLive(mode: String?, appConfig: AppConfig?): Boolean {
    val isAndroidNowcast: Boolean = appConfig?.live_nowcast_bu?.android == true
    val isNowcastEnabled: Boolean = appConfig?.live_nowcast?.enabled == true
    val nowcastMode: NowcastMode? = PlayerWidgetMode.getModeByKey(mode).toNowCastMode()
    return isAndroidNowcast && isNowcastEnabled && nowcastMode == NowcastMode.live
}
