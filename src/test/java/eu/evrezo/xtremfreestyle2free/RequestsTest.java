/*
 * Checks the main-thread requests in ActivityPlay.HandleRequest: the dialog, a URL in the browser
 * or the web view, music, video and exit. Each test calls the renderer's method, lets Idle run the
 * posted message, and inspects the result through Robolectric's shadows.
 */
package eu.evrezo.xtremfreestyle2free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Process;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.VideoView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.util.DataSource;

import java.util.Arrays;

public class RequestsTest extends PlayHarness
{
	@Test
	public void ShowDialogShowsTitleAndMessage()
	{
		m_Renderer.ShowDialog("Title", "Message");
		Idle();
		ShadowAlertDialog dialog = shadowOf((AlertDialog) ShadowDialog.getLatestDialog());
		assertEquals("Title", dialog.getTitle());
		assertEquals("Message", dialog.getMessage());
	}

	@Test
	public void OpenURLInTheBrowser()
	{
		// false sends the URL out as an ACTION_VIEW intent instead of opening the web view.
		m_Renderer.OpenURL("http://www.studio.example/", false);
		Idle();
		Intent intent = shadowOf(m_Activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(Uri.parse("http://www.studio.example/"), intent.getData());
	}

	@Test
	public void OpenURLInTheWebViewUntilClosed()
	{
		// The child count before the call locates the new web view at index views and its Close
		// button at views + 1.
		int views = ActivityPlay.m_Layout.getChildCount();
		m_Renderer.OpenURL("http://www.studio.example/news", true);
		Idle();
		WebView web = (WebView) ActivityPlay.m_Layout.getChildAt(views);
		Button close = (Button) ActivityPlay.m_Layout.getChildAt(views + 1);
		assertEquals("http://www.studio.example/news", shadowOf(web).getLastLoadedUrl());
		assertEquals("Close", close.getText().toString());
		// The click runs at once, with no Idle needed, and removes both views while the engine
		// hears -700000 and then -750000.
		close.performClick();
		assertEquals(views, ActivityPlay.m_Layout.getChildCount());
		assertNull(m_Activity.m_WebView);
		assertEquals(Arrays.asList("BackFromJava(-700000)", "BackFromJava(-750000)"), m_Engine);
	}

	@Test
	public void MusicPlaysLoopingTakesVolumeAndStops()
	{
		// Gives every source 60 000 ms of media and no preparation delay, so prepare succeeds and
		// the swallowed-error path is not taken.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
		m_Renderer.PlayMusic("/sdcard/one.ogg");
		// Both requests are queued before Idle and run in order, so the volume reaches the player
		// just made.
		m_Renderer.SetMusicVolume(0.5f);
		Idle();
		MediaPlayer first = ActivityPlay.m_MusicPlayer;
		assertEquals(DataSource.toDataSource("/sdcard/one.ogg"), shadowOf(first).getDataSource());
		assertTrue(first.isPlaying());
		assertTrue(first.isLooping());
		assertEquals(0.5f, shadowOf(first).getLeftVolume(), 0f);

		m_Renderer.PlayMusic("/sdcard/two.ogg");
		Idle();
		MediaPlayer second = ActivityPlay.m_MusicPlayer;
		// END is the released state, reached through StopMusic before the second player is made.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
		assertEquals(DataSource.toDataSource("/sdcard/two.ogg"), shadowOf(second).getDataSource());

		m_Renderer.StopMusic();
		Idle();
		assertNull(ActivityPlay.m_MusicPlayer);
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(second).getState());
	}

	@Test
	public void VideoPlaysOverTheLayoutUntilItEndsOrStops()
	{
		int views = ActivityPlay.m_Layout.getChildCount();
		m_Renderer.PlayVideo("/sdcard/intro.mp4");
		Idle();
		VideoView video = (VideoView) ActivityPlay.m_Layout.getChildAt(views);
		assertEquals("/sdcard/intro.mp4", shadowOf(video).getVideoPath());
		assertTrue(video.isPlaying());
		// Firing the completion listener by hand removes the video without any request.
		shadowOf(video).getOnCompletionListener().onCompletion(null);
		assertEquals(views, ActivityPlay.m_Layout.getChildCount());

		// Play and stop are queued together: the view is added and then removed, leaving the count
		// unchanged.
		m_Renderer.PlayVideo("/sdcard/intro.mp4");
		m_Renderer.StopVideo();
		Idle();
		assertEquals(views, ActivityPlay.m_Layout.getChildCount());
	}

	@Test
	public void ExitFinishesAndMayEndTheProcess()
	{
		// Exit(false) only finishes the activity; Exit(true) also ends the process.
		m_Renderer.Exit(false);
		Idle();
		assertTrue(m_Activity.isFinishing());
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
		m_Renderer.Exit(true);
		Idle();
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
