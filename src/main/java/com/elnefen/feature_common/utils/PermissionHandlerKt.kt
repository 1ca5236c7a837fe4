package com.elnefen.feature_common.utils

import androidx.activity.result.ActivityResultCallback

/** Resets the dialog state and reports the current permission state back to the handler */
internal class PermissionResultCallback(private val handler: PermissionHandler) : ActivityResultCallback<Boolean> {
    override fun onActivityResult(result: Boolean) {
        handler.dialogShowing = false
        // Reports the actual permission state rather than the raw dialog result.
        handler.resultCallback(handler.isGranted())
    }
}
