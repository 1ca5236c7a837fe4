package com.elnefen.feature_main.framework

import tv.belsario.d.cache.lastused.DeviceStateManagerProvider
import tv.belsario.d.cache.video.VideoStateManager
import tv.belsario.device.filter.DeviceInstance
import tv.belsario.fetch.AppVideo

/**
 * The casting SDK's side of a screen of the app: what the SDK casts to and what it plays there.
 */
class BelsarioActivityReference {

    /**
     * A snapshot taken now: the screen (TV) of the session, null when none is connected, and the
     * video the SDK has on it, null when none.
     */
    fun createExportedScreennViewObject() = ExportedScreenViewObject(
        DeviceStateManagerProvider.getInstance().screenDevice,
        VideoStateManager.getInstance().currentVideo,
    )

    /**
     * Both values are read once, when the snapshot is made. A device that connects or a video that
     * changes afterwards needs a new snapshot.
     */
    class ExportedScreenViewObject(private val screen: DeviceInstance?, private val screenObject: AppVideo?) {
        fun getCurrentScreen() = screen

        fun getCurrentScreenObjectData() = screenObject
    }
}
