/*
 * Drives the native engine from the GL thread and acts as the bridge from native code back to
 * Java. Most public methods put their arguments into the Bundle of a Message, tag it with a
 * numeric what code and post it to ActivityPlay.mHandler, so that work runs on the handler's
 * thread and not on the GL thread. Native start-up is put off until the surface has a non-zero
 * size: onSurfaceChanged records the size, tells the engine and calls CheckInit, which runs
 * AndroidInit once. onDrawFrame runs one engine step and sleeps to hold frames near 16 ms. The
 * static PauseRender and ResumeRender switch the native loop mode and the music player together.
 */
package eu.evrezo.xtremfreestyle2free;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/*********************************************************************************************************************/

class DGRenderer implements GLSurfaceView.Renderer
{
	Activity m_Activity;
	/**
	 * Width and height start at 320x240 and are replaced by the first non-zero surface size. They
	 * are static, so every renderer instance shares them.
	 */
	public static int m_Width = 320;
	public static int m_Height = 240;
	private boolean m_EngineInitialized = false;
	/**
	 * Records whether the native loop is suspended, so repeated pause or resume calls act only
	 * once.
	 */
	private static boolean m_PauseRender;
	/**
	 * Frame-timing values kept between onDrawFrame calls. m_StartTime marks the end of the
	 * previous frame.
	 */
	static long m_EndTime;
	static long m_StartTime;
	static long m_DeltaTime;

DGRenderer(Activity activity)
{
	m_Activity = activity;
	m_EngineInitialized = false;
}

public static void PauseRender()
{
	// One ad display can call this from several Chartboost callbacks (shouldDisplay, willDisplay,
	// didDisplay). The flag means the loop is suspended and the music paused only on the first
	// call.
	if (!m_PauseRender)
	{
		m_PauseRender = true;
		SetAndroidLoop(4/*SuspendThread*/);
		if ((ActivityPlay.m_MusicPlayer != null) && ActivityPlay.m_MusicPlayer.isPlaying())
			ActivityPlay.m_MusicPlayer.pause();
	}
}

public static void ResumeRender()
{
	if (m_PauseRender)
	{
		m_PauseRender = false;
		SetAndroidLoop(-1/*Loop*/);
		// Music restarts only if a player exists and is not already playing.
		if ((ActivityPlay.m_MusicPlayer != null) && !ActivityPlay.m_MusicPlayer.isPlaying())
			ActivityPlay.m_MusicPlayer.start();
	}
}

/*********************************************************************************************************************/

public void InAppProductData(String inApp_ID)
{
	// obtainMessage returns a pooled Message already aimed at the handler, and getData creates its
	// Bundle if needed. The what value and the Bundle key names are all the receiver gets from
	// this call, so they must stay in step with ActivityPlay.mHandler.
	Message msg_msg = ActivityPlay.mHandler.obtainMessage();
	msg_msg.what = /*DGInAppProductData*/27;
	Bundle msg_bundle = msg_msg.getData();
	msg_bundle.putString("inApp_ID", inApp_ID);
	ActivityPlay.mHandler.sendMessage(msg_msg);
}

public void InAppPayment(String inApp_ID)
{
	Message msg_msg = ActivityPlay.mHandler.obtainMessage();
	msg_msg.what = /*DGInAppPayment*/28;
	Bundle msg_bundle = msg_msg.getData();
	msg_bundle.putString("inApp_ID", inApp_ID);
	ActivityPlay.mHandler.sendMessage(msg_msg);
}

public void InAppCheck(String inApp_ID)
{
	Message msg_msg = ActivityPlay.mHandler.obtainMessage();
	msg_msg.what = /*DGInAppCheck*/29;
	Bundle msg_bundle = msg_msg.getData();
	msg_bundle.putString("inApp_ID", inApp_ID);
	ActivityPlay.mHandler.sendMessage(msg_msg);
}

public void GooglePlayGamesInit(boolean use_connect_ui)
{
	Message msg_msg = ActivityPlay.mHandler.obtainMessage();
	msg_msg.what = /*DGGooglePlayGamesInit*/30;
	Bundle msg_bundle = msg_msg.getData();
	msg_bundle.putBoolean("use_connect_ui", use_connect_ui);
	ActivityPlay.mHandler.sendMessage(msg_msg);
}

public void GooglePlayGamesAchievementsShow()
{
	Message msg_msg = ActivityPlay.mHandler.obtainMessage();
	msg_msg.what = /*DGGooglePlayGamesAchievementsShow*/31;
	ActivityPlay.mHandler.sendMessage(msg_msg);
}

public void GooglePlayGamesAchievementComplete(String achv_id)
{
	Message msg_msg = ActivityPlay.mHandler.obtainMessage();
	msg_msg.what = /*DGGooglePlayGamesAchievementComplete*/32;
	Bundle msg_bundle = msg_msg.getData();
	msg_bundle.putString("achv_id", achv_id);
	ActivityPlay.mHandler.sendMessage(msg_msg);
}

public void GooglePlayGamesAchievementIncrement(String achv_id, int inc)
{
	Message msg_msg = ActivityPlay.mHandler.obtainMessage();
	msg_msg.what = /*DGGooglePlayGamesAchievementIncrement*/33;
	Bundle msg_bundle = msg_msg.getData();
	msg_bundle.putString("achv_id", achv_id);
	msg_bundle.putInt("inc", inc);
	ActivityPlay.mHandler.sendMessage(msg_msg);
}

/**
 * Board id and score go in one message, so the submit stays a single step on the handler side.
 */
public void GooglePlayGamesLeaderboardSubmit(String board_id, int score)
{
	Message msg_msg = ActivityPlay.mHandler.obtainMessage();
	msg_msg.what = /*DGGooglePlayGamesLeaderboardSubmit*/34;
	Bundle msg_bundle = msg_msg.getData();
	msg_bundle.putString("board_id", board_id);
	msg_bundle.putInt("score", score);
	ActivityPlay.mHandler.sendMessage(msg_msg);
}

public void GooglePlayGamesLeaderboardShow(String board_id)
{
	Message msg_msg = ActivityPlay.mHandler.obtainMessage();
	msg_msg.what = /*DGGooglePlayGamesLeaderboardShow*/35;
	Bundle msg_bundle = msg_msg.getData();
	msg_bundle.putString("board_id", board_id);
	ActivityPlay.mHandler.sendMessage(msg_msg);
}

public void SendFacebookMessage(String MSG_SocialNetwork, String URL_SocialNetwork)
{

}

/**
 * The timeout float is passed through as given; this class does no conversion.
 */
public void StartURL(String url, float timeout)
{
	Message msg_msg = ActivityPlay.mHandler.obtainMessage();
	msg_msg.what = /*DGStartUrl*/5;
	Bundle msg_bundle = msg_msg.getData();
	msg_bundle.putString("url", url);
	msg_bundle.putFloat("timeout", timeout);
	ActivityPlay.mHandler.sendMessage(msg_msg);
}

/**
 * Carries four values: url, params, timeout and the target file name.
 */
public void StartURLToTextFile(String url, String params, float timeout, String fname)
{
	Message msg_msg = ActivityPlay.mHandler.obtainMessage();
	msg_msg.what = /*DGStartUrlToTextFile*/6;
	Bundle msg_bundle = msg_msg.getData();
	msg_bundle.putString("url", url);
	msg_bundle.putString("params", params);
	msg_bundle.putFloat("timeout", timeout);
	msg_bundle.putString("fname", fname);
	ActivityPlay.mHandler.sendMessage(msg_msg);
}

public void DownloadFileFromURL(String url, float timeout, String fname)
{
	Message msg_msg = ActivityPlay.mHandler.obtainMessage();
	msg_msg.what = /*DGDownloadFileFromUrl*/7;
	Bundle msg_bundle = msg_msg.getData();
	msg_bundle.putString("url", url);
	msg_bundle.putFloat("timeout", timeout);
	msg_bundle.putString("fname", fname);
	ActivityPlay.mHandler.sendMessage(msg_msg);
}

/**
 * The two ints ride along unchanged with the URL, timeout and file name.
 */
public void DownloadGameUIMapFromURL(String url, float timeout, String fname, int num_gameui, int map_type)
{
	Message msg_msg = ActivityPlay.mHandler.obtainMessage();
	msg_msg.what = /*DGDownloadGameUIMapFromUrl*/8;
	Bundle msg_bundle = msg_msg.getData();
	msg_bundle.putString("url", url);
	msg_bundle.putFloat("timeout", timeout);
	msg_bundle.putString("fname", fname);
	msg_bundle.putInt("num_gameui", num_gameui);
	msg_bundle.putInt("map_type", map_type);
	ActivityPlay.mHandler.sendMessage(msg_msg);
}

public void OpenURL(String url, boolean use_webview)
{
	Message msg_msg = ActivityPlay.mHandler.obtainMessage();
	msg_msg.what = /*DGOpenUrl*/4;
	Bundle msg_bundle = msg_msg.getData();
	msg_bundle.putString("url", url);
	msg_bundle.putBoolean("use_webview", use_webview);
	ActivityPlay.mHandler.sendMessage(msg_msg);
}

public void ShowDialog(String title, String message)
{
	Message msg_dialog = ActivityPlay.mHandler.obtainMessage();
	msg_dialog.what = /*DGShowDialog*/2;
	Bundle msg_bundle = msg_dialog.getData();
	msg_bundle.putString("title", title);
	msg_bundle.putString("message", message);
	ActivityPlay.mHandler.sendMessage(msg_dialog);
}

/**
 * Only the destroy_app flag is sent; what exit means is left to the handler.
 */
public void Exit(boolean destroy_app)
{
	Message msg_msg = ActivityPlay.mHandler.obtainMessage();
	msg_msg.what = /*DGExit*/26;
	Bundle msg_bundle = msg_msg.getData();
	msg_bundle.putBoolean("destroy_app", destroy_app);
	ActivityPlay.mHandler.sendMessage(msg_msg);
}

/**
 * Posted by CheckInit right after AndroidInit, so the handler receives it only after native
 * start-up has run.
 */
public void EndInit()
{
	Message msg_msg = ActivityPlay.mHandler.obtainMessage();
	msg_msg.what = /*DGEndInit*/36;
	ActivityPlay.mHandler.sendMessage(msg_msg);
}

/**
 * bBottom is an int, not a boolean, and is passed through unchanged.
 */
public void InitAD(int bBottom)
{
	Message msg_msg = ActivityPlay.mHandler.obtainMessage();
	msg_msg.what = /*DGInitBannerAd*/9;
	Bundle msg_bundle = msg_msg.getData();
	msg_bundle.putInt("bBottom", bBottom);
	ActivityPlay.mHandler.sendMessage(msg_msg);
}

public void FreeAD()
{
	Message msg_msg = ActivityPlay.mHandler.obtainMessage();
	msg_msg.what = /*DGFreeBannerAd*/10;
	ActivityPlay.mHandler.sendMessage(msg_msg);
}

public void InitInterAD()
{
	Message msg_msg = ActivityPlay.mHandler.obtainMessage();
	msg_msg.what = /*DGInitInterAd*/11;
	ActivityPlay.mHandler.sendMessage(msg_msg);
}

public void FreeInterAD()
{
	Message msg_msg = ActivityPlay.mHandler.obtainMessage();
	msg_msg.what = /*DGFreeInterAd*/12;
	ActivityPlay.mHandler.sendMessage(msg_msg);
}

public void InitRewardAD()
{
	Message msg_msg = ActivityPlay.mHandler.obtainMessage();
	msg_msg.what = /*DGInitRewardAd*/15;
	ActivityPlay.mHandler.sendMessage(msg_msg);
}

public void FreeRewardAD()
{
	Message msg_msg = ActivityPlay.mHandler.obtainMessage();
	msg_msg.what = /*DGFreeRewardAd*/16;
	ActivityPlay.mHandler.sendMessage(msg_msg);
}

/**
 * Nothing is returned here; any readiness answer comes back later through BackFromJava.
 */
public void IsRewardADReady()
{
	Message msg_msg = ActivityPlay.mHandler.obtainMessage();
	msg_msg.what = /*DGIsRewardAdReady*/17;
	ActivityPlay.mHandler.sendMessage(msg_msg);
}

public void RequestRewardOfferwallAD(String text_fname)
{

}

public void EnableOfferwallAD()
{

}

public void PayoutOfferwallAD()
{

}

public void IsOfferwallADReady()
{

}

/*********************************************************************************************************************/

public void InitNativeAD(float fx, float fy, float fdx, float fdy)
{
}

public void FreeNativeAD()
{
}


public void PlayVideo(String video)
{
	Message msg_msg = ActivityPlay.mHandler.obtainMessage();
	msg_msg.what = /*DGPlayVideo*/22;
	Bundle msg_bundle = msg_msg.getData();
	msg_bundle.putString("video", video);
	ActivityPlay.mHandler.sendMessage(msg_msg);
}

public void StopVideo()
{
	Message msg_msg = ActivityPlay.mHandler.obtainMessage();
	msg_msg.what = /*DGStopVideo*/23;
	ActivityPlay.mHandler.sendMessage(msg_msg);
}

public void PlayMusic(String music)
{
	Message msg_msg = ActivityPlay.mHandler.obtainMessage();
	msg_msg.what = /*DGPlayMusic*/1;
	Bundle msg_bundle = msg_msg.getData();
	msg_bundle.putString("music", music);
	ActivityPlay.mHandler.sendMessage(msg_msg);
}

public void SetMusicVolume(float vol)
{
	Message msg_msg = ActivityPlay.mHandler.obtainMessage();
	msg_msg.what = /*DGSetMusicVolume*/24;
	Bundle msg_bundle = msg_msg.getData();
	msg_bundle.putFloat("vol", vol);
	ActivityPlay.mHandler.sendMessage(msg_msg);
}

public void StopMusic()
{
	Message msg_msg = ActivityPlay.mHandler.obtainMessage();
	msg_msg.what = /*DGStopMusic*/25;
	ActivityPlay.mHandler.sendMessage(msg_msg);
}

public void OpenKeyboard(int kflag)
{
}

public void CloseKeyboard()
{
}

public void StartLocation()
{
}

public void StopLocation()
{
}

public void StartVibrate()
{
}

public void UseAccelerometer(boolean use_accel)
{
	Message msg_msg = ActivityPlay.mHandler.obtainMessage();
	msg_msg.what = /*DGUseAccelerometer*/39;
	Bundle msg_bundle = msg_msg.getData();
	msg_bundle.putBoolean("use_accel", use_accel);
	ActivityPlay.mHandler.sendMessage(msg_msg);
}

/*********************************************************************************************************************/

static native void SetAndroidLoop(int loop_type);
/**
 * Static so ChartboostAd and DGWebView can send their negative result codes without a renderer
 * instance.
 */
public static native void BackFromJava(int result_code);
public native void AndroidReLoadAllTextures();
public native void AndroidOnSurfaceChanged(int width, int height);
public native void AndroidInit(int width, int height, char lang_1, char lang_2, String user_name);
public native void AndroidLoop();
/**
 * Static so the Firebase callback can call it without holding the renderer.
 */
public static native void AndroidSendStrToGameUI(String ui_text, int num_gameui);

/*********************************************************************************************************************/

public String getUserName()
{
	// Any exception or a null setting falls back to "UserName", so callers always get a non-null
	// string.
	try
	{
		String user_name = Settings.System.getString(m_Activity.getContentResolver(), "name");
		if (user_name != null)
			return user_name;
	}
	catch (Throwable t) {}
	return "UserName";
}

public void SetGameUITextFromFirebaseToken(final int num_gameui)
{
	// The token is fetched asynchronously. The success listener is tied to the activity, so it
	// runs on the main thread. On failure there is no listener, and the game UI gets no text.
	FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(m_Activity, new OnSuccessListener<InstanceIdResult>() {@Override public void onSuccess(InstanceIdResult instanceIdResult) {AndroidSendStrToGameUI(instanceIdResult.getToken(), num_gameui);}});
}
public void SetGameUITextFromDeviceID(int num_gameui)
{
	// The value read is passed straight to the native side with no fallback.
	AndroidSendStrToGameUI(Settings.System.getString(m_Activity.getContentResolver(), Settings.Secure.ANDROID_ID), num_gameui);
}

/**
 * Runs native start-up only once per renderer instance. The country code defaults to "00" and
 * stays that way if the lookup throws or yields fewer than two characters. For example, a locale
 * with country "GB" passes 'G' and 'B', while an empty country passes '0' and '0'.
 */
public void CheckInit()
{
	if (!m_EngineInitialized)
	{
		String country_name = "00";
		try
		{
			// getLocales exists only from API 24, so older devices read the single locale field
			// instead.
			if (Build.VERSION.SDK_INT < 24)
				country_name = m_Activity.getResources().getConfiguration().locale.getCountry();
			else
				country_name = m_Activity.getResources().getConfiguration().getLocales().get(0).getCountry();
			if (country_name.length() < 2)
				country_name = "00";
		}
		catch (Throwable t) {}

		String user_name = getUserName();
		AndroidInit(m_Width, m_Height, country_name.charAt(0), country_name.charAt(1), user_name);
		// Zeroing the start time makes the first frame's delta very large, so that frame never
		// sleeps.
		m_StartTime = 0;
		EndInit();

		// Set only after EndInit is posted, so later surface changes skip start-up.
		m_EngineInitialized = true;
	}
}

public void onSurfaceCreated(GL10 gl, EGLConfig config)
{
	// Textures are reloaded only when the surface is recreated after start-up. On the first
	// creation the engine has not started yet and has nothing to reload.
	if (m_EngineInitialized)
		AndroidReLoadAllTextures();
}

public void onSurfaceChanged(GL10 gl, int w, int h) 
{
	// A zero dimension is ignored, so AndroidInit never sees a zero width or height.
	if ((w == 0) || (h == 0))
		return;
	m_Width = w;
	m_Height = h;

	ActivityPlay.mGLView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
	

	AndroidOnSurfaceChanged(w, h);
	// The engine learns the new size before CheckInit, so on the first change
	// AndroidOnSurfaceChanged runs before AndroidInit.
	CheckInit();
}

public void onDrawFrame(GL10 gl)
{
	AndroidLoop();// call app
	m_EndTime = System.currentTimeMillis();
	m_DeltaTime = m_EndTime - m_StartTime;
	// The delta covers AndroidLoop plus any time between frames. If a frame took 10 ms the thread
	// sleeps 6 ms; at 16 ms or more it does not sleep. An interrupted sleep just ends early.
	if (m_DeltaTime < 16)// FPS 60
	{
		try{Thread.sleep(16 - m_DeltaTime);}
		catch(InterruptedException e) {}
	}
	m_StartTime = System.currentTimeMillis();
}
}
