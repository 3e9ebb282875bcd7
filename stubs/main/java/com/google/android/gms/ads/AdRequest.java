// Stand-in for AdMob's ad request: it carries the network extras (such as npa=1) that it is built
// with.
package com.google.android.gms.ads;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class AdRequest
{
	final Map<Class<?>, Bundle> m_Extras = new HashMap<>();

	public Bundle getNetworkExtrasBundle(Class<?> adapter)
	{
		return m_Extras.get(adapter);
	}

	public static class Builder
	{
		final AdRequest m_Request = new AdRequest();

		public Builder addNetworkExtrasBundle(Class<?> adapter, Bundle extras)
		{
			m_Request.m_Extras.put(adapter, extras);
			return this;
		}

		public AdRequest build()
		{
			return m_Request;
		}
	}
}
