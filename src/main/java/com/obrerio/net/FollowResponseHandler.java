/*
 * Ion completion callback for setFollowing; it only logs the server response and does not examine
 * the exception argument.
 */
package com.obrerio.net;

import android.util.Log;

import com.koushikdutta.async.future.FutureCallback;

/**
 * Follow/unfollow response here
 * 
 */
final class FollowResponseHandler implements
		FutureCallback<String> {

	@Override
	public void onCompleted(Exception e, String response) {
		Log.d("Response follow", "Follow: " + response);
	}
}
