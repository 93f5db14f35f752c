/*
 * Application subclass that holds app-wide state: the Umroh package list, the detail package list
 * and a lazily created job dispatcher. It also builds an SSL socket factory from a BKS keystore
 * shipped as a raw resource. attachBaseContext installs MultiDex, and onCreate then stores the
 * system-created instance for getInstance and runs PorsiUtils.initConfig. getInstance returns that
 * stored instance, or builds a plain one if it is called before onCreate has run.
 */
package com.garlaza.porsi.app;

import android.app.Application;
import android.content.Context;

import com.garlaza.porsi.R;
import com.garlaza.porsi.object.PaketDetailObject;
import com.garlaza.porsi.object.PaketUmrohObject;

import app.porsi.PorsiUtils;

import java.io.InputStream;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import androidx.multidex.MultiDex;

import com.firebase.jobdispatcher.FirebaseJobDispatcher;

public class MyApp extends Application {

	/**
	 * Set in onCreate; getInstance creates its own object only when it is called before that.
	 */
	private static MyApp instance;
	private List<PaketUmrohObject> umrohPackages = new ArrayList<>();
	private List<PaketDetailObject> detailPackages = new ArrayList<>();
	private FirebaseJobDispatcher dispatcher;

	/**
	 * Synchronized so that two threads calling it before onCreate still get the same object.
	 */
	public static synchronized MyApp getInstance() {
		if (instance == null) {
			instance = new MyApp();
		}

		return instance;
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// MultiDex must be installed here, before onCreate, so that classes in secondary dex files
		// can load.
		MultiDex.install(this);
	}

	/**
	 * Synchronized lazy creation, so each MyApp object has at most one dispatcher.
	 */
	public synchronized FirebaseJobDispatcher getDispatcher() {
		if (dispatcher == null) {
			dispatcher = new FirebaseJobDispatcher();
		}
		return dispatcher;
	}

	/**
	 * Returns the live list, not a copy, so callers' changes show up in the application state.
	 */
	public List<PaketDetailObject> getDetailPackages() {
		return detailPackages;
	}

	public List<PaketUmrohObject> getUmrohPackages() {
		return umrohPackages;
	}

	/**
	 * Function to create SSL Socket Factory
	 * it load our certificate
	 * add into trust manager
	 *
	 * */
	public SSLSocketFactory createSslSocketFactory() {
		try{
			// BKS is the Bouncy Castle keystore format that Android supports.
			KeyStore trusted = KeyStore.getInstance("BKS");
			InputStream in = getResources().openRawResource(R.raw.eumroh);
			trusted.load(in, "KEYSTORE_PASSWORD".toCharArray());

			/* Create a SSL Context that uses the created trustManager*/
			SSLContext sslcontext = SSLContext.getInstance("TLS");
			TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			// Initialised with this keystore, the trust managers accept only server chains that
			// lead to a certificate stored in it.
			trustManagerFactory.init(trusted);
			// The null key managers mean no client certificate is sent, and the null random source
			// means the default one is used.
			sslcontext.init(null, trustManagerFactory.getTrustManagers() ,null);
			return sslcontext.getSocketFactory();
		} catch (Exception e){
		}
		// Reached after any exception, such as a missing resource, a wrong password or an
		// unsupported keystore type, so callers must handle a null factory.
		return null;
	}

	public void setDetailPackages(List<PaketDetailObject> detailPackages) {
		// Replaces the list reference, unlike setUmrohPackages, so lists obtained earlier from
		// getDetailPackages no longer reflect later sets.
		this.detailPackages = detailPackages;
	}

	public void setUmrohPackages(List<PaketUmrohObject> list) {
		// Copies into the existing list instead, so a list already obtained from getUmrohPackages
		// sees the new contents.
		this.umrohPackages.clear();
		this.umrohPackages.addAll(list);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		PorsiUtils.initConfig(this);
	}

}
