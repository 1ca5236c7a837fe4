/*
 * Wraps an alert dialog whose positive button counts down from 10 and runs onCountDownFinish
 * either when pressed or when the timer ends. showDialogAndStartCountDownTimer opens the dialog
 * and starts the timer, and any dismissal cancels the timer.
 */
package com.elnefen.feature_vod.ui.dialog

import android.content.Context
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment
import com.elnefen.feature_vod.R

class EndOfLiveVideoDialog(
    context: Context,
    internal val onCountDownFinish: () -> Unit
) :
    AppCompatDialogFragment() {
    internal val dialog: AlertDialog = AlertDialog.Builder(
        context,
        androidx.constraintlayout.widget.R.style.Theme_AppCompat_Dialog_Alert
    )
        .setTitle(context.getString(R.string.end_of_live_alert_video_title))
        .setOnDismissListener { countDownTimer.cancel() }
        .setPositiveButton(
            context.getString(R.string.end_of_live_alert_video_button, "10")
        ) { _, _ -> onCountDownFinish() }
        .create()

    /**
     * Lazy because the dismiss listener above refers to it before this property is initialised, so
     * the timer is created on the first start or dismiss.
     */
    private val countDownTimer by lazy { EndOfLiveCountDownTimer(this, context) }

    fun dismissCountDownDialogTimer() {
        dialog.dismiss()
    }

    /**
     * The dialog is shown before the timer starts so that the first tick finds the positive
     * button.
     */
    fun showDialogAndStartCountDownTimer() {
        dialog.show()
        countDownTimer.start()
    }
}
