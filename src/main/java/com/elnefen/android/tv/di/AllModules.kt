/*
 * Gathers every Koin module the TV app needs into one list: the app's own declarations, analytics,
 * the Magnum API wrapper, navigation and common code, then one module per feature screen.
 */
package com.elnefen.android.tv.di

import com.elnefen.analytics.di.koinAnalyticsModule
import com.elnefen.feature_common.di.featureCommonModule
import com.elnefen.feature_main.di.featureMainModule
import com.elnefen.feature_navigation.di.featureNavigationModule
import com.elnefen.feature_onboarding.di.featureOnboardingModule
import com.elnefen.feature_search.di.featureSearchModule
import com.elnefen.feature_splash.di.koinSplashModule
import com.elnefen.feature_station_selection.di.featureStationSelectionModule
import com.elnefen.feature_video_player.di.featureVideoPlayerModule
import com.elnefen.feature_vod.di.featureVodModule
import com.elnefen.magnumwrapper.di.magnumApiModule

import org.koin.core.module.Module

/**
 * A module left out of this list has none of its definitions available from it, so a new feature
 * module must be appended here.
 */
val allModules: List<Module> =
    listOf(
        koinAppModule,
        koinAnalyticsModule,
        magnumApiModule,
        featureNavigationModule,
        featureCommonModule,
        koinSplashModule,
        featureOnboardingModule,
        featureMainModule,
        featureStationSelectionModule,
        featureVodModule,
        featureSearchModule,
        featureVideoPlayerModule,
    )
