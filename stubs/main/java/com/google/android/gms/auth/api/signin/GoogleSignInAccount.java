// Stand-in for Google Sign-In's account: the account name it was signed in with.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount
{
	final String m_Name;

	GoogleSignInAccount(String name)
	{
		m_Name = name;
	}
}
