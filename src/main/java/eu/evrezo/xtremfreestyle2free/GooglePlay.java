/*
 * Wraps Google Play Games sign-in, achievements and leaderboards around one stored ActivityPlay.
 * Init must run first, since every method reads m_MainActivity. If an account is already signed
 * in, Init reports -251 to DGRenderer; otherwise it tries silent sign-in and, on failure, either
 * opens the sign-in screen or reports -252, as google_connect_ui allows. The achievement and
 * leaderboard calls act only while signed in, and the two show calls rerun Init with the UI
 * allowed when not signed in.
 */
package eu.evrezo.xtremfreestyle2free;

import android.content.Intent;
import android.support.annotation.NonNull;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.games.Games;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

public class GooglePlay
{
	// google play
	private static ActivityPlay m_MainActivity = null;
	/**
	 * Read only when silent sign-in fails.
	 */
	private static boolean      m_UseConnectUI = true;

	// ------------------------------------------------------------------------------------
	// is signed in
	// ------------------------------------------------------------------------------------
	private static boolean isSignedIn() {
		// getLastSignedInAccount returns null when no account has signed in.
		return GoogleSignIn.getLastSignedInAccount(m_MainActivity) != null;
	}

	private static void signInSilently() {
		GoogleSignInClient signInClient = GoogleSignIn.getClient(m_MainActivity, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);
		// Passing the activity ties the listener to its lifecycle, so the callback is dropped if
		// the activity stops first.
		signInClient.silentSignIn().addOnCompleteListener(m_MainActivity,
				new OnCompleteListener<GoogleSignInAccount>() {
					@Override
					public void onComplete(@NonNull Task<GoogleSignInAccount> task) {
						if (task.isSuccessful()) {
							// The signed in account is stored in the task's result.
							DGRenderer.BackFromJava(-251);
						} else {
							// Player will need to sign-in explicitly using via UI
							if (m_UseConnectUI)
								startSignInIntent();
							else
								DGRenderer.BackFromJava(-252);	
						}
					}
				});
	}

	// ------------------------------------------------------------------------------------
	// startSignInIntent - load the connect UI
	// ------------------------------------------------------------------------------------
	private static void startSignInIntent() {
		GoogleSignInClient signInClient = GoogleSignIn.getClient(m_MainActivity,
				GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);
		Intent intent = signInClient.getSignInIntent();
		// The outcome arrives in the activity's onActivityResult under request code 9001; this
		// class does not read it.
		m_MainActivity.startActivityForResult(intent, 9001);
	}


	// ------------------------------------------------------------------------------------
	// Init
	// ------------------------------------------------------------------------------------
	public static void Init(ActivityPlay main_activity, boolean google_connect_ui){
		// Stored before the null check, so a null argument also clears the activity that the other
		// methods use.
		m_MainActivity = main_activity;

		// init google play
		if (m_MainActivity != null){

			// if not signed in
			if (!isSignedIn()) {
				// m_UseConnectUI keeps its old value when an account is already signed in.
				m_UseConnectUI = google_connect_ui;
				signInSilently();
			}
			else{
				// finish-init play
				DGRenderer.BackFromJava(-251);
			}
		}
	}

	// ------------------------------------------------------------------------------------
	// Complete
	// ------------------------------------------------------------------------------------
	public static void CompleteAchievement(String str_achievement){  
		if (isSignedIn()) {
			// unlock is fire-and-forget: no listener is attached, so failures are not reported
			// back.
			Games.getAchievementsClient(m_MainActivity, GoogleSignIn.getLastSignedInAccount(m_MainActivity)).
					unlock(str_achievement);
		}
	}

	// ------------------------------------------------------------------------------------
	// increment
	// ------------------------------------------------------------------------------------
	public static void IncrementAchievement(String str_achievement, int inc){  
		if (isSignedIn()){
			// inc is passed straight to increment, which adds that many steps to an incremental
			// achievement.
			Games.getAchievementsClient(m_MainActivity, GoogleSignIn.getLastSignedInAccount(m_MainActivity)).
					increment(str_achievement, inc);
		}
	}

	// ------------------------------------------------------------------------------------
	// showAchievements
	// ------------------------------------------------------------------------------------
	public static void showAchievements(){  
		if (isSignedIn()){
			Games.getAchievementsClient(m_MainActivity, GoogleSignIn.getLastSignedInAccount(m_MainActivity))
					.getAchievementsIntent()
					.addOnSuccessListener(new OnSuccessListener<Intent>() {
						@Override
						public void onSuccess(Intent intent) {
							try{
								// Request code 9003 here and 9002 for leaderboards tell the
								// results apart in onActivityResult; a failure to start the screen
								// is swallowed.
								m_MainActivity.startActivityForResult(intent, 9003);
							} catch(Throwable throwable){}
						}
					});
		} 
		else{
			// When not signed in, sign-in is retried with the UI allowed, but this call does not
			// open the achievements screen afterwards.
			Init(m_MainActivity, true);
		}
	}

	// ------------------------------------------------------------------------------------
	// leaderboard
	// ------------------------------------------------------------------------------------  
	public static void LeaderboardSubmitScore(String str_leaderboard, int score){  
		if (isSignedIn()) {
			// As with the achievement calls, a score submitted while signed out is dropped.
			Games.getLeaderboardsClient(m_MainActivity, GoogleSignIn.getLastSignedInAccount(m_MainActivity))
					.submitScore(str_leaderboard, score);

		}
	}

	public static void LeaderboardShow(String str_leaderboard){  

		if (isSignedIn()) {
			Games.getLeaderboardsClient(m_MainActivity, GoogleSignIn.getLastSignedInAccount(m_MainActivity))
					.getLeaderboardIntent(str_leaderboard)
					.addOnSuccessListener(new OnSuccessListener<Intent>() {
						@Override
						public void onSuccess(Intent intent) {
							try{
								m_MainActivity.startActivityForResult(intent, 9002);
							} catch(Throwable throwable){}
						}
					});
		} 
		else{
			Init(m_MainActivity, true);
		}
	}
}
