/*
 * Declares the Koin module for the video player feature, which registers no definitions.
 */
package com.elnefen.feature_video_player.di

import org.koin.dsl.module

val featureVideoPlayerModule = module {
}
