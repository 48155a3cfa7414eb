/*
 * Sends backend actions on buzzes and followings as asynchronous Ion POSTs with form body
 * parameters, returning at once without waiting for the server. The signed-in user's id comes from
 * UserPrefs wherever the endpoint needs it. Like and spam requests discard the result, while
 * delete and follow attach handlers that only log it. Posting a buzz is handed to UploadBuzzTask.
 */
package com.obrerio.net;

import android.content.Context;

import com.obrerio.callbacks.ActionListener;
import com.obrerio.store.Attachment;
import com.obrerio.store.UserPrefs;
import com.obrerio.data.UploadBuzzTask;
import com.koushikdutta.ion.Ion;

import java.util.ArrayList;

public class BuzzActions{

	/**
	 * action is sent as given in the Action parameter; the callers choose its values.
	 */
	public static void likeBuzz(Context context, int buzzId, int action){
		Ion.with(context).load(ApiClient.updateBuzzLikeUrl)
				.setBodyParameter("UserId", String.valueOf(UserPrefs.getUserId(context)))
				.setBodyParameter("BuzzId", String.valueOf(buzzId))
				.setBodyParameter("Action", String.valueOf(action))
				.asString();
	}
	
	public static void markBuzzSpam(Context context, int buzzId, int action){
		Ion.with(context).load(ApiClient.updateBuzzSpamUrl)
				.setBodyParameter("UserId", String.valueOf(UserPrefs.getUserId(context)))
				.setBodyParameter("BuzzId", String.valueOf(buzzId))
				.setBodyParameter("Action", String.valueOf(action))
				.asString();
	}
	
	/**
	 * Only the buzz id is sent; no user id goes with the delete.
	 */
	public static void deleteBuzz(Context context, int buzzId){
		Ion.with(context).load(ApiClient.deleteBuzzUrl)
				.setBodyParameter("BuzzId", String.valueOf(buzzId))
				.asString().setCallback(new DeleteResponseHandler());
	}
	
	/**
	 * userId is sent as FollowerId, alongside the current user's own id.
	 */
	public static void setFollowing(Context context, int userId, int action){
		Ion.with(context).load(ApiClient.updateUserFollowerUrl)
				.setBodyParameter("UserId", String.valueOf(UserPrefs.getUserId(context)))
				.setBodyParameter("FollowerId", String.valueOf(userId))
				.setBodyParameter("Action", String.valueOf(action))
				.asString().setCallback(new FollowResponseHandler());
	}
	
	/**
	 * Builds an UploadBuzzTask with every argument, including the listener unchanged, and starts
	 * it.
	 */
	public static void postBuzz(final Context context, final ActionListener listener, String msg, ArrayList<Attachment> images, int buzzId,
			  				   String status, int categoryId, String placeName, String placeAddress, String lat, String lon){
		new UploadBuzzTask(context, listener, msg, images, buzzId, status,
				categoryId, placeName, placeAddress, lat, lon).execute();
	}
}
