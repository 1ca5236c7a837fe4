/*
 * Requests one runtime permission through the activity's result registry and reports whether it is
 * granted. dialogShowing stays true from launch until PermissionResultCallback resets it and
 * re-checks the grant.
 */
package com.elnefen.feature_common.utils

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.elnefen.android.hub.androidutils.permissions.hasPermission

class PermissionHandler(
        private val activity: AppCompatActivity,
        private val permission: String
) {
    internal var resultCallback: (Boolean) -> Unit = {}
    internal var dialogShowing = false

    private val permissionLauncher = activity.activityResultRegistry.register(
            "PERMISSION_KEY",
            ActivityResultContracts.RequestPermission(),
            PermissionResultCallback(this)
    )

    fun requestPermission(onResult: (Boolean) -> Unit) {
        // A later request replaces this callback, so only the newest caller hears the result.
        resultCallback = onResult

        if (isGranted()) {
            resultCallback(true)
        } else {
            dialogShowing = true
            permissionLauncher.launch(permission)
        }
    }

    fun isDialogShowing() = dialogShowing

    fun isGranted() = activity.hasPermission(permission)
}
