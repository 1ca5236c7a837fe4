/*
 * Koin registration in which one factory definition serves seven navigator interfaces. Resolving
 * any of them runs the same lambda, so injecting SplashNavigator or SearchNavigator both yield a
 * GlobalNavigator built for the given activity.
 */
package navigation

import com.elnefen.feature_common.framework.BaseActivity
import com.elnefen.feature_common.ui.CommonNavigator
import com.elnefen.feature_main.settings.ui.SettingsNavigator
import com.elnefen.feature_main.ui.MainNavigator
import com.elnefen.feature_navigation.ui.GlobalNavigator
import com.elnefen.feature_onboarding.ui.OnboardingNavigator
import com.elnefen.feature_search.ui.SearchNavigator
import com.elnefen.feature_splash.ui.SplashNavigator
import com.elnefen.feature_station_selection.ui.StationSelectionNavigator
import org.koin.core.module.Module
import org.koin.core.module.dsl.bind
import org.koin.core.module.dsl.withOptions

/**
 * Registers GlobalNavigator, built for the activity passed as parameter, under every feature
 * navigator it implements.
 */
class NavigationModuleDefinition : (Module) -> Unit {
    override fun invoke(module: Module) {
        // A factory builds a new instance on every get, so two screens never share a navigator.
        // The lambda destructures its first parameter as BaseActivity, so each caller has to pass
        // the activity, for example with parametersOf(activity).
        module.factory { (activity: BaseActivity) -> GlobalNavigator(activity) } withOptions {
            bind<SplashNavigator>()
            bind<OnboardingNavigator>()
            bind<SettingsNavigator>()
            bind<StationSelectionNavigator>()
            bind<MainNavigator>()
            bind<CommonNavigator>()
            bind<SearchNavigator>()
        }
    }
}
