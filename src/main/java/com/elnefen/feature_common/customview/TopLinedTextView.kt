/*
 * A ConstraintLayout that inflates a layout holding a text view and a line view, then fills them
 * from the android:text and lineColor XML attributes.
 */
package com.elnefen.feature_common.customview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.elnefen.feature_common.R

/**
 * JvmOverloads generates the one-, two- and three-argument constructors that code and the layout
 * inflater call.
 */
class TopLinedTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        View.inflate(context, R.layout.top_lined_textview, this)

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.TopLinedTextView)
        val text = typedArray.getString(R.styleable.TopLinedTextView_android_text)
        // Falls back to the elnefen_blue colour when lineColor is not set in XML.
        val lineColor = typedArray.getColor(
            R.styleable.TopLinedTextView_lineColor,
            ContextCompat.getColor(context, R.color.elnefen_blue)
        )

        findViewById<TextView>(R.id.topLinedTv).text = text
        findViewById<View>(R.id.topLine).setBackgroundColor(lineColor)

        // Recycled only after both values are read, since a TypedArray must not be used once
        // recycled.
        typedArray.recycle()
    }
}
