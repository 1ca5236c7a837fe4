/*
 * A LinearLayout that inflates its loading layout into itself and exposes the layout's text view
 * so callers can set the message.
 */
package com.elnefen.feature_common.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

import com.elnefen.feature_common.databinding.LoadingViewBinding

import loadingview.LoadingViewClickListener

class LoadingView(context: Context, attrs: AttributeSet?, defStyle: Int) :
    LinearLayout(context, attrs, defStyle) {

    /**
     * Declared before the init block, so the binding exists when the click listener is attached.
     */
    private val binding = LoadingViewBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.root.setOnClickListener(LoadingViewClickListener())
    }

    /**
     * Both shorter constructors pass DEFAULT_VALUE, 0, as defStyle.
     */
    constructor(context: Context) :
            this(context, null, DEFAULT_VALUE)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, DEFAULT_VALUE)

    val textView: TextView
        get() = binding.loadingViewText

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
