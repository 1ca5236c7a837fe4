/*
 * Sets up process-wide state at launch by storing itself in a static instance, planting a debug
 * Timber tree and initialising ThreeTen.
 */
package com.elnefen.feature_common.framework

import android.app.Application
import com.jakewharton.threetenabp.AndroidThreeTen
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

abstract class BaseApplication : Application(), CoroutineScope {

    override fun onCreate() {
        super.onCreate()
        instance = this

        // Init timber
        Timber.plant(Timber.DebugTree())

        AndroidThreeTen.init(this)
    }

    companion object {

        /**
         * Reading this before onCreate has run throws UninitializedPropertyAccessException.
         */
        lateinit var instance: BaseApplication
    }
}
