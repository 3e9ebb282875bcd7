// Stand-in for Google Sign-In (Google Play services are not here): the last signed-in account is
// kept in SharedPreferences; a sign-in screen's reply signs in when it carries an account name
// (AccountManager.KEY_ACCOUNT_NAME).
package com.google.android.gms.auth.api.signin;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn
{
	static Context s_Context;

	static SharedPreferences Prefs(Context context)
	{
		s_Context = context.getApplicationContext();
		return s_Context.getSharedPreferences("google_sign_in", Context.MODE_PRIVATE);
	}

	public static GoogleSignInAccount getLastSignedInAccount(Context context)
	{
		String name = Prefs(context).getString("account", null);
		return (name == null) ? null : new GoogleSignInAccount(name);
	}

	public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options)
	{
		return new GoogleSignInClient(activity);
	}

	public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data)
	{
		String name = (data == null) ? null : data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
		if (name == null)
			return Tasks.forException(new ApiException(new Status(CommonStatusCodes.SIGN_IN_REQUIRED)));
		Prefs(s_Context).edit().putString("account", name).apply();
		return Tasks.forResult(new GoogleSignInAccount(name));
	}
}
