package eu.evrezo.xtremfreestyle2free;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.chartboost.sdk.Chartboost;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.LeaderboardsClient;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.internal.bytecode.RobolectricInternals;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts ActivityPlay as the launcher does, with the statics of the app and the stand-ins as new,
 * keeping what the engine heard during the start apart from what it hears later.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PlayHarness
{
	ActivityController<ActivityPlay> m_Controller;
	ActivityPlay m_Activity;
	DGRenderer m_Renderer;
	final List<String> m_Engine = ShadowDGRenderer.m_Calls;
	List<String> m_AtStart;

	@Before
	public void Start() throws Exception
	{
		for (Class<?> cls : new Class<?>[] {DGRenderer.class, BannerAd.class, EUConsent.class, GooglePlay.class,
			Chartboost.class, AchievementsClient.class, LeaderboardsClient.class})
			RobolectricInternals.performStaticInitialization(cls);
		ActivityPlay.mGLView = null;
		ActivityPlay.m_MusicPlayer = null;
		m_Engine.clear();
		m_Controller = Robolectric.buildActivity(ActivityPlay.class).setup();
		m_Activity = m_Controller.get();
		Idle();
		m_Renderer = m_Activity.m_Renderer;
		m_AtStart = new ArrayList<>(m_Engine);
		m_Engine.clear();
	}

	void Idle()
	{
		shadowOf(Looper.getMainLooper()).idle();
	}
}
