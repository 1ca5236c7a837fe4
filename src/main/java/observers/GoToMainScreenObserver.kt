package observers

import com.elnefen.feature_onboarding.ui.OnboardingSelectMarketActivity

/**
 * Observer of OnboardingSelectMarketsViewModel.goToMainScreen: once the market is selected and
 * loaded, the activity goes on through the notification-permission step to the main screen.
 * [kind] is the index the activity registers it with; only the onboarding observer exists.
 */
class GoToMainScreenObserver(
    private val activity: OnboardingSelectMarketActivity,
    private val kind: Int
) : (Any?) -> Unit {
    /**
     * The event value is not read: every emission, null included, calls proceedAfterPermission on
     * the activity held here.
     */
    override fun invoke(event: Any?) {
        activity.proceedAfterPermission()
    }
}
