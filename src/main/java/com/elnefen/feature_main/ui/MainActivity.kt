/*
 * Hosts the app's main tabbed screen. onCreate inflates the layout and adds a screen-name argument
 * to the shows tab. It then binds the bottom navigation to the NavController and hands toolbar
 * clicks and view-model streams to handler objects, each given this activity. The public methods
 * below turn those updates into view changes: logo and back arrow per destination, station logo,
 * hidden tabs and search icon, the live tint of the tabs, landing-tab and deep-link routing, bus
 * commands and cast clicks. onResume and onPause bracket the view model's live update timer, so it
 * runs only while the screen is in the foreground.
 */
package com.elnefen.feature_main.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.NavArgument
import androidx.navigation.NavController
import androidx.navigation.NavType
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.setupWithNavController
import com.bumptech.glide.Glide
import com.elnefen.android.hub.androidutils.miscellaneous.setVisible
import com.elnefen.feature_common.domain.belsario.BelsarioClickedCastEventReceive
import com.elnefen.feature_common.domain.model.ShowsBundleParams
import com.elnefen.feature_common.domain.playlists.HideSearchEvent
import com.elnefen.feature_common.framework.BaseActivity
import com.elnefen.feature_common.utils.doOnChange
import com.elnefen.feature_main.R
import com.elnefen.feature_main.databinding.ActivityMainBinding
import com.elnefen.feature_main.databinding.ToolbarCustomBinding
import com.elnefen.feature_main.domain.conviva.RequestOptOutOfConvivaIfRequired
import com.elnefen.feature_main.domain.model.DisabledViews
import com.elnefen.feature_main.domain.model.StationResources
import com.elnefen.feature_main.presentation.MainViewModel
import com.elnefen.feature_main.presentation.main.BottomNavState
import com.elnefen.feature_main.presentation.main.CheckForDeeplinkEvent
import com.elnefen.feature_main.settings.ui.SettingsNavigator
import com.elnefen.feature_main.ui.ondemand.OnDemandFragment
import com.elnefen.feature_video_player.interfaces.BelsarioPlayer
import com.elnefen.videodomain.playlist.analytics.ScreenName
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * The main tabbed screen: a toolbar, the bottom navigation and the NavHost of the tabs and the
 * show page.
 */
class MainActivity : BaseActivity() {

    companion object {
        /**
         * Intent extra key of the start destination. buildIntent writes it only when a start
         * screen is given, and checkForDeeplink reads it back with 0 as the default.
         */
        private const val DEEPLINK_LANDING_TAB = "deeplink_landing_tab"

        /**
         * startScreen is a destination id of the navigation graph; null opens the default tab.
         */
        fun buildIntent(context: Context, startScreen: Int? = null): Intent =
            Intent(context, MainActivity::class.java).apply {
                // With a null startScreen no extra is put at all, so checkForDeeplink later reads
                // 0 for this intent.
                startScreen?.let { putExtra(DEEPLINK_LANDING_TAB, it) }
            }
    }

    /**
     * Set in onCreate; any access before that throws UninitializedPropertyAccessException, so the
     * public update methods must not run before onCreate.
     */
    lateinit var binding: ActivityMainBinding

    /**
     * Bound to the view with id toolbar_blur inside the main toolbar rather than to the toolbar
     * itself, so the logo and the search and settings icons come from that nested layout.
     */
    lateinit var toolbar: ToolbarCustomBinding

    val mainViewModel: MainViewModel by viewModel()

    @JvmField
    val mainNavigator: Lazy<MainNavigator> = inject { parametersOf(this) }

    @JvmField
    val settingsNavigator: Lazy<SettingsNavigator> = inject { parametersOf(this) }

    val requestOptOutOfConvivaIfRequired: RequestOptOutOfConvivaIfRequired by inject()

    private val mainActivityCommandBus: MainActivityCommandBus by inject()

