// Stand-in for AdMob's banner view (no ad server here): a plain View whose loadAd always loads,
// telling its listener through the main looper as the SDK does.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View
{
	public AdRequest m_LastRequest;
	AdListener m_Listener;

	public AdView(Context context)
	{
		super(context);
	}

	public void setAdUnitId(String unitId) {}
	public void setAdSize(AdSize size) {}

	public void setAdListener(AdListener listener)
	{
		m_Listener = listener;
	}

	public void loadAd(AdRequest request)
	{
		m_LastRequest = request;
		new Handler(Looper.getMainLooper()).post(() -> { if (m_Listener != null) m_Listener.onAdLoaded(); });
	}

	public void pause() {}
	public void resume() {}
	public void destroy() {}
}
