// Stand-in for Google Sign-In's client: silent sign-in succeeds with the last signed-in account
// or fails; the sign-in screen's Intent names a screen that is not here.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient
{
	final Activity m_Activity;

	GoogleSignInClient(Activity activity)
	{
		m_Activity = activity;
	}

	public Task<GoogleSignInAccount> silentSignIn()
	{
		GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(m_Activity);
		if (account == null)
			return Tasks.forException(new ApiException(new Status(CommonStatusCodes.SIGN_IN_REQUIRED)));
		return Tasks.forResult(account);
	}

	public Intent getSignInIntent()
	{
		return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
	}
}
