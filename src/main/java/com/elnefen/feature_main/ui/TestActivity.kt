/*
 * A test screen built on `BaseActivity`. It sets up two buttons with their click listeners and
 * starts a coroutine that writes a debug log line after one second. The Braze manager is injected
 * lazily through Koin.
 */
package com.elnefen.feature_main.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button

import com.elnefen.analytics.sdks.braze.BrazeAnalyticsManager
import com.elnefen.android.hub.androidutils.miscellaneous.LOG_TAG
import com.elnefen.feature_common.framework.BaseActivity
import com.elnefen.feature_main.FeatureMainResIds

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.koin.android.ext.android.inject

import timber.log.Timber

class TestActivity : BaseActivity() {
    @JvmField
    val brazeAnalyticsManager: Lazy<BrazeAnalyticsManager> = inject()

    companion object {
        fun buildIntent(context: Context) = Intent(context, TestActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FeatureMainResIds.layout.activity_test)

        // Both listeners receive the activity itself, so they act on this screen.
        findViewById<Button>(FeatureMainResIds.id.hardcodedCrashBt).setOnClickListener(
            TestCrashClickListener(this)
        )
        findViewById<Button>(FeatureMainResIds.id.brazeIdBt).setOnClickListener(
            CopyBrazeIdClickListener(this)
        )

        // `launch` is called with the activity as the `CoroutineScope` receiver, so the coroutine
        // runs in the scope `BaseActivity` provides.
        launch {
            delay(1000)
            // Timber applies this tag only to the next log call on the same thread, which is the
            // line that follows.
            Timber.tag(this@TestActivity.LOG_TAG)
            Timber.d("Testing log and coroutine!")
        }
    }
}
