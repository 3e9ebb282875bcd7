/*
 * Checks the start: the engine starts only at the first non-zero surface size, with the country
 * and user name, and the GL view waits for the consent answer inside the EEA. The answer is stored
 * for the next start, and pause and resume reach the engine and the music.
 */
package eu.evrezo.xtremfreestyle2free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.provider.Settings;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.Arrays;

public class StartTest extends PlayHarness
{
	@Test
	public void EngineStartsOnceWithSizeCountryAndUser()
	{
		// The user name comes from Settings.System "name" and the country US from the default
		// locale.
		Settings.System.putString(m_Activity.getContentResolver(), "name", "Player");
		m_Renderer.onSurfaceCreated(null, null);
		// A 0 by 0 size is ignored; the first real size gives OnSurfaceChanged and then Init, and
		// a second onSurfaceCreated reloads textures instead of starting again.
		m_Renderer.onSurfaceChanged(null, 0, 0);
		m_Renderer.onSurfaceChanged(null, 1280, 720);
		m_Renderer.onDrawFrame(null);
		m_Renderer.onSurfaceCreated(null, null);
		m_Renderer.onSurfaceChanged(null, 1920, 1080);
		assertEquals(Arrays.asList("AndroidOnSurfaceChanged(1280, 720)", "AndroidInit(1280, 720, US, Player)", "AndroidLoop()",
			"AndroidReLoadAllTextures()", "AndroidOnSurfaceChanged(1920, 1080)"), m_Engine);
	}

	@Test
	public void OutsideTheEEAStartGoesOnWithPersonalizedAds()
	{
		assertNull(ShadowDialog.getLatestDialog());
		assertFalse(EUConsent.m_LocationEU);
		assertTrue(EUConsent.m_PersonalizedAds);
		assertNotNull(ActivityPlay.mGLView);
		assertEquals(ActivityPlay.m_Layout, ActivityPlay.mGLView.getParent());
	}

	/**
	 * The de-rDE locale places the start in the EEA, so the consent dialog decides the ads.
	 */
	@Test
	@Config(qualifiers = "de-rDE")
	public void InTheEEAYesStoresPersonalized()
	{
		AnswerConsent(AlertDialog.BUTTON_POSITIVE, true);
	}

	@Test
	@Config(qualifiers = "de-rDE")
	public void InTheEEANoStoresNonPersonalized()
	{
		AnswerConsent(AlertDialog.BUTTON_NEGATIVE, false);
	}

	void AnswerConsent(int button, boolean personalized)
	{
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertTrue(EUConsent.m_LocationEU);
		// No GL view exists while the dialog is up.
		assertNull(ActivityPlay.mGLView);
		dialog.getButton(button).performClick();
		Idle();
		assertFalse(dialog.isShowing());
		assertEquals(personalized, EUConsent.m_PersonalizedAds);
		assertNotNull(ActivityPlay.mGLView);

		// The next start finds the answer stored: no dialog, the same ads.
		EUConsent.m_PersonalizedAds = !personalized;
		ActivityPlay.mGLView = null;
		Robolectric.buildActivity(ActivityPlay.class).setup();
		Idle();
		// The latest dialog is still the old one, so the second start showed none.
		assertEquals(dialog, ShadowDialog.getLatestDialog());
		assertEquals(personalized, EUConsent.m_PersonalizedAds);
		assertNotNull(ActivityPlay.mGLView);
	}

	@Test
	public void PauseAndResumeReachEngineAndMusic()
	{
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
		m_Renderer.PlayMusic("/sdcard/music.ogg");
		Idle();
		m_Controller.pause();
		assertFalse(ActivityPlay.m_MusicPlayer.isPlaying());
		m_Controller.resume();
		assertTrue(ActivityPlay.m_MusicPlayer.isPlaying());
		// Pause sends SetAndroidLoop(4) and resume SetAndroidLoop(-1), with the music stopping and
		// playing again in between.
		assertEquals(Arrays.asList("SetAndroidLoop(4)", "SetAndroidLoop(-1)"), m_Engine);
	}
}
