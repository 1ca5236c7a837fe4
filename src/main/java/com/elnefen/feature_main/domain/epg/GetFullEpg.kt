/*
 * Use case that passes the repository's EPG result through unchanged.
 */
package com.elnefen.feature_main.domain.epg

class GetFullEpg(private val epgRepository: EpgRepository) {
    suspend fun execute() = epgRepository.getEpg()
}
