// Stand-in for Chartboost's delegate: the callbacks the Chartboost stand-in makes.
package com.chartboost.sdk;

/**
 * Unlike Chartboost's delegate, this one has no callbacks for failed loads or clicks.
 */
public abstract class ChartboostDelegate
{
	public boolean shouldDisplayRewardedVideo(String location) { return true; }
	public void didDisplayRewardedVideo(String location) {}
	public void didCacheRewardedVideo(String location) {}
	public void didCloseRewardedVideo(String location) {}
	public void didCompleteRewardedVideo(String location, int reward) {}
	public boolean shouldDisplayInterstitial(String location) { return true; }
	public void didDisplayInterstitial(String location) {}
	public void didCacheInterstitial(String location) {}
	public void didCloseInterstitial(String location) {}
}
