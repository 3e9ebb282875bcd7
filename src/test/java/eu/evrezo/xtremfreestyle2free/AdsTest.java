/*
 * Checks the banner, interstitial and reward ads as the engine drives them through the renderer.
 * The tests cover the banner's edge, size and hiding, the banner on a recreated activity, the npa
 * extra that follows the consent answer, the interstitial's show and reload cycle, and the reward
 * ad's replies. Each test starts from PlayHarness's fresh activity, and a request takes effect
 * only once Idle runs the main looper. m_Engine holds the engine calls made after the start, and
 * m_AtStart holds those made during it.
 */
package eu.evrezo.xtremfreestyle2free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Arrays;

public class AdsTest extends PlayHarness
{
	/**
	 * Reads InterAd's private m_InterAD by reflection, so renaming that field breaks every test
	 * that uses this.
	 */
	InterstitialAd Interstitial() throws Exception
	{
		Field field = InterAd.class.getDeclaredField("m_InterAD");
		field.setAccessible(true);
		return (InterstitialAd) field.get(m_Activity.m_InterAd);
	}

	@Test
	public void BannerShowsAtTheGivenEdgeAndHides()
	{
		// The start must already have told the engine BackFromJava(-100000).
		assertTrue(m_AtStart.contains("BackFromJava(-100000)"));
		// The surface size is given first; with 2048 by 1536 the banner then spans the full 2048
		// width at height 190.
		m_Renderer.onSurfaceChanged(null, 2048, 1536);
		m_Renderer.InitAD(1);
		Idle();
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) BannerAd.m_BannerAd.getLayoutParams();
		assertEquals(ActivityPlay.m_Layout, BannerAd.m_BannerAd.getParent());
		assertEquals(View.VISIBLE, BannerAd.m_BannerAd.getVisibility());
		assertEquals(RelativeLayout.TRUE, params.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
		assertEquals(190, params.height);
		assertEquals(2048, params.width);

		// Moving to the top must also clear the bottom rule, which then reads 0.
		m_Renderer.InitAD(0);
		Idle();
		params = (RelativeLayout.LayoutParams) BannerAd.m_BannerAd.getLayoutParams();
		assertEquals(RelativeLayout.TRUE, params.getRules()[RelativeLayout.ALIGN_PARENT_TOP]);
		assertEquals(0, params.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);

		m_Renderer.FreeAD();
		Idle();
		assertEquals(View.INVISIBLE, BannerAd.m_BannerAd.getVisibility());
	}

	@Test
	public void BannerShowsAgainOnARecreatedActivity()
	{
		m_Renderer.InitAD(1);
		Idle();
		// recreate runs a new onCreate with a new static layout, and the banner has to end up in
		// that layout with the new activity as its context.
		m_Controller.recreate();
		Idle();
		m_Controller.get().m_Renderer.InitAD(1);
		Idle();
		assertEquals(ActivityPlay.m_Layout, BannerAd.m_BannerAd.getParent());
		assertEquals(m_Controller.get(), BannerAd.m_BannerAd.getContext());
	}

	@Test
	public void PersonalizedRequestsCarryNoNpa() throws Exception
	{
		// Outside the EEA the requests carry no AdMob extras bundle at all.
		assertNull(BannerAd.m_BannerAd.m_LastRequest.getNetworkExtrasBundle(AdMobAdapter.class));
		assertNull(Interstitial().m_LastRequest.getNetworkExtrasBundle(AdMobAdapter.class));
	}

	/**
	 * The de-rDE locale places the start in the EEA, so the consent dialog is up; its negative
	 * button gives both requests npa "1".
	 */
	@Test
	@Config(qualifiers = "de-rDE")
	public void NonPersonalizedRequestsCarryNpa() throws Exception
	{
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		Idle();
		for (AdRequest request : new AdRequest[] {BannerAd.m_BannerAd.m_LastRequest, Interstitial().m_LastRequest})
			assertEquals("1", request.getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));
	}

	@Test
	public void InterstitialPausesUntilClosedThenLoadsTheNext() throws Exception
	{
		AdRequest first = Interstitial().m_LastRequest;
		// Showing a loaded ad pauses and resumes the engine, then a fresh request is made and
		// loaded.
		m_Renderer.InitInterAD();
		Idle();
		assertEquals(Arrays.asList("SetAndroidLoop(4)", "SetAndroidLoop(-1)"), m_Engine);
		assertNotSame(first, Interstitial().m_LastRequest);
		assertTrue(Interstitial().isLoaded());
	}

	@Test
	public void InterstitialShowWithNothingLoadedOnlyLoads() throws Exception
	{
		// Offline, the load that follows a show fails.
		ConnectivityManager connectivity = (ConnectivityManager) m_Activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = connectivity.getActiveNetworkInfo();
		// With no active network the load that follows the show fails, leaving nothing loaded.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		m_Renderer.InitInterAD();
		Idle();
		assertFalse(Interstitial().isLoaded());
		AdRequest failed = Interstitial().m_LastRequest;
		m_Engine.clear();

		shadowOf(connectivity).setActiveNetworkInfo(online);
		// With nothing loaded the show only loads: the engine hears nothing, and a new request
		// succeeds.
		m_Renderer.InitInterAD();
		Idle();
		assertTrue(m_Engine.isEmpty());
		assertNotSame(failed, Interstitial().m_LastRequest);
		assertTrue(Interstitial().isLoaded());
	}

	@Test
	public void RewardCachesThenPlaysAndPays()
	{
		m_Renderer.IsRewardADReady();
		Idle();
		assertEquals(Arrays.asList("BackFromJava(-100001)"), m_Engine);
		m_Engine.clear();
		// The reward sequence pauses the engine, sends BackFromJava(-100002), resumes, and then
		// reports readiness again with -100001.
		m_Renderer.InitRewardAD();
		Idle();
		assertEquals(Arrays.asList("SetAndroidLoop(4)", "BackFromJava(-100002)", "SetAndroidLoop(-1)", "BackFromJava(-100001)"), m_Engine);
	}
}
