/*
 * Fetches a user's buzzes, followers and followed tags on a background thread and stores what it
 * gets locally. All three requests post the same form to ApiClient. The buzz count and the
 * follower count go into UserPrefs, and each tag becomes a row in a UserTagStore. onPreExecute
 * shows a modal progress dialog. onPostExecute then calls the listener on the UI thread and
 * dismisses that dialog.
 */
package com.obrerio.data;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.obrerio.core.AppLog;
import com.obrerio.store.UserPrefs;
import com.obrerio.net.ApiClient;
import com.obrerio.database.UserTagStore;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountSetupTask extends AsyncTask<Void, Integer, Void> {

    private ProgressDialog progressDialog = null;
    private Context context;
    private int userId = 0;
    private SetupListener listener;

    public AccountSetupTask(Context context, int userId) {
        this.userId = userId;
        this.context = context;
        // The context must also implement SetupListener, or this cast throws ClassCastException at
        // construction.
        listener = (SetupListener) context;
    }

    protected Void setupInBackground(Void... unused) {
        String buzzes = null;
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        // The same two-field form is sent to all three endpoints below.
        nameValuePairs.add(new BasicNameValuePair("UserId", String.valueOf(userId)));
        nameValuePairs.add(new BasicNameValuePair("liker_id", String.valueOf(0)));
        buzzes = ApiClient.httpPost(nameValuePairs, ApiClient.userBuzzUrl);
        try {
            // An empty response makes the JSONArray parse throw, and a null one makes isEmpty
            // throw. Both cases reach the catch, which stores 0. A response such as
            // [{...},{...},{...}] stores 3.
            if (buzzes.isEmpty() && (new JSONArray(buzzes)).toString().isEmpty()) {
                UserPrefs.setUserBuzzes(context, 0);
            } else {
                UserPrefs.setUserBuzzes(context, (new JSONArray(buzzes)).length());
            }
        } catch (Exception e) {
            UserPrefs.setUserBuzzes(context, 0);
            AppLog.log("error in saving counts: " + e.getMessage());
        }

        //calling for get users follower count
        String followers = ApiClient.httpPost(nameValuePairs, ApiClient.userConnectionUrl);
        try {
            // The count is the length of the object's Follower array, so a response with two
            // entries there stores 2. If parsing fails, the stored follower count is left as it
            // was.
            int followerCount = (new JSONObject(followers).getJSONArray("Follower")).toString().isEmpty() ? 0 : (new JSONObject(followers).getJSONArray("Follower")).length();
            UserPrefs.setFollowerCount(context, followerCount);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //calling for get users following tags
        String tagData = ApiClient.httpPost(nameValuePairs, ApiClient.userTagUrl);
        try {
            // The response is parsed again for every access. Each row opens and closes its own
            // store. Rows inserted before a JSON error stay in the store.
            for (int k = 0; k < (new JSONArray(tagData).length()); k++) {
                UserTagStore ds = new UserTagStore(context);
                ds.open();
                try {
                    // The row is keyed by the user id saved in UserPrefs, not by this task's
                    // userId field.
                    ds.insertTag(UserPrefs.getUserId(context), (new JSONArray(tagData)).getJSONObject(k).getInt("TagId"),
                            (new JSONArray(tagData)).getJSONObject(k).getInt("CategoryId"),
                            (new JSONArray(tagData)).getJSONObject(k).getString("TagName"),
                            (new JSONArray(tagData)).getJSONObject(k).getInt("MinBuzz")
                            , (new JSONArray(tagData)).getJSONObject(k).getInt("TotalBuzz")
                            , (new JSONArray(tagData)).getJSONObject(k).getString("TagDescription"));
                } finally {
                    ds.close();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    protected void onSetupResult(Void unused) {
        // The listener is notified before the dialog that onPreExecute created is dismissed.
        super.onPostExecute(unused);
        listener.onSetupComplete();
        progressDialog.dismiss();
        progressDialog = null;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return setupInBackground();
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        onSetupResult(aVoid);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // ProgressDialog.show already displays the dialog. The later show call re-shows the same
        // instance.
        progressDialog = ProgressDialog.show(context, "", "Setting account..");
        progressDialog.setIndeterminate(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

}
