/*
 * Lets the user pick a station during onboarding and then moves on to the main screen. onCreate
 * builds a station list adapter shown inside a bottom sheet dialog and wires the two buttons. It
 * then subscribes to the view model's streams and finally passes the geo point or zipcode extra to
 * the view model. View state drives visibility and texts, and station taps go back to the view
 * model and close the sheet. proceedAfterPermission either hands the notification permission step
 * to the view model or asks the navigator for the main screen.
 */
package com.elnefen.feature_onboarding.ui

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.annotation.RequiresApi
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar
import com.elnefen.android.hub.androidutils.miscellaneous.setVisible
import com.elnefen.feature_common.framework.BaseActivity
import com.elnefen.feature_common.utils.PermissionHandler
import com.elnefen.feature_common.utils.doOnChange
import com.elnefen.feature_main.ui.MainClickListener
import com.elnefen.feature_onboarding.R
import com.elnefen.feature_onboarding.databinding.ActivityOnboardingSelectMarketBinding
import com.elnefen.feature_onboarding.databinding.SelectMarketBottomSheetBinding
import com.elnefen.feature_onboarding.presentation.OnboardingSelectMarketsViewModel
import com.elnefen.feature_onboarding.presentation.OnboardingSelectMarketsViewModel.ViewState
import com.elnefen.feature_onboarding.ui.recycler.MarketSelectionAdapter
import com.elnefen.magnumapi.network.model.data.GeoPoint
import observers.GoToMainScreenObserver
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class OnboardingSelectMarketActivity : BaseActivity() {
        val viewModel: OnboardingSelectMarketsViewModel by viewModel()
        /**
         * Koin resolves the navigator lazily on first use, with this activity as the definition
         * parameter.
         */
        private val navigator: OnboardingNavigator by inject { parametersOf(this) }

        /**
         * Assigned in onCreate before any view state observer is attached, because
         * onViewStateChanged updates it.
         */
        private lateinit var marketSelectionAdapter: MarketSelectionAdapter
        /**
         * This is a public field so code outside the class can reach the dialog. It stays null
         * until onCreate sets it, and the station click handler skips dismissing while it is null.
         */
        @JvmField
        var marketBottomSheetDialog: BottomSheetDialog? = null
        lateinit var binding: ActivityOnboardingSelectMarketBinding
        
        /**
         * Created together with the activity, and its only use here, in proceedAfterPermission,
         * sits behind an SDK check.
         */
        @RequiresApi(Build.VERSION_CODES.TIRAMISU)
        @JvmField
        val notificationPermissionHandler = PermissionHandler(
            this,
            Manifest.permission.POST_NOTIFICATIONS
        )

        /**
         * Public and mutable. Once it is false, proceedAfterPermission goes straight to the main
         * screen, even on API 33+ without the permission.
         */
        var shouldRequestPermission = true

        /**
         * Redraws the whole screen from one state and reads binding and the adapter, so it must
         * not run before onCreate assigns them.
         */
        fun onViewStateChanged(state: ViewState) {
                binding.onboardingSelectMarketLoadingView.isVisible = state.isLoading
                val isNotLoading = !state.isLoading
                binding.startWatchingBt.setVisible(isNotLoading)
                binding.changeCityBt.setVisible(isNotLoading)
                binding.cityNameTextTV.setVisible(isNotLoading)
                binding.stationNameTextTV.setVisible(isNotLoading)
                binding.topLogoIV.setVisible(isNotLoading)
                binding.descriptionTextTV.setVisible(isNotLoading)
                // With no selected station, both labels and the city in the description fall back
                // to empty text.
                val selectedStation = state.selectedStation
                binding.cityNameTextTV.text = selectedStation?.city ?: ""
                binding.stationNameTextTV.text = selectedStation?.station ?: ""
                binding.descriptionTextTV.text = resources.getString(
                    R.string.onboarding_select_market_description,
                    selectedStation?.city ?: ""
                )
                marketSelectionAdapter.updateList(state.stationList)
                
                // This runs after the loading toggle, so showDescription wins. With isLoading true
                // and showDescription true, the description stays visible while the other five
                // views are hidden.
                binding.descriptionTextTV.setVisible(state.showDescription)
        }

        /**
         * The call goes to the view model only when all three hold: API 33 or higher, permission
         * not granted and shouldRequestPermission true. If any one fails, the navigator opens the
         * main screen. The log prints null when no landing_screen extra was set.
         */
        fun proceedAfterPermission() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !notificationPermissionHandler.isGranted() && shouldRequestPermission) {
                        println("OnboardingSelectMarketActivity D: OnboardingSelectMarketActivity permission request ${intent.getStringExtra(
                                "landing_screen"
                        )}")
                        viewModel.handleNotificationPermission()
                } else {
                        println("OnboardingSelectMarketActivity D: OnboardingSelectMarketActivity permission seen ${intent.getStringExtra(
                                "landing_screen"
                        )}")
                        navigator.openMainScreenFromOnboarding()
                }
        }

        override fun onCreate(savedInstanceState: Bundle?) {
                super.onCreate(savedInstanceState)
                binding = ActivityOnboardingSelectMarketBinding.inflate(layoutInflater)
                setContentView(binding.root)
                // Tapping a station reports it to the view model and closes the bottom sheet that
                // hosts the list.
                marketSelectionAdapter = MarketSelectionAdapter { stationInfo ->
                        viewModel.onStationClicked(stationInfo)
                        marketBottomSheetDialog?.dismiss()
                }
                // The dialog and its list are built once here and kept in marketBottomSheetDialog,
                // but the dialog is not shown here.
                val dialog = BottomSheetDialog(this)
                val bottomSheetBinding = SelectMarketBottomSheetBinding.inflate(dialog.layoutInflater, null, false)
                dialog.setContentView(bottomSheetBinding.root)
                bottomSheetBinding.selectMarketBottomSheetRV.apply {
                        adapter = marketSelectionAdapter
                        layoutManager = LinearLayoutManager(dialog.context, LinearLayoutManager.VERTICAL, false)
                }
                marketBottomSheetDialog = dialog
                binding.startWatchingBt.setOnClickListener(OnboardingClickListener(this, 0))
                binding.changeCityBt.setOnClickListener(MainClickListener(this, 1))
                // Every observer is attached before viewModel.initialize is called at the end of
                // onCreate.
                doOnChange(viewModel.viewState, ::onViewStateChanged)
                doOnChange(this, viewModel.goToMainScreen, GoToMainScreenObserver(this, 2))
                doOnChange(this, viewModel.showNoStationSelectedMessage) {
                        Snackbar.make(binding.root, R.string.onboarding_need_to_select_station, Snackbar.LENGTH_SHORT).show()
                }
                doOnChange(this, viewModel.showStationSelectionDialog, ShowDialogAction(this))
                doOnChange(this, viewModel.showNotificationPermissionDialog, PermissionRequestAction(this))
                // The safe casts give null when a key is missing or holds another type. Since a
                // buildIntent intent carries only one key, a zipcode intent yields a null geo
                // point and, say, zipcode "12345".
                val passedGeoPoint = intent?.extras?.get("user_geopoint") as? GeoPoint
                val passedZipcode = intent?.extras?.get("user_zipcode") as? String
                viewModel.initialize(passedGeoPoint, passedZipcode)
        }

        companion object {
                /**
                 * Both overloads use the extra keys that onCreate and proceedAfterPermission read,
                 * and landing_screen is put only when it is non-null.
                 */
                fun buildIntent(
                        context: Context,
                        geoPoint: GeoPoint,
                        landingScreen: String? = null
                ): Intent {
                        val intent = Intent(context, OnboardingSelectMarketActivity::class.java).putExtra(
                                "user_geopoint",
                                geoPoint
                        )
                        if (landingScreen != null) {
                                intent.putExtra("landing_screen", landingScreen)
                        }
                        return intent
                }
                
                fun buildIntent(
                        context: Context,
                        zipcode: String,
                        landingScreen: String? = null
                ): Intent {
                        val intent = Intent(context, OnboardingSelectMarketActivity::class.java).putExtra(
                                "user_zipcode",
                                zipcode
                        )
                        if (landingScreen != null) {
                                intent.putExtra("landing_screen", landingScreen)
                        }
                        return intent
                }
        }
}
