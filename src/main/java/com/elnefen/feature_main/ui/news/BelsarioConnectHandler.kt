/*
 * Wraps NewsFragment as a function object, so Belsario connect events can be handed to
 * handleBelsarioConnect.
 */
package com.elnefen.feature_main.ui.news

import com.elnefen.feature_common.domain.belsario.BelsarioConnectEvent

class BelsarioConnectHandler(private val newsFragment: NewsFragment) : (BelsarioConnectEvent) -> Unit {
    override fun invoke(p1: BelsarioConnectEvent) {
        newsFragment.handleBelsarioConnect(p1)
    }
}
