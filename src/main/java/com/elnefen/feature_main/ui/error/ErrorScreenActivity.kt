/*
 * Shows an error screen whose retry button only finishes the activity, which returns the user to
 * the screen that started it. Callers launch it with the intent from buildIntent.
 */
package com.elnefen.feature_main.ui.error

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.elnefen.feature_common.framework.BaseActivity
import com.elnefen.feature_main.databinding.ActivityErrorBinding

/**
 * Activity that displays an error message
 */
class ErrorScreenActivity : BaseActivity() {

    private lateinit var binding: ActivityErrorBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is created after super.onCreate and before setContentView, because
        // setContentView needs its root view.
        binding = ActivityErrorBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.retryBt.setOnClickListener {
            finish()
        }
    }

    companion object {
        fun buildIntent(context: Context) = Intent(context, ErrorScreenActivity::class.java)
    }
}
