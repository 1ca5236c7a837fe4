/*
 * Supplies read-only base URL, platform code header and active zip strings.
 */
package com.elnefen.magnumwrapper.domain

interface MagnumParamsProvider {
    val baseUrl: String
    val platformCodeHeader: String
    val activeZip: String
}
