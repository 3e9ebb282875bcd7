// Stand-in for the consent SDK (its server is not here): the request location is the device's,
// in the EEA when the locale's country is an EEA country; the status is the one stored with
// setConsentStatus, UNKNOWN until then.
package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;
import java.util.List;

public class ConsentInformation
{
	static final List<String> EEA = Arrays.asList("AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR",
		"HU", "IE", "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE", "IS", "LI", "NO", "GB");

	final Context m_Context;
	final SharedPreferences m_Prefs;

	ConsentInformation(Context context)
	{
		m_Context = context;
		m_Prefs = context.getSharedPreferences("consent", Context.MODE_PRIVATE);
	}

	public static ConsentInformation getInstance(Context context)
	{
		return new ConsentInformation(context);
	}

	public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener)
	{
		ConsentStatus status = ConsentStatus.valueOf(m_Prefs.getString("status", ConsentStatus.UNKNOWN.name()));
		new Handler(Looper.getMainLooper()).post(() -> listener.onConsentInfoUpdated(status));
	}

	public boolean isRequestLocationInEeaOrUnknown()
	{
		return EEA.contains(m_Context.getResources().getConfiguration().getLocales().get(0).getCountry());
	}

	public void setConsentStatus(ConsentStatus status)
	{
		m_Prefs.edit().putString("status", status.name()).apply();
	}
}
