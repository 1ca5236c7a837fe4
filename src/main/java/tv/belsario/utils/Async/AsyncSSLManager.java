/*
 * Installs, on one connection or as the HttpsURLConnection defaults, a host name verifier and an
 * SSL socket factory that log the host name and each server certificate, then leave the accept or
 * reject decision to the platform verifier and the platform default trust manager.
 * enableIgnoreSSLCertificate and disableIgnoreSSLCertificate swap the defaults and back using the
 * saved verifier and flag of the shared instance, so both should be called on the object from
 * getInstance.
 */
package tv.belsario.utils.Async;

import logging.ResponseLogger;

import android.annotation.SuppressLint;

import java.net.HttpURLConnection;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import tv.belsario.utils.Logger;

public class AsyncSSLManager {
	// Log tag
	final static private String LOG_TAG = "AsyncSSLManager";

	/**
	 * Default verifier saved just before enableIgnoreSSLCertificate replaces it;
	 * disableIgnoreSSLCertificate does nothing while this is null.
	 */
	private HostnameVerifier origHostnameVerifier;

	/**
	 * True while the platform defaults are in place; repeated enable or disable calls return early
	 * on it.
	 */
	private boolean isCertCheckingEnabled = true;

	private static AsyncSSLManager sInstance;

	/**
	 * Read once at class initialization, so the logging verifier delegates to that default rather
	 * than to a logging verifier that enable later installs.
	 */
	private static final HostnameVerifier sPlatformHostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();

	// Host name checking with logging, verified by the platform verifier
	@SuppressLint("BadHostnameVerifier")
	static public HostnameVerifier getHostnameVerifierForIgnoringSSLCertificate() {
		return new HostnameVerifier() {
			@Override
			public boolean verify(String string, SSLSession ssls) {
				ResponseLogger.log("String = ", string, LOG_TAG);
				// The platform result is returned unchanged, so a host name mismatch still fails.
				return sPlatformHostnameVerifier.verify(string, ssls);
			}
		};
	}

	public static AsyncSSLManager getInstance() {
		if (sInstance == null) {
			sInstance = new AsyncSSLManager();
		}
		return sInstance;
	}

	// Cert checking with logging, verified by the platform trust manager
	@SuppressLint("TrustAllX509TrustManager")
	static public SSLSocketFactory getSocketFactoryForIgnoringSSLCertificate() {
		SSLSocketFactory factory = null;
		try {
			TrustManagerFactory trustManagerFactory =
					TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			trustManagerFactory.init((KeyStore) null);
			X509TrustManager defaultTrustManager = null;
			// The first X509TrustManager found is used; if none exists, the exception is caught
			// below and null is returned.
			for (TrustManager trustManager : trustManagerFactory.getTrustManagers()) {
				if (trustManager instanceof X509TrustManager) {
					defaultTrustManager = (X509TrustManager) trustManager;
					break;
				}
			}
			if (defaultTrustManager == null) {
				throw new IllegalStateException("No X509TrustManager available");
			}
			final X509TrustManager platformTrustManager = defaultTrustManager;

			TrustManager[] trustAllCerts = new TrustManager[]{new X509TrustManager() {
				@Override
				public void checkClientTrusted(X509Certificate[] certs, String authType) throws CertificateException {
					platformTrustManager.checkClientTrusted(certs, authType);
				}

				@Override
				public void checkServerTrusted(X509Certificate[] certs, String authType) throws CertificateException {
					// Each chain certificate is logged at verbose level before validation, so it
					// is logged even when the check then throws.
					for (int i = 0; i < certs.length; i++) {
						String certString = certs[i].toString();
						Logger.v(LOG_TAG,"Certificate = " + certString);
					}
					platformTrustManager.checkServerTrusted(certs, authType);
				}

				@Override
				public X509Certificate[] getAcceptedIssuers() {
					return platformTrustManager.getAcceptedIssuers();
				}
			}};

			SSLContext sc = SSLContext.getInstance("SSL");
			sc.init(null, trustAllCerts, new java.security.SecureRandom());

			// Create a socket factory with the logging trust manager
			factory = sc.getSocketFactory();
		} catch (Exception exception) {
		}

		return factory;
	}

    /**
     * The connection must be an HttpsURLConnection, otherwise the cast throws ClassCastException;
     * only this connection changes, not the defaults.
     */
    static public void ignoreSSLCertificate(HttpURLConnection urlConnection) {
        ((HttpsURLConnection)urlConnection).setHostnameVerifier(getHostnameVerifierForIgnoringSSLCertificate());
        ((HttpsURLConnection)urlConnection).setSSLSocketFactory(getSocketFactoryForIgnoringSSLCertificate());
    }

	@SuppressLint("TrulyRandom")
	public void disableIgnoreSSLCertificate() {
		synchronized (this) {
			if (isCertCheckingEnabled) return;

			if (origHostnameVerifier != null) {
				HttpsURLConnection.setDefaultHostnameVerifier(origHostnameVerifier);

				try {
					TrustManagerFactory trustManagerFactory =
							TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
					trustManagerFactory.init((KeyStore) null);
					TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
					SSLContext sc = SSLContext.getInstance("SSL");
					sc.init(null, trustManagers, new java.security.SecureRandom());
					HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
					// Set only after the new default factory is installed; if building it throws,
					// the verifier is already restored but the flag stays false, so a later call
					// retries.
					isCertCheckingEnabled = true;
				} catch (Exception exception) {
				}
			}
		}
	}

	public void enableIgnoreSSLCertificate() {
		synchronized (this) {
			if (!isCertCheckingEnabled) return;

			// Saving must come before replacing, or disable would restore the logging verifier.
			origHostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
			HttpsURLConnection.setDefaultHostnameVerifier(AsyncSSLManager.getHostnameVerifierForIgnoringSSLCertificate());
			HttpsURLConnection.setDefaultSSLSocketFactory(AsyncSSLManager.getSocketFactoryForIgnoringSSLCertificate());
			isCertCheckingEnabled = false;
		}
	}

}
