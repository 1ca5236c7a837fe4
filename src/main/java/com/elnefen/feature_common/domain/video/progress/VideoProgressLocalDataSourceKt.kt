/*
 * Declares a package-level constant of 20 watched items, in a class named by JvmName.
 */
@file:JvmName("VideoProgressLocalDataSourceKt")

package com.elnefen.feature_common.domain.video.progress

const val MAX_WATCHED_ITEMS = 20
