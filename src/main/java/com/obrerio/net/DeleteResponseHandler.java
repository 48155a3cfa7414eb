/*
 * Ion completion callback for deleteBuzz; it logs the response text and does not inspect the
 * exception argument.
 */
package com.obrerio.net;

import android.util.Log;

import com.koushikdutta.async.future.FutureCallback;

final class DeleteResponseHandler implements
		FutureCallback<String> {

	@Override
	public void onCompleted(Exception e, String response) {
		Log.d("Response delete", "delete: " + response);

	}
}
