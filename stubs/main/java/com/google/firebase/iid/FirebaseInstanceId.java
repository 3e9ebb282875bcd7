// Stand-in for Firebase instance id (Firebase's servers are not here): the token is made once,
// at random, and every request succeeds with it.
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseInstanceId
{
	static final String s_Token = UUID.randomUUID().toString();

	public static FirebaseInstanceId getInstance()
	{
		return new FirebaseInstanceId();
	}

	public Task<InstanceIdResult> getInstanceId()
	{
		return Tasks.forResult(() -> s_Token);
	}
}
