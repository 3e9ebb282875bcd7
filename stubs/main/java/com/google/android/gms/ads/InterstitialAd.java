// Stand-in for AdMob's interstitial (no ad server here): loadAd makes it loaded; show opens and
// closes it through the main looper and uses it up.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd
{
	public AdRequest m_LastRequest;
	AdListener m_Listener;
	boolean m_Loaded;

	public InterstitialAd(Context context) {}

	public void setAdUnitId(String unitId) {}

	public void setAdListener(AdListener listener)
	{
		m_Listener = listener;
	}

	public void loadAd(AdRequest request)
	{
		m_LastRequest = request;
		m_Loaded = true;
		new Handler(Looper.getMainLooper()).post(() -> m_Listener.onAdLoaded());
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
