/*
 * Reports whether the Belsario session is connected; a missing context or manager, or any
 * exception, gives false.
 */
package com.elnefen.feature_main.domain.belsario

import tv.belsario.api.BelsarioContext

fun isBelsarioConnected() =
    try {
        BelsarioContext.getInstance()?.sessionManager?.isConnected ?: false
    } catch (e: Exception) {
        false
    }
