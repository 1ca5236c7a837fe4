/*
 * Single suspend call that yields station letters as a String.
 */
package com.elnefen.magnumwrapper.domain.usecase

interface GetStationLetters {
    suspend fun execute(): String
}
