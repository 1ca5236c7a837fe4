/*
 * These are the event_action values used by the casting start and stop events.
 */
package com.elnefen.analytics.sdks.firebase.events

const val EVENT_ACTION_START = "start"
const val EVENT_ACTION_STOP = "stop"
