/*
 * Gives activities a common base: a Koin-injected dispatcher provider, typed access to the
 * application, a portrait sensor orientation, and a coroutine scope tied to the activity.
 * Coroutines launched in the scope run on the ui dispatcher under one Job, and onDestroy cancels
 * that Job's children so they stop with the activity.
 */
package com.elnefen.feature_common.framework

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.elnefen.android.hub.CoroutineDispatcherProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import org.koin.android.ext.android.inject
import kotlin.coroutines.CoroutineContext

abstract class BaseActivity : AppCompatActivity(), CoroutineScope {

    val dispatchers: CoroutineDispatcherProvider by inject()

    val app: BaseApplication
        get() {
            // Throws ClassCastException if the running application does not extend
            // BaseApplication.
            return application as BaseApplication
        }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
    }

    // region [CoroutineScope]

    override val coroutineContext: CoroutineContext by lazy { dispatchers.ui + Job() }

    // endregion

    override fun onDestroy() {
        coroutineContext.cancelChildren()
        super.onDestroy()
    }

    companion object {

        const val initialValue = 0
    }
}
