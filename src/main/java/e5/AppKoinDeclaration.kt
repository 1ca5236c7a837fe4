package e5

import com.elnefen.android.tv.MobileApplication
import com.elnefen.android.tv.di.allModules
import org.koin.android.ext.koin.androidContext
import org.koin.core.KoinApplication

/**
 * The declaration that MobileApplication hands to startKoin: the application is the Android
 * context of the graph, and every module of the app is loaded.
 */
class AppKoinDeclaration(private val app: MobileApplication) : (KoinApplication) -> Unit {
    override fun invoke(koinApplication: KoinApplication) {
        // The application is the graph's context, so definitions that hold it hold it for the
        // process lifetime.
        koinApplication.androidContext(app)
        koinApplication.modules(allModules)
    }
}
