/*
 * Loads the app config on the background dispatcher and maps it through LegalLinksMapper, keeping
 * the result as an Either with a Throwable error side.
 */
package com.elnefen.feature_main.settings.domain.usecases

import com.elnefen.android.hub.CoroutineDispatcherProvider
import com.elnefen.android.hub.Either
import com.elnefen.android.hub.map
import com.elnefen.feature_main.settings.domain.LegalLinksMapper
import com.elnefen.feature_main.settings.domain.model.LegalLinks
import com.elnefen.magnumwrapper.domain.MagnumRepository
import kotlinx.coroutines.withContext

class GetLegalLinks(
    private val dispatchers: CoroutineDispatcherProvider,
    private val magnumRepository: MagnumRepository,
    private val mapper: LegalLinksMapper
) {
    suspend fun execute(): Either<Throwable, LegalLinks> = withContext(dispatchers.bg) {
        // The mapper reads the Braze device id, so this call also reaches the Braze SDK.
        magnumRepository.getAppConfig().map(mapper::map)
    }
}
