/*
 * Bundles the bg, ui and io coroutine dispatchers into one open holder.
 */
package com.elnefen.android.hub

import kotlinx.coroutines.CoroutineDispatcher

open class CoroutineDispatcherProvider(
  val bg: CoroutineDispatcher,
  val ui: CoroutineDispatcher,
  val io: CoroutineDispatcher
)
