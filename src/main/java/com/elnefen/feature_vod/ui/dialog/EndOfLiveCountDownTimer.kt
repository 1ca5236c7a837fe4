/*
 * Counts down ten seconds in one-second steps, relabelling the end-of-live dialog's positive
 * button on each tick and calling the dialog's finish callback when time runs out.
 */
package com.elnefen.feature_vod.ui.dialog

import android.content.Context
import android.content.DialogInterface
import android.os.CountDownTimer
import com.elnefen.feature_vod.R

class EndOfLiveCountDownTimer(
    private val dialog: EndOfLiveVideoDialog,
    private val context: Context
) : CountDownTimer(TIME, INTERVAL) {
    override fun onFinish() {
        dialog.onCountDownFinish()
    }

    override fun onTick(millisUntilFinished: Long) {
        // Shows whole seconds left by integer division, so 9,400 ms left shows "9". The dialog
        // must already be shown so that the positive button exists.
        dialog.dialog.getButton(DialogInterface.BUTTON_POSITIVE).text =
            context.getString(
                R.string.end_of_live_alert_video_button,
                (millisUntilFinished / INTERVAL).toString()
            )
    }

    companion object {
        private const val TIME = 10_000L
        private const val INTERVAL = 1_000L
    }

}
