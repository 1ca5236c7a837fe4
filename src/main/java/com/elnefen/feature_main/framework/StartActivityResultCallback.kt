/*
 * Passes the boolean extra "cancelAlertAnimationOnReturn" from a finished activity into the
 * fragment's alert view model.
 */
package com.elnefen.feature_main.framework

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

class StartActivityResultCallback(private val fragment: BaseAlertFragment) :
    ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {

            // A missing intent or a missing extra gives false; results other than RESULT_OK leave
            // the flag unchanged.
            result.data?.getBooleanExtra("cancelAlertAnimationOnReturn", false).let {
                fragment.alertsViewModel.cancelAlertAnimationOnReturn = it ?: false
            }
        }
    }
}
