/*
 * Hosts the native engine in a full-screen RelativeLayout and carries out the engine's requests on
 * the main thread. onCreate loads the library and builds the layout and a main-looper Handler,
 * then hands over to EUConsent. Only ContinueActivityPlayInit adds the GL view and sets up the
 * ads, so mGLView stays null until then. Each request arrives as a Message: its what picks a case
 * in HandleRequest and its Bundle carries the arguments, and answers go back through
 * DGRenderer.BackFromJava as negative codes. The static fields are shared with other classes and
 * the tests, and each onCreate replaces the layout and the handler.
 */
package eu.evrezo.xtremfreestyle2free;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import store.InAppStore;

/*********************************************************************************************************************/

/**
 * The launcher activity: a full-screen layout holding the engine's GL view and the overlays
 * (banner, web view, video); mHandler carries out the engine's requests on the main thread.
 */
public class ActivityPlay extends Activity
{
	/**
	 * Replaced by every onCreate, so after a recreate the web view, video and banner join the new
	 * activity's layout, as AdsTest checks for the banner.
	 */
	public static RelativeLayout m_Layout;
	/**
	 * Bound to the main looper, so HandleRequest runs on the UI thread whichever thread posts the
	 * message.
	 */
	public static Handler mHandler;
	public static GLSurfaceView mGLView;
	/**
	 * At most one player exists: StopMusic releases and clears it before a new track and on
	 * DGStopMusic.
	 */
	public static MediaPlayer m_MusicPlayer;
	DGRenderer m_Renderer;
	DGWebView m_WebView;
	VideoView m_VideoView;
	final BannerAd m_BannerAd = new BannerAd();
	final InterAd m_InterAd = new InterAd();
	final ChartboostAd m_ChartboostAd = new ChartboostAd();

@Override
protected void onCreate(Bundle savedInstanceState)
{
	super.onCreate(savedInstanceState);
	// Loaded before any view or renderer exists, so the engine's library is in place before
	// anything can call into it.
	System.loadLibrary("dgengine");
	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	m_Layout = new RelativeLayout(this);
	setContentView(m_Layout);
	mHandler = new Handler(Looper.getMainLooper())
	{
		@Override
		public void handleMessage(Message msg)
		{
			// Message.getData creates an empty Bundle when none was set, so HandleRequest always
			// gets a Bundle and absent keys read as null, 0 or false.
			HandleRequest(msg.what, msg.getData());
		}
	};
	// The rest of the start waits for the consent answer: see ContinueActivityPlayInit.
	EUConsent.InitConsent(this);
}

public void ContinueActivityPlayInit()
{
	// The renderer is set before the view joins the layout, and the GL view is the first child
	// added after consent, so overlays added later draw over it.
	mGLView = new GLSurfaceView(this);
	m_Renderer = new DGRenderer(this);
	mGLView.setRenderer(m_Renderer);
	m_Layout.addView(mGLView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
	// The ads read EUConsent.m_PersonalizedAds, which is settled by now.
	m_BannerAd.Init(this);
	m_InterAd.Init(this);
	m_ChartboostAd.Init(this);
}

/*********************************************************************************************************************/

@Override
protected void onPause()
{
	super.onPause();
	// mGLView is null while the consent answer is pending, as StartTest shows.
	if (mGLView != null)
		mGLView.onPause();
	// Called even before consent; StartTest records SetAndroidLoop(4) here and SetAndroidLoop(-1)
	// on resume, with the music stopping and playing again.
	DGRenderer.PauseRender();
	m_BannerAd.Pause();
	m_ChartboostAd.Pause();
}

@Override
protected void onResume()
{
	super.onResume();
	if (mGLView != null)
		mGLView.onResume();
	DGRenderer.ResumeRender();
	m_BannerAd.Resume();
	m_ChartboostAd.Resume();
}

@Override
protected void onStart()
{
	super.onStart();
	// Chartboost follows onStart and onStop, while the banner follows only pause, resume and
	// destroy.
	m_ChartboostAd.Start();
}

@Override
protected void onStop()
{
	super.onStop();
	m_ChartboostAd.Stop();
}

@Override
protected void onDestroy()
{
	m_BannerAd.Destroy();
	m_ChartboostAd.Destroy();
	super.onDestroy();
}

@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data)
{
	super.onActivityResult(requestCode, resultCode, data);
	// 9001 is GooglePlay's sign-in screen.
	if (requestCode == 9001)
		DGRenderer.BackFromJava(GoogleSignIn.getSignedInAccountFromIntent(data).isSuccessful() ? -251 : -252);
}

/*********************************************************************************************************************/

public static void ap_OpenURL(String url)
{
	// Static so it can be called without the activity at hand; the layout's context is the
	// activity that built it, and the URL goes to whatever app handles ACTION_VIEW for it.
	m_Layout.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
}

void HandleRequest(int what, Bundle msg_bundle)
{
	// Codes with no case, such as 3 or 13, are ignored.
	switch (what)
	{
	case /*DGPlayMusic*/1:
		// Stopping first keeps a single player: in RequestsTest the first track's player reaches
		// END when the second starts. Any failure while opening or starting is dropped, and no
		// music plays.
		StopMusic();
		try
		{
			m_MusicPlayer = new MediaPlayer();
			m_MusicPlayer.setDataSource(msg_bundle.getString("music"));
			m_MusicPlayer.setLooping(true);
			m_MusicPlayer.prepare();
			m_MusicPlayer.start();
		}
		catch (Throwable t) {}
		break;
	case /*DGSetMusicVolume*/24:
		// Ignored when there is no player; the one value sets both channels, so 0.5 gives 0.5 left
		// and right.
		if (m_MusicPlayer != null)
			m_MusicPlayer.setVolume(msg_bundle.getFloat("vol"), msg_bundle.getFloat("vol"));
		break;
	case /*DGStopMusic*/25:
		StopMusic();
		break;
	case /*DGShowDialog*/2:
		new AlertDialog.Builder(this).setTitle(msg_bundle.getString("title")).setMessage(msg_bundle.getString("message"))
			.setPositiveButton(android.R.string.ok, null).show();
		break;
	case /*DGOpenUrl*/4:
		// true opens a DGWebView overlay in the layout and replaces m_WebView; false leaves the
		// app through ap_OpenURL.
		if (msg_bundle.getBoolean("use_webview"))
		{
			m_WebView = new DGWebView();
			m_WebView.Init(this, msg_bundle.getString("url"));
		}
		else
			ap_OpenURL(msg_bundle.getString("url"));
		break;
	// Four codes share one path, and only 8 keeps its num_gameui; -1 for the others tells
	// URLRequest not to hand the file to the game UI. A missing timeout reads 0, which the
	// connection takes as no time limit.
	case /*DGStartUrl*/5:
	case /*DGStartUrlToTextFile*/6:
	case /*DGDownloadFileFromUrl*/7:
	case /*DGDownloadGameUIMapFromUrl*/8:
		// A key the request does not carry reads as null: no params is a GET, no fname drops the reply.
		URLRequest(msg_bundle.getString("url"), msg_bundle.getString("params"), msg_bundle.getFloat("timeout"), msg_bundle.getString("fname"),
			(what == 8) ? msg_bundle.getInt("num_gameui") : -1);
		break;
	case /*DGInitBannerAd*/9:
		// bBottom 1 puts the banner on the parent's bottom edge and 0 on its top edge, as AdsTest
		// checks.
		m_BannerAd.SetPos(msg_bundle.getInt("bBottom"));
		break;
	case /*DGFreeBannerAd*/10:
		// The banner stays in the layout as INVISIBLE rather than being removed.
		m_BannerAd.Hide();
		break;
	case /*DGInitInterAd*/11:
		// In AdsTest a show pauses the engine until the ad closes and then loads the next ad; with
		// nothing loaded it only loads.
		m_InterAd.Show();
		break;
	case /*DGFreeInterAd*/12:
		m_InterAd.Hide();
		break;
	case /*DGInitRewardAd*/15:
		m_ChartboostAd.ShowReward();
		break;
	case /*DGIsRewardAdReady*/17:
		// The answer reaches the engine as BackFromJava(-100001) in AdsTest, not as a return
		// value.
		m_ChartboostAd.IsReadyReward();
		break;
	case /*DGPlayVideo*/22:
		// One video at a time: the old one is stopped and removed first, and the completion
		// listener removes the new one when it ends. Added last, it covers the GL view.
		StopVideo();
		m_VideoView = new VideoView(this);
		m_VideoView.setVideoPath(msg_bundle.getString("video"));
		m_VideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {@Override public void onCompletion(MediaPlayer mp) {StopVideo();}});
		m_Layout.addView(m_VideoView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		m_VideoView.start();
		break;
	case /*DGStopVideo*/23:
		StopVideo();
		break;
	case /*DGExit*/26:
		// finish alone leaves the process running; the kill follows only when destroy_app is set.
		finish();
		if (msg_bundle.getBoolean("destroy_app"))
			Process.killProcess(Process.myPid());
		break;
	// The store's answers reach the engine as -300000 (product known) / -300001 (unknown),
	// -300002 (paid) / -300003 (not paid), -300004 (owned) / -300005 (not owned).
	case /*DGInAppProductData*/27:
		DGRenderer.BackFromJava(InAppStore.HasProduct(msg_bundle.getString("inApp_ID")) ? -300000 : -300001);
		break;
	case /*DGInAppPayment*/28:
		DGRenderer.BackFromJava(InAppStore.Pay(msg_bundle.getString("inApp_ID")) ? -300002 : -300003);
		break;
	case /*DGInAppCheck*/29:
		DGRenderer.BackFromJava(InAppStore.IsPaid(msg_bundle.getString("inApp_ID")) ? -300004 : -300005);
		break;
	case /*DGGooglePlayGamesInit*/30:
		// true lets the sign-in screen (request 9001) open; false answers -252 without a screen,
		// per GooglePlayTest.
		GooglePlay.Init(this, msg_bundle.getBoolean("use_connect_ui"));
		break;
	case /*DGGooglePlayGamesAchievementsShow*/31:
		GooglePlay.showAchievements();
		break;
	case /*DGGooglePlayGamesAchievementComplete*/32:
		GooglePlay.CompleteAchievement(msg_bundle.getString("achv_id"));
		break;
	case /*DGGooglePlayGamesAchievementIncrement*/33:
		GooglePlay.IncrementAchievement(msg_bundle.getString("achv_id"), msg_bundle.getInt("inc"));
		break;
	case /*DGGooglePlayGamesLeaderboardSubmit*/34:
		GooglePlay.LeaderboardSubmitScore(msg_bundle.getString("board_id"), msg_bundle.getInt("score"));
		break;
	case /*DGGooglePlayGamesLeaderboardShow*/35:
		GooglePlay.LeaderboardShow(msg_bundle.getString("board_id"));
		break;
	}
}

/**
 * Clearing the field makes a second call do nothing and tells DGSetMusicVolume that there is no
 * player.
 */
void StopMusic()
{
	if (m_MusicPlayer != null)
	{
		m_MusicPlayer.stop();
		m_MusicPlayer.release();
		m_MusicPlayer = null;
	}
}

/**
 * Reached from both DGStopVideo and the completion listener; the null check makes whichever comes
 * second do nothing.
 */
void StopVideo()
{
	if (m_VideoView != null)
	{
		m_VideoView.stopPlayback();
		m_Layout.removeView(m_VideoView);
		m_VideoView = null;
	}
}

/*********************************************************************************************************************/

/**
 * Requests url on a worker thread, POSTing params when given. The whole reply is read before
 * fname is written, so a failed request writes nothing; a map for game UI num_gameui (>= 0) is
 * then handed to the engine by its file name.
 */
static void URLRequest(final String url, final String params, final float timeout, final String fname, final int num_gameui)
{
	// Each call gets its own thread, so requests can finish in any order and the caller gets
	// nothing back.
	new Thread(new Runnable() {
	@Override
	public void run()
	{
		try
		{
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			// Seconds become milliseconds, truncated: 5 gives 5000 and 0.0004 gives 0, which means
			// no limit.
			connection.setConnectTimeout((int) (timeout * 1000));
			connection.setReadTimeout((int) (timeout * 1000));
			// Writing a body turns the request into a POST; without params it stays a GET, as
			// WebTest sees at /echo.
			if (params != null)
			{
				connection.setDoOutput(true);
				OutputStream out = connection.getOutputStream();
				out.write(params.getBytes("UTF-8"));
				out.close();
			}
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			// For an error status such as 404 this throws, so the catch skips both the file and
			// the game UI hand-off (WebTest's missing.dat).
			InputStream in = connection.getInputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0; )
				reply.write(buf, 0, n);
			in.close();
			connection.disconnect();
			// DGStartUrl sends no fname, so its reply is read and dropped.
			if (fname == null)
				return;
			FileOutputStream file = new FileOutputStream(fname);
			reply.writeTo(file);
			file.close();
			if (num_gameui >= 0)
				DGRenderer.AndroidSendStrToGameUI(fname, num_gameui);
		}
		catch (Throwable t) {}
	}
	}).start();
}
}
