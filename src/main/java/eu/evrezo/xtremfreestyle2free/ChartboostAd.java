/*
 * Wraps the Chartboost SDK for rewarded videos and interstitials at the "Default" location,
 * pausing the renderer while an ad is shown and reporting reward results to the native engine
 * through DGRenderer.BackFromJava codes. Init must run before any other call: it stores the
 * activity used by the lifecycle forwarders, sets data-use consent from EUConsent and registers
 * the inner listener. Two flags stop duplicate cache requests; the request methods set them and
 * listener callbacks clear them.
 */
package eu.evrezo.xtremfreestyle2free;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;

public class ChartboostAd
{
	private ActivityPlay m_MainActivity;
	/**
	 * Stays true from a cache request until a rewarded-video callback clears it on failure,
	 * display, dismiss, close or completion; didCacheRewardedVideo leaves it set, so a cached but
	 * unshown video blocks further requests.
	 */
	private boolean m_LoadingReward = false;
	private boolean m_LoadingInter = false;
	final DGChartboostAdListener m_Listener = new DGChartboostAdListener();

public void Init(ActivityPlay main_activity)
{
	m_MainActivity = main_activity;
	// Consent is set before startWithAppId so the SDK starts with it already in place.
	if (EUConsent.m_PersonalizedAds)
		Chartboost.setPIDataUseConsent(main_activity, Chartboost.CBPIDataUseConsent.YES_BEHAVIORAL);
	else
		Chartboost.setPIDataUseConsent(main_activity, Chartboost.CBPIDataUseConsent.NO_BEHAVIORAL);

	Chartboost.startWithAppId(main_activity, "YOUR_CHARTBOOST_APP_ID", "YOUR_CHARTBOOST_APP_SIGNATURE");
	Chartboost.onCreate(main_activity);
	// The delegate is registered before onStart, so callbacks from the first session reach
	// m_Listener.
	Chartboost.setDelegate(m_Listener); 
	Chartboost.onStart(main_activity);
}

public void RequestNewReward()
{
	if (!m_LoadingReward)
	{
		m_LoadingReward = true;
		Chartboost.cacheRewardedVideo("Default");
	}
}

public void ShowReward()
{
	// With nothing cached, no ad is shown and a load starts instead; the caller gets no result
	// code from this path.
	if (Chartboost.hasRewardedVideo("Default"))
	{
		Chartboost.showRewardedVideo("Default");
		DGRenderer.PauseRender();
	}
	else
		RequestNewReward();
}

/**
 * A cached video reports the ready code at once; otherwise the code arrives later from
 * didCacheRewardedVideo once the requested video loads.
 */
public void IsReadyReward()
{
	if (Chartboost.hasRewardedVideo("Default"))
		DGRenderer.BackFromJava(-100001);// REWARD READY
	else
		RequestNewReward();
}

public void RequestNewInterstitial()
{
	if (!m_LoadingInter)
	{
		m_LoadingInter = true;
		Chartboost.cacheInterstitial("Default");
	}
}

public void ShowInterstitial()
{
	if (Chartboost.hasInterstitial("Default"))
	{
		Chartboost.showInterstitial("Default");
		DGRenderer.PauseRender();
	}
	else
		RequestNewInterstitial();
}

public void Start()
{
	Chartboost.onStart(m_MainActivity);
}

public void Stop()
{
	Chartboost.onStop(m_MainActivity);
}

public void Pause()
{
	Chartboost.onPause(m_MainActivity);
}

public void Resume()
{
	Chartboost.onResume(m_MainActivity);
}

public void Destroy()
{
	Chartboost.onDestroy(m_MainActivity);
}

/**********************************************************************************************************************/

public class DGChartboostAdListener extends ChartboostDelegate
{
	public boolean shouldDisplayRewardedVideo(String location) 
	{
		m_LoadingReward = false;
		DGRenderer.PauseRender();
		return true;
	}

	public void didDisplayRewardedVideo(String location) 
	{
		m_LoadingReward = false;
		DGRenderer.PauseRender();
	}

	public void didCacheRewardedVideo(String location) 
	{
		DGRenderer.BackFromJava(-100001);// REWARD READY
	}

	public void didFailToLoadRewardedVideo(String location, CBError.CBImpressionError error)
	{
		m_LoadingReward = false;
		DGRenderer.BackFromJava(-100003);/*REWARD_FAILURE*/
	}

	/**
	 * Dismiss and close both resume rendering, then check readiness, which either reports ready or
	 * starts caching the next video.
	 */
	public void didDismissRewardedVideo(String location)
	{
		m_LoadingReward = false;
		DGRenderer.ResumeRender();
		IsReadyReward();
	}

	public void didCloseRewardedVideo(String location)
	{
		m_LoadingReward = false;
		DGRenderer.ResumeRender();
		IsReadyReward();
	}

	public void didClickRewardedVideo(String location)
	{

	}
	
	public void didCompleteRewardedVideo(String location, int reward)
	{
		m_LoadingReward = false;
		DGRenderer.BackFromJava(-100002);/*REWARD_SUCCESS*/
	}
	
	public void willDisplayVideo(String location)
	{
		m_LoadingReward = false;
		DGRenderer.PauseRender();
	}

	/*********************************************************************************************************************/

	public boolean shouldDisplayInterstitial(String location)
	{
		m_LoadingInter = false;
		DGRenderer.PauseRender();
		return true;
	}

	public void didDisplayInterstitial(String location)
	{
		m_LoadingInter = false;
		DGRenderer.PauseRender();
	}

	/**
	 * A failed interstitial only clears the flag; the engine gets no code for it.
	 */
	public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error)
	{
		m_LoadingInter = false;
	}

	public void didDismissInterstitial(String location)
	{
		m_LoadingInter = false;
		DGRenderer.ResumeRender();
	}

	/**
	 * Only close preloads the next interstitial; dismiss only resumes rendering.
	 */
	public void didCloseInterstitial(String location)
	{
		m_LoadingInter = false;
		DGRenderer.ResumeRender();
		RequestNewInterstitial();
	}

	public void didCacheInterstitial(String location)
	{

	}

	public void didClickInterstitial(String location)
	{

	}
	
	/*********************************************************************************************************************/
	public void didInitialize()
	{

	}
}
}
