// Stand-in for the Chartboost SDK (its ad server is not here): a cache always succeeds, a show
// plays the cached ad at once and uses it up, each answered through the main looper; the
// lifecycle and consent calls do nothing more.
package com.chartboost.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public class Chartboost
{
	public enum CBPIDataUseConsent { NO_BEHAVIORAL, YES_BEHAVIORAL }

	static ChartboostDelegate s_Delegate;
	static final Set<String> s_Cached = new HashSet<>();

	public static void setPIDataUseConsent(Context context, CBPIDataUseConsent consent) {}
	public static void startWithAppId(Activity activity, String appId, String appSignature) {}
	public static void onCreate(Activity activity) {}
	public static void onStart(Activity activity) {}
	public static void onStop(Activity activity) {}
	public static void onPause(Activity activity) {}
	public static void onResume(Activity activity) {}
	public static void onDestroy(Activity activity) {}

	public static void setDelegate(ChartboostDelegate delegate)
	{
		s_Delegate = delegate;
	}

	public static void cacheRewardedVideo(String location)
	{
		s_Cached.add("reward/" + location);
		post(() -> s_Delegate.didCacheRewardedVideo(location));
	}

	public static boolean hasRewardedVideo(String location)
	{
		return s_Cached.contains("reward/" + location);
	}

	public static void showRewardedVideo(String location)
	{
		post(() -> {
			if (hasRewardedVideo(location) && s_Delegate.shouldDisplayRewardedVideo(location))
			{
				s_Cached.remove("reward/" + location);
				s_Delegate.didDisplayRewardedVideo(location);
				// The reported reward is fixed at 1 in this stub, whereas the real SDK passes the
				// reward amount configured for the location.
				s_Delegate.didCompleteRewardedVideo(location, 1);
				s_Delegate.didCloseRewardedVideo(location);
			}
		});
	}

	public static void cacheInterstitial(String location)
	{
		s_Cached.add("inter/" + location);
		post(() -> s_Delegate.didCacheInterstitial(location));
	}

	public static boolean hasInterstitial(String location)
	{
		return s_Cached.contains("inter/" + location);
	}

	public static void showInterstitial(String location)
	{
		post(() -> {
			if (hasInterstitial(location) && s_Delegate.shouldDisplayInterstitial(location))
			{
				s_Cached.remove("inter/" + location);
				s_Delegate.didDisplayInterstitial(location);
				s_Delegate.didCloseInterstitial(location);
			}
		});
	}

	static void post(Runnable callback)
	{
		new Handler(Looper.getMainLooper()).post(callback);
	}
}
