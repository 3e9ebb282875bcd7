/*
 * Keeps one AdMob banner view in static fields shared by all instances and places it in
 * ActivityPlay.m_Layout. Init must run first: it builds the view, starts a personalized or
 * non-personalized load depending on EUConsent.m_PersonalizedAds, and leaves the view invisible.
 * SetPos then shows it at the top or bottom, and Hide, Pause and Resume act on it only when it
 * exists. Destroy releases it so the next Init builds a fresh one, and the listener reports load
 * success and failure to DGRenderer with fixed codes.
 */
package eu.evrezo.xtremfreestyle2free;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

class BannerAd
{
	// ------- variables ------------------
    static int m_Bottom = 0;

	/**
	 * This is an instance field, but the listener only touches the static view and layout, so the
	 * one attached by whichever instance ran Init serves them all.
	 */
	final DGBannerAdListener m_Listener = new DGBannerAdListener(); 	
	static AdView m_BannerAd = null;	  // The banner AD

	/**
	 * Holds the params the view was last added with; null means the view is not placed yet, which
	 * forces SetPos to build them and add the view.
	 */
	static RelativeLayout.LayoutParams m_Layout;
	
	// --------------------------------------------------------
	// init the shared object
	// --------------------------------------------------------
	public void Init(ActivityPlay main_activity)
	{
		// create AD view
		if (m_BannerAd == null)
		{
			// Created once per activity; later Init calls do nothing, so a consent change after startup does
			// not reload the banner.
			m_BannerAd = new AdView(main_activity);
			m_BannerAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
			if (EUConsent.m_PersonalizedAds)
			{
				m_BannerAd.setAdSize(AdSize.SMART_BANNER);
				m_BannerAd.loadAd(new AdRequest.Builder().build());
			}
			else
			{
				m_BannerAd.setAdSize(AdSize.SMART_BANNER);
				// Both branches use SMART_BANNER and differ only in the request: the npa extra set
				// to 1 asks AdMob for non-personalized ads.
				Bundle extras = new Bundle();
				extras.putString("npa", "1");
				m_BannerAd.loadAd(new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build());
			}
			m_BannerAd.setVisibility(AdView.INVISIBLE);
			m_BannerAd.setAdListener(m_Listener);
		}
	}

	// --------------------------------------------------------
	// Show/Update at the specified position
	// --------------------------------------------------------
    public void SetPos(int b_Bottom)
    {
    	// Every Throwable is swallowed, so a failed placement leaves the banner as it was and the
    	// caller is not told.
    	try
    	{
    		// only if the AD view exists
    		if (m_BannerAd != null){
    			// make it visible
    			m_BannerAd.setVisibility(AdView.VISIBLE);
    			
    			//  calculate position
                if (m_Layout == null || m_Bottom != b_Bottom)
                {
                	// remove old - set new

                    if (m_Layout != null){
            			// The view is removed before being re-added because Android refuses to add
            			// a view that already has a parent.
            			ActivityPlay.m_Layout.removeView(m_BannerAd);
                    }

            		m_Layout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
            											       RelativeLayout.LayoutParams.WRAP_CONTENT);
                	// Any nonzero b_Bottom pins the banner to the bottom; only zero pins it to the
                	// top.
                	if (b_Bottom != 0){
                		m_Layout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                	}
                	else{
                		m_Layout.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                	}
                	m_Layout.addRule(RelativeLayout.CENTER_HORIZONTAL);
                	
					// set the size of the AD
                	m_Layout.height = DGRenderer.m_Height * 95 / 768;
                	// The height set just above is 95/768 of the renderer height with integer
                	// division, for example 1080 gives 102600 / 768 = 133 pixels; the width spans
                	// the full renderer width.
                	m_Layout.width  = DGRenderer.m_Width;
                	m_BannerAd.setBackgroundColor(Color.BLACK);
                	
    				// add
        			ActivityPlay.m_Layout.addView(m_BannerAd, m_Layout);
                }

                // set for later
                m_Bottom = b_Bottom;
            }
    	}
        catch (Throwable e)
        {
        }
	    return;
    }

	// --------------------------------------------------------
	// Pause
	// --------------------------------------------------------
    public void Pause()
    {
    	try
    	{
    		// pause
    		if (m_BannerAd != null)
    			m_BannerAd.pause();
        }
        catch (Throwable e)
        {
        }
	    return;
    }

	// --------------------------------------------------------
	// Resume
	// --------------------------------------------------------
    public void Resume()
    {
    	try
    	{
    		// resume
    		if (m_BannerAd != null)
    			m_BannerAd.resume();
    	}
        catch (Throwable e)
        {
        }
	    return;
    }
	
	// --------------------------------------------------------
	// Hide
	// --------------------------------------------------------
    public void Hide()
    {
    	try
    	{
    		// hide banner AD
    		if (m_BannerAd != null){
    			// This only hides the view; it stays in the layout with its params, so a later
    			// SetPos at the same position just makes it visible again without re-adding it.
    			m_BannerAd.setVisibility(AdView.INVISIBLE);
    		}
    	}
        catch (Throwable e)
        {
        }
	    return;
    }

	// --------------------------------------------------------
	// destroy object
	// --------------------------------------------------------
    public void Destroy()
    {
    	try{
    		// destroy banner AD; the next Init makes a new one for the new activity
    		if (m_BannerAd != null)
    			m_BannerAd.destroy();
    		// Clearing m_Layout makes the next SetPos add the new view instead of trying to remove
    		// it first.
    		m_BannerAd = null;
    		m_Layout = null;
    	}
        catch (Throwable e)
        {
        }
	    return;
    }
    
    public class DGBannerAdListener extends AdListener
    {
		@Override
		public void onAdLoaded()
    	{
			// AD loaded - update layout
    		try
    		{
                // The guard skips the relayout when the load finishes before SetPos has placed the
                // view; the renderer gets -100000 either way.
                if (m_BannerAd != null && m_Layout != null){
        			ActivityPlay.m_Layout.updateViewLayout(m_BannerAd, m_Layout);
                }
                
                // notify the renderer
        		DGRenderer.BackFromJava(-100000);
			}
    		catch (Throwable e)
    		{
			}
    	}	 
    	
    	//-------------------------------------------------------------------------------------------------------------------------
		@Override
		public void onAdFailedToLoad(int i_errCode)
    	{
            // A failure only reports -200000 to the renderer; no new load is requested here.
            DGRenderer.BackFromJava(-200000);
    	}
    	
    	public void onAdLeftApplication() {}
    	public void onAdOpened() {}
    	public void onAdClosed() {}
    }  

}
