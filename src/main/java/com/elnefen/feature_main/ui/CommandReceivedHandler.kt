/*
 * Passes each `MainActivityCommand` on to `MainActivity.onCommandReceived`, unchanged.
 */
package com.elnefen.feature_main.ui

class CommandReceivedHandler(
    private val activity: MainActivity
) : (MainActivityCommand) -> Unit {
    override fun invoke(p1: MainActivityCommand) {
        activity.onCommandReceived(p1)
    }
}
