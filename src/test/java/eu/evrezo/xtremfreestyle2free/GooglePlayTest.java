/*
 * Checks Google Play Games sign-in through the request 9001 screen and
 * ActivityPlay.onActivityResult, plus the gating of achievements and leaderboards on sign-in. It
 * also checks the device id and Firebase token handed to the game UI. Each step is a renderer call
 * followed by Idle, and screens are read and answered through Robolectric's ShadowActivity.
 */
package eu.evrezo.xtremfreestyle2free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

public class GooglePlayTest extends PlayHarness
{
	/** Starts the sign-in, checks the sign-in screen was asked for, and answers it. */
	void SignInAnswered(int resultCode, Intent reply)
	{
		m_Renderer.GooglePlayGamesInit(true);
		Idle();
		// Taking the started screen consumes it, and receiveResult routes the answer into
		// onActivityResult.
		ShadowActivity.IntentForResult screen = shadowOf(m_Activity).getNextStartedActivityForResult();
		assertEquals(9001, screen.requestCode);
		shadowOf(m_Activity).receiveResult(screen.intent, resultCode, reply);
	}

	@Test
	public void SignInScreenSignsInAndStaysSignedIn()
	{
		SignInAnswered(Activity.RESULT_OK, new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "player@example.com"));
		// Once signed in, a second Init answers -251 at once and opens no screen.
		m_Renderer.GooglePlayGamesInit(true);
		Idle();
		assertEquals(Arrays.asList("BackFromJava(-251)", "BackFromJava(-251)"), m_Engine);
		assertNull(shadowOf(m_Activity).getNextStartedActivityForResult());
	}

	@Test
	public void SignInScreenCancelledFails()
	{
		// A cancelled screen with no data gives -252.
		SignInAnswered(Activity.RESULT_CANCELED, null);
		assertEquals(Arrays.asList("BackFromJava(-252)"), m_Engine);
	}

	@Test
	public void SignInWithoutConnectUIFailsWithoutScreen()
	{
		m_Renderer.GooglePlayGamesInit(false);
		Idle();
		assertEquals(Arrays.asList("BackFromJava(-252)"), m_Engine);
		assertNull(shadowOf(m_Activity).getNextStartedActivityForResult());
	}

	@Test
	public void AchievementsAndLeaderboardsNeedSignIn()
	{
		// All five requests are queued before Idle, and none of them reaches the achievement or
		// leaderboard clients while signed out. They still lead to a 9001 sign-in screen, although
		// Init(false) on its own opens none.
		m_Renderer.GooglePlayGamesInit(false);
		m_Renderer.GooglePlayGamesAchievementComplete("first");
		m_Renderer.GooglePlayGamesAchievementIncrement("steps", 2);
		m_Renderer.GooglePlayGamesLeaderboardSubmit("board", 100);
		m_Renderer.GooglePlayGamesLeaderboardShow("board");
		Idle();
		assertTrue(AchievementsClient.s_Unlocked.isEmpty() && AchievementsClient.s_Steps.isEmpty() && LeaderboardsClient.s_Scores.isEmpty());
		ShadowActivity.IntentForResult screen = shadowOf(m_Activity).getNextStartedActivityForResult();
		assertEquals(9001, screen.requestCode);
		shadowOf(m_Activity).receiveResult(screen.intent, Activity.RESULT_OK, new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "player@example.com"));
		Idle();

		m_Renderer.GooglePlayGamesAchievementComplete("first");
		m_Renderer.GooglePlayGamesAchievementIncrement("steps", 2);
		// Increments add up: 2 and then 3 give 5 steps.
		m_Renderer.GooglePlayGamesAchievementIncrement("steps", 3);
		m_Renderer.GooglePlayGamesLeaderboardSubmit("board", 100);
		m_Renderer.GooglePlayGamesAchievementsShow();
		Idle();
		assertTrue(AchievementsClient.s_Unlocked.contains("first"));
		assertEquals(5, (int) AchievementsClient.s_Steps.get("steps"));
		assertEquals(100L, (long) LeaderboardsClient.s_Scores.get("board"));
		// The achievements screen uses request 9003; the leaderboard screen uses 9002 and names
		// its board in the leaderboard extra.
		assertEquals(9003, shadowOf(m_Activity).getNextStartedActivityForResult().requestCode);
		m_Renderer.GooglePlayGamesLeaderboardShow("board");
		Idle();
		screen = shadowOf(m_Activity).getNextStartedActivityForResult();
		assertEquals(9002, screen.requestCode);
		assertEquals("board", screen.intent.getStringExtra("leaderboard"));
	}

	@Test
	public void TokenAndDeviceIdReachTheGameUI()
	{
		// DGRenderer reads the id through Settings.System, which a device hands on to Settings.Secure
		// and Robolectric does not.
		Settings.System.putString(m_Activity.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
		// The token is requested first, but the engine records the device id for slot 4 before the
		// token for slot 3.
		m_Renderer.SetGameUITextFromFirebaseToken(3);
		m_Renderer.SetGameUITextFromDeviceID(4);
		Idle();
		String token = FirebaseInstanceId.getInstance().getInstanceId().getResult().getToken();
		assertEquals(Arrays.asList("AndroidSendStrToGameUI(device-1, 4)", "AndroidSendStrToGameUI(" + token + ", 3)"), m_Engine);
	}
}
