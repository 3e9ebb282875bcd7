// Stand-in for AdMob's interstitial (no ad server here): a load while the device is online makes
// it loaded, offline it fails with a network error; show opens and closes it and uses it up. Each
// is answered through the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd
{
	public AdRequest m_LastRequest;
	final Context m_Context;
	AdListener m_Listener;
	boolean m_Loaded;

	public InterstitialAd(Context context)
	{
		m_Context = context;
	}

	public void setAdUnitId(String unitId) {}

	public void setAdListener(AdListener listener)
	{
		m_Listener = listener;
	}

	public void loadAd(AdRequest request)
	{
		m_LastRequest = request;
		NetworkInfo network = ((ConnectivityManager) m_Context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		boolean online = (network != null) && network.isConnected();
		new Handler(Looper.getMainLooper()).post(() -> {
			m_Loaded = online;
			if (online)
				m_Listener.onAdLoaded();
			else
				m_Listener.onAdFailedToLoad(2/*network error*/);
		});
	}

	public boolean isLoaded()
	{
		return m_Loaded;
	}

	public void show()
	{
		if (!m_Loaded)
			return;
		m_Loaded = false;
		new Handler(Looper.getMainLooper()).post(() -> { m_Listener.onAdOpened(); m_Listener.onAdClosed(); });
	}
}
