// Stand-in for AdMob's ad listener (the AdMob SDK is not served): the callbacks AdView and
// InterstitialAd call, each doing nothing until overridden.
package com.google.android.gms.ads;

public abstract class AdListener
{
	public void onAdLoaded() {}
	public void onAdFailedToLoad(int errorCode) {}
	public void onAdOpened() {}
	public void onAdClosed() {}
	public void onAdLeftApplication() {}
}
