/*
 * Builds LegalLinks from AppConfig, turning missing URLs into empty strings and appending the
 * Braze device id as a query parameter to the California privacy URL.
 */
package com.elnefen.feature_main.settings.domain

import android.content.Context
import com.braze.Braze
import com.elnefen.android.hub.androidutils.miscellaneous.LOG_TAG
import com.elnefen.feature_main.settings.domain.model.LegalLinks
import com.elnefen.magnumapi.network.model.config.AppConfig
import timber.log.Timber

class LegalLinksMapper(private val context: Context) {

    fun map(source: AppConfig): LegalLinks = run {
        // A missing URL still yields a link made of the query alone, such as ?coreappand=abc for
        // device id abc.
        val ccpUrl = source.ott_california_rights_url.orEmpty().removeSuffix("/")
        val brazeId = Braze.getInstance(context).deviceId
        // The California privacy page receives the Braze device id as a query parameter
        val urlWithBrazeId = "$ccpUrl?coreappand=$brazeId"
        Timber.tag(LOG_TAG).i("ccpaUrl for GPP privacy: $urlWithBrazeId")
        LegalLinks(
            termsOfUse = source.ott_terms_url.orEmpty(),
            privacyNotice = source.ott_privacy_url.orEmpty(),
            californiaPrivacy = urlWithBrazeId,
            interestBasedAds = source.ott_interest_based_ads_url.orEmpty()
        )
    }
}
