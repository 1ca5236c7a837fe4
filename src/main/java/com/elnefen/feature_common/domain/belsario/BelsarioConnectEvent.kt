/*
 * Wraps one Boolean flag saying whether a connection is up.
 */
package com.elnefen.feature_common.domain.belsario

class BelsarioConnectEvent(val connected: Boolean)
