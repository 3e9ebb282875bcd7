/*
 * Loads and shows one AdMob interstitial, with m_Loading keeping a single request in flight. Init
 * builds the ad once and requests a load. Show displays the ad if it is loaded and pauses
 * DGRenderer; otherwise it asks for a new load. The listener clears m_Loading on failure, open and
 * close, and on close it resumes rendering and preloads the next ad; each request follows
 * EUConsent.m_PersonalizedAds.
 */
package eu.evrezo.xtremfreestyle2free;

import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class InterAd
{
	// admob
	private boolean 		    m_Loading = false;
	private InterstitialAd m_InterAD = null; 
	
    //--------------------------------------------------------------------------------------------------------------------------
    // init interstitial
    //--------------------------------------------------------------------------------------------------------------------------
	public void Init(ActivityPlay main_activity) 
	{
		// Init may be called again; it then only requests a load, which does nothing while one is
		// pending.
		if (m_InterAD == null) 
		{
			m_InterAD = new InterstitialAd(main_activity);
			m_InterAD.setAdUnitId("ca-app-pub-0000000000000000/1111111111");
			// m_Listener comes from a field initializer, so it is already set when Init runs.
			m_InterAD.setAdListener(m_Listener);
		}
		
	    // load the AD
	    RequestNewInterstitial();
	}
	
    //--------------------------------------------------------------------------------------------------------------------------
    // interstitial ad requestNewInterstitial
    //--------------------------------------------------------------------------------------------------------------------------
	public void RequestNewInterstitial() 
	{
		// m_Loading stays true after onAdLoaded, so a loaded ad is not replaced until it is opened
		// or closed, or a load fails.
		if (m_InterAD != null && m_Loading == false)
		{
			// i have started now loading
			m_Loading = true;
			
			// load the AD
			if (EUConsent.m_PersonalizedAds)
			{
				m_InterAD.loadAd(new AdRequest.Builder().build());
			}
			else
			{
				Bundle extras = new Bundle();
				// The npa extra set to 1 marks the request as non-personalized for AdMob.
				extras.putString("npa", "1");
				m_InterAD.loadAd(new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build());
			}
		}
	}
	
    //--------------------------------------------------------------------------------------------------------------------------
    // interstitial ad show
    //--------------------------------------------------------------------------------------------------------------------------
	public void Show() 
	{
		if (m_InterAD != null)
		{
			// If the ad is not loaded yet, this requests a load, which is a no-op while one is in
			// flight; the ad is not shown when that load finishes.
			if (m_InterAD.isLoaded())
			{
				m_InterAD.show();
				DGRenderer.PauseRender();
			}
			else RequestNewInterstitial();
		}
	}

    //--------------------------------------------------------------------------------------------------------------------------
    // interstitial ad hide
    //--------------------------------------------------------------------------------------------------------------------------
	public void Hide() 
	{
	}
	
    //--------------------------------------------------------------------------------------------------------------------------
    // interstitial ad listener
    //--------------------------------------------------------------------------------------------------------------------------
    final DGInterAdListener m_Listener = new DGInterAdListener(); 	
	public class DGInterAdListener extends AdListener
    {
		@Override
    	public void onAdLoaded(){}
    	
		@Override
		public void onAdFailedToLoad(int i_errCode)
    	{
			// i have failed to load
			m_Loading = false;
    	}
    	
		@Override
    	public void onAdOpened(){
			m_Loading = false;
            DGRenderer.PauseRender();
		}
    	
		@Override
    	public void onAdClosed() {
			m_Loading = false;
            DGRenderer.ResumeRender();
            // Preloads the next ad right after close, so the following Show can display it.
            RequestNewInterstitial();
    	}
		
		@Override
    	public void onAdLeftApplication() {}
    }
}
