/*
 * Turns raw touches on a view into three callbacks: tap, swipe left and swipe right. onTouch sends
 * every event to a GestureDetector. The detector calls back into an inner listener, which picks
 * one of the open hooks. Subclasses override only the hooks they need; the rest do nothing.
 */
package com.elnefen.feature_main.ui.ondemand

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs

open class OnSwipeTouchListener(context: Context?) : View.OnTouchListener {

    private val gestureDetector = GestureDetector(context, SwipeGestureListener())

    override fun onTouch(v: View, event: MotionEvent) = gestureDetector.onTouchEvent(event)

    open fun onSwipeRight() {}

    open fun onSwipeLeft() {}

    open fun onClick() {}

    private inner class SwipeGestureListener : GestureDetector.SimpleOnGestureListener() {

        /**
         * Returning true claims the down event, so the view keeps getting the rest of the gesture
         * and fling and tap detection can happen.
         */
        override fun onDown(e: MotionEvent) = true

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            onClick()
            return true
        }

        override fun onFling(
            event1: MotionEvent?,
            event2: MotionEvent,
            velocityX: Float,
            velocityY: Float
        ): Boolean {
            var result = false
            // A null start event counts as position 0 on both axes.
            val diffY = event2.y - (event1?.y ?: 0f)
            val diffX = event2.x - (event1?.x ?: 0f)
            // A fling counts as a swipe when it is mostly horizontal and beats both thresholds.
            // For example, dx 150, dy -40 and velocityX 500 pass all three checks and, with dx
            // positive, call onSwipeRight.
            if (abs(diffX) > abs(diffY)
                && abs(diffX) > SWIPE_THRESHOLD
                && abs(velocityX) > SWIPE_VELOCITY_THRESHOLD
            ) {
                if (diffX > 0) {
                    onSwipeRight()
                } else {
                    onSwipeLeft()
                }
                result = true
            }
            return result
        }
    }

    companion object {
        private const val SWIPE_THRESHOLD = 100f
        private const val SWIPE_VELOCITY_THRESHOLD = 100f
    }
}
