/*
 * A custom alert bar view that inflates its own layout into itself. It shows a title and an
 * optional subtitle. An empty subtitle is hidden, and any other subtitle is shown with its text.
 */
package com.elnefen.feature_main.ui.alert

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.elnefen.feature_main.databinding.AlertBarBinding

/**
 * Simple custom component that represents an information alert bar
 */
class AlertBar : ConstraintLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, attributeSetId: Int) : super(
        context,
        attrs,
        attributeSetId
    )

    /**
     * Inflating with attachToParent true makes the layout's views children of this
     * ConstraintLayout as soon as the object is built, whichever constructor ran.
     */
    private val binding = AlertBarBinding.inflate(LayoutInflater.from(context), this, true)

    val root: View
        get() = binding.root

    private val focusedWatchNowButton: View
        get() = binding.focusedWatchNowButton.root

    fun setTitleAndSubtitle(title: String, subtitle: String, isDismissible: Boolean = false) {
        binding.apply {
            alertBarTitleTv.text = title
            // The subtitle is hidden on every call with an empty subtitle, so a bar that earlier
            // showed a subtitle loses it.
            if (subtitle.isEmpty()) {
                alertBarSubtitleTv.isVisible = false
            } else {
                alertBarSubtitleTv.isVisible = true
                alertBarSubtitleTv.text = subtitle
                // For a dismissible bar with subtitle "Offline", accessibility services read
                // "Offline, double tap to activate".
                if (isDismissible) {
                    alertBarSubtitleTv.contentDescription = "$subtitle, double tap to activate"
                }
            }
        }
    }
}
