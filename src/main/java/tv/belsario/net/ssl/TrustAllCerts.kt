/*
 * Supplies a one-element TrustManager array whose X509 manager forwards every client check, server
 * check and accepted-issuer query to the platform's default X509 trust manager.
 */
package tv.belsario.net.ssl

import java.security.KeyStore
import java.security.cert.X509Certificate
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

object TrustAllCerts {
    private class TrustAllX509Manager : X509TrustManager {
        /**
         * Built once per instance with the default algorithm. A null KeyStore loads the platform's
         * default trusted certificates, and first() throws if the factory yields no X509 manager.
         */
        private val platformManager: X509TrustManager = run {
            val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            factory.init(null as KeyStore?)
            factory.trustManagers.filterIsInstance<X509TrustManager>().first()
        }

        override fun checkClientTrusted(certs: Array<X509Certificate>, authType: String) {
            platformManager.checkClientTrusted(certs, authType)
        }

        override fun checkServerTrusted(certs: Array<X509Certificate>, authType: String) {
            platformManager.checkServerTrusted(certs, authType)
        }

        override fun getAcceptedIssuers(): Array<X509Certificate> {
            return platformManager.acceptedIssuers
        }
    }

    fun getTrustManagers(): Array<TrustManager> {
        return arrayOf(TrustAllX509Manager())
    }
}
