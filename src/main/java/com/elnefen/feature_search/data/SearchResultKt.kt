/*
 * A result counts as empty only when both its series and episodes lists are empty.
 */
@file:JvmName("SearchResultKt")

package com.elnefen.feature_search.data

val SearchResult.isEmpty: Boolean
    get() =  series.isEmpty() && episodes.isEmpty()
