/*
 * Holds a process-wide caption flag that starts from the system captioning setting and follows its
 * later changes through a listener. The app can also overwrite the flag, so whichever writes last
 * wins.
 */
package com.elnefen.feature_video_player

import android.content.Context
import android.view.accessibility.CaptioningManager

import com.elnefen.feature_common.framework.BaseApplication

object CaptionPreferenceManager {
   var userWantsCaption = false

    fun updateUserWantsCaption(wants: Boolean) {
        userWantsCaption = wants
    }

    /**
     * Runs on first access to the object, so BaseApplication.instance must already be set by then.
     */
    init {
        val captioningManager = BaseApplication.instance
            .getSystemService(Context.CAPTIONING_SERVICE) as CaptioningManager
        userWantsCaption = captioningManager.isEnabled

        captioningManager.addCaptioningChangeListener(object : CaptioningManager.CaptioningChangeListener() {
            override fun onEnabledChanged(enabled: Boolean) {
                userWantsCaption = enabled
            }
        })
    }
}
