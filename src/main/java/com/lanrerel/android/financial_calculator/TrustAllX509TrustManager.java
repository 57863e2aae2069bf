/*
 * Implements X509TrustManager by passing each client and server certificate check to the
 * platform's default X509 trust manager, which is looked up afresh on every call.
 */
package com.lanrerel.android.financial_calculator;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class TrustAllX509TrustManager implements javax.net.ssl.X509TrustManager {

	// Validation is delegated to the platform's default trust manager.
	private static X509TrustManager defaultTrustManager() throws CertificateException {
		try {
			TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			// A null KeyStore makes the factory use the system's default trusted certificates.
			factory.init((KeyStore) null);
			// The first X509 manager found is used; finding none, or a lookup failure, ends in a
			// CertificateException, so the check fails rather than passes.
			for (TrustManager manager : factory.getTrustManagers()) {
				if (manager instanceof X509TrustManager) {
					return (X509TrustManager) manager;
				}
			}
		} catch (GeneralSecurityException e) {
			throw new CertificateException(e);
		}
		throw new CertificateException("No default X509TrustManager");
	}

	@Override
	public void checkClientTrusted(X509Certificate[] cert, String authType) throws CertificateException {
		defaultTrustManager().checkClientTrusted(cert, authType);
	}

	@Override
	public void checkServerTrusted(X509Certificate[] cert, String authType) throws CertificateException {
		defaultTrustManager().checkServerTrusted(cert, authType);
	}

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		// Advertises no issuers; this list plays no part in the delegated checks.
		return new X509Certificate[0];
	}


}
