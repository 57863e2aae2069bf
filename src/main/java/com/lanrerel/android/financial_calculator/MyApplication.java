/*
 * Runs at application start: updates the platform security provider through Google Play services,
 * then builds a TLSv1.2 SSLContext, swallowing any exception so startup continues.
 */
package com.lanrerel.android.financial_calculator;

import androidx.multidex.MultiDexApplication;

import com.google.android.gms.security.ProviderInstaller;

import javax.net.ssl.SSLContext;

public class MyApplication extends MultiDexApplication {

	@Override
	public void onCreate() {
		super.onCreate();

		try {
			ProviderInstaller.installIfNeeded(getApplicationContext()); // Apply security patches if needed.
			SSLContext sslContext;
			sslContext = SSLContext.getInstance("TLSv1.2");
			// Null arguments select the default key managers, trust managers and random source.
			sslContext.init(null, null, null);
			sslContext.createSSLEngine();
		} catch (Exception e) {
			// best effort, failures are ignored
            }


    }
}