    /**
     * Resolved on first use, which has to come after setContentView in onCreate; before that
     * findFragmentById returns null and the non-null cast throws.
     */
    private val navHostFragment by lazy {
        supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main) as NavHostFragment
    }

    private val navController: NavController
        get() = navHostFragment.navController

    /**
     * Navigation sets the primary navigation fragment of the NavHost's child manager to the
     * current destination's fragment; this is null when none is set.
     */
    val activeFragment: Fragment?
        get() = navHostFragment.childFragmentManager.primaryNavigationFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        toolbar = ToolbarCustomBinding.bind(binding.mainScreenToolbar.findViewById(R.id.toolbar_blur))

        // The shows tab is the on-demand screen with another screen name, which XML can't give as
        // a default.
        navController.graph.findNode(R.id.navigation_showsTab)?.addArgument(
            OnDemandFragment.SCREEN_NAME,
            NavArgument.Builder()
                .setType(NavType.SerializableType(ScreenName::class.java))
                .setDefaultValue(ScreenName.SHOWS_TAB)
                .build()
        )
        // Tapping a bottom item navigates to the graph destination with the same id, so menu ids
        // and graph ids must match; handleLandingTab and disableViews rely on the same ids.
        binding.navView.setupWithNavController(navController)
        navController.addOnDestinationChangedListener(MainActivityDestinationListener(this))

        toolbar.icSettings.setOnClickListener(MainClickListener(this, 0))
        // SearchClickListener can't be built (it reads an obfuscated Material member), so its
        // kind-0 body runs here.
        toolbar.icSearch.setOnClickListener {
            mainViewModel.resetSendScreenView(false)
            mainNavigator.value.openSearchScreen()
        }
        binding.mainScreenToolbar.setNavigationOnClickListener(ClickActionHandler(0, navController, this))

        // Each doOnChange pairs one stream with a handler object that holds this activity,
        // registered once per onCreate.
        doOnChange(mainViewModel.stationResources, StationResourcesHandler(this))
        doOnChange(mainViewModel.disabledViews, DisabledViewsHandler(this))
        doOnChange(mainViewModel.bottomNavState, BottomNavOrAlertEventHandler(0, this))
        doOnChange(mainViewModel.landingTabEvent, LandingTabOrVodEventHandler(0, this))
        doOnChange(mainViewModel.checkForDeeplinkEvents, CheckForDeeplinkHandler(this))
        doOnChange(mainViewModel.hideSearchEvent, HideSearchHandler(this))
        doOnChange(mainViewModel.belsarioReceiveEvent, BelsarioReceiveHandler(this))
        doOnChange(mainActivityCommandBus.commands, CommandReceivedHandler(this))

        // launch is called without a receiver, so it runs on the coroutine scope that BaseActivity
        // provides, once per onCreate.
        launch(block = ConvivaOptOutCoroutine(this))
    }

    override fun onResume() {
        super.onResume()
        mainViewModel.startLiveUpdateTimer()
    }

    override fun onPause() {
        // Paired with onResume: the timer runs only between resume and pause, and stopping it
        // first ends it before the base class pauses.
        mainViewModel.stopLiveUpdateTimer()
        super.onPause()
    }

    /**
     * The station logo shows on the tabs; the show page shows the back arrow instead.
     */
    fun updateLogoVisibility(destinationId: Int) {
        // Only the show page counts; every tab and any other destination shows the logo, and the
        // null drawable removes the navigation icon.
        val isShowPage = destinationId == R.id.navigation_shows
        toolbar.mainScreenTopLogoIV.setVisible(!isShowPage)
        binding.mainScreenToolbar.navigationIcon =
            if (isShowPage) ContextCompat.getDrawable(this, R.drawable.ic_arrow_right) else null
    }

    fun setupStationResources(stationResources: StationResources) {
        // Glide.with(this) ties the load to this activity's lifecycle, so a pending load is
        // dropped when the activity is destroyed.
        Glide.with(this).load(stationResources.topLogoUrl).into(toolbar.mainScreenTopLogoIV)
    }

    fun disableViews(disabledViews: DisabledViews) {
        with(binding.navView.menu) {
            // findItem returns null for an id missing from the menu, and the ?. call then skips
            // it; each flag hides its tab when true.
            findItem(R.id.navigation_ondemand)?.isVisible = !disabledViews.hideOnDemandTab
            findItem(R.id.navigation_showsTab)?.isVisible = !disabledViews.hideShowsTab
            findItem(R.id.navigation_news)?.isVisible = !disabledViews.hideNewsTab
            findItem(R.id.navigation_onlive)?.isVisible = !disabledViews.hideOnNowTab
        }
        toolbar.icSearch.setVisible(!disabledViews.hideSearchIcon)
    }

    /**
     * While the live indicator is on, the live tab is tinted with the live colours.
     */
    fun setBottomNavTabColor(state: BottomNavState?) {
        // A null state or isLive false gives the normal tint; only isLive == true picks the live
        // one, and icons and labels share that colour list.
        val tint = if (state?.isLive == true) R.color.bottom_nav_item_tint_live else R.color.bottom_nav_item_tint
        binding.navView.itemIconTintList = ContextCompat.getColorStateList(this, tint)
        binding.navView.itemTextColor = ContextCompat.getColorStateList(this, tint)
    }

    /**
     * The show page is opened with the show extras of the intent; any other id selects its tab.
     */
    fun handleLandingTab(tab: Int) {
        // Worked cases: navigation_shows navigates with the show id and creative type read from
        // this activity's intent, either of which may be null. navigation_news selects that item
        // if it is in the menu. An id outside the menu, such as 0, does nothing.
        if (tab == R.id.navigation_shows) {
            navController.navigate(
                R.id.navigation_shows,
                bundleOf(
                    ShowsBundleParams.SHOW_ID_STRING_PARAM.value to
                        intent.getStringExtra(ShowsBundleParams.SHOW_ID_STRING_PARAM.value),
                    ShowsBundleParams.CREATIVE_TYPE.value to
                        intent.getStringExtra(ShowsBundleParams.CREATIVE_TYPE.value)
                )
            )
        } else if (binding.navView.menu.findItem(tab) != null) {
            // Setting selectedItemId goes through the listener installed by
            // setupWithNavController, so it navigates just as a tap would.
            binding.navView.selectedItemId = tab
        }
    }

    /**
     * The start screen of the intent (0 when there is none) is resolved by the view model against
     * the market.
     */
    fun checkForDeeplink(event: CheckForDeeplinkEvent?) {
        // The event's content is ignored: each event re-reads the same extra, so repeated events
        // resolve the same start screen again.
        mainViewModel.redirectDeepLink(intent.getIntExtra(DEEPLINK_LANDING_TAB, 0))
    }

    fun onCommandReceived(command: MainActivityCommand) {
        // Opening the show page here passes only the show id, with no creative type; a scroll
        // request is handed to the view model with its playlist name and content id.
        when (command) {
            is MainActivityCommand.NavigateToShowPage -> navController.navigate(
                R.id.navigation_shows,
                bundleOf(ShowsBundleParams.SHOW_ID_STRING_PARAM.value to command.showId)
            )
            is MainActivityCommand.ScrollToVideoItem ->
                mainViewModel.scrollToVideoItem(command.playlistName, command.contentId)
        }
    }

    fun hideSearch(event: HideSearchEvent?) {
        // Hidden regardless of the event's content; only a later disableViews with hideSearchIcon
        // false shows the icon again.
        toolbar.icSearch.setVisible(false)
    }

    /**
     * A cast click is played by the current tab when it can cast.
     */
    fun handleBelsarioReceive(event: BelsarioClickedCastEventReceive) {
        // Without an adapter object there is nothing to cast. Otherwise only a current fragment
        // that implements BelsarioPlayer receives the cast, and its boolean result is dropped.
        val adapterObject = event.belsarioAdapterObject ?: return
        (activeFragment as? BelsarioPlayer)?.tryBelsarioCast(adapterObject, event.position)
    }
}
