package com.elnefen.android.tv

import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.bytecode.Sandbox
import java.lang.reflect.Method

/**
 * Robolectric runner that starts the app as a device does: the content providers of the manifest
 * (FirebaseInitProvider, androidx.startup's InitializationProvider) are installed before
 * Application.onCreate. Robolectric builds a new Application for every test in one process, so
 * the Koin that the previous test's Application started is stopped first.
 */
class AppTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        val environment = (sandbox as AndroidSandbox).testEnvironment
        // Looked up by name on the environment's own class. It must be set before
        // super.beforeTest, which sets up the Application, so the providers run first.
        environment.javaClass.getMethod("setInstallContentProviders", Boolean::class.javaPrimitiveType)
            .invoke(environment, true)
        // A device's process has a default handler for uncaught exceptions (the platform's); with
        // none, Crashlytics' handler ends the whole VM after recording a background thread's crash.
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
            Thread.setDefaultUncaughtExceptionHandler { thread, e -> System.err.println("Uncaught in ${thread.name}: $e"); e.printStackTrace() }
        }
        // Loaded through the sandbox's class loader, because the app's Koin lives there and the
        // runner's own copy of the class would be a different one.
        val koin = sandbox.robolectricClassLoader.loadClass("org.koin.core.context.GlobalContext")
        koin.getMethod("stopKoin").invoke(koin.getField("INSTANCE").get(null))
        super.beforeTest(sandbox, method, bootstrappedMethod)
    }
}
