/*
 * Divisor of the root height used to judge keyboard visibility.
 */
package com.elnefen.feature_search.ui

const val KEYBOARD_VISIBILITY_THRESHOLD = 3
