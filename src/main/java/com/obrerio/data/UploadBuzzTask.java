/*
 * Uploads one buzz as a multipart POST. Each attachment's content URI is resolved to a file and
 * sent as Images_1, Images_2 and so on, followed by the user id, the text fields and the buzz id.
 * The upload runs on a background thread behind a modal progress dialog. On the UI thread the JSON
 * reply is checked: result 1 calls onActionIndexed with place_id, and any other outcome, including
 * a failed upload or unreadable reply, calls onAction.
 */
package com.obrerio.data;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.obrerio.callbacks.ActionListener;
import com.obrerio.store.Attachment;
import com.obrerio.store.UserPrefs;
import com.obrerio.net.ApiClient;

import java.io.File;
import java.util.ArrayList;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class UploadBuzzTask extends AsyncTask<Void, Void, String> {

    Context context;
    ActionListener callback;
    ProgressDialog progressDialog = null;
    String comment, placeName, address, lat, lng, status;
    int buzzId, categoryId;
    ArrayList<Attachment> images;
    /**
     * Holds the last server body, or "" after a failed upload.
     */
    String response;

    public UploadBuzzTask(Context context, ActionListener listener, String comment, ArrayList<Attachment> uris,
                          int buzzId, String status, int categoryId, String placeName, String address, String lat, String lng) {
        this.context = context;
        this.comment = comment;
        this.images = uris;
        this.buzzId = buzzId;
        this.callback = listener;
        this.placeName = placeName;
        this.status = status;
        this.categoryId = categoryId;
        this.address = address;
        this.lat = lat;
        this.lng = lng;
        // images must be non-null, or this log line throws NullPointerException during
        // construction.
        Log.d("images", "images: " + images.toString());
        Log.d("buzzId", "buzzId: " + buzzId);
        Log.d("placeName", "placeName: " + placeName);
        Log.d("status", "status: " + status);
        Log.d("catId", "catId: " + categoryId);
        Log.d("descp", "descp: " + comment);
    }

    private String postBuzz() {
        try {
            String link = ApiClient.addBuzzUrl;
            HttpClient client = new DefaultHttpClient();
            HttpPost post = new HttpPost(link);
            MultipartEntity multipartEntity = new MultipartEntity();
            // Part names count from 1. If the second of three attachments cannot be resolved, it
            // is skipped and the parts sent are Images_1 and Images_3.
            for (int i = 0; i < images.size(); i++) {
                try {
                    String path = ImageUtils.getPathFromUri(context, images.get(i).getUri());
                    multipartEntity.addPart("Images_" + (i + 1), new FileBody(new File(path)));
                } catch (Exception ex) {
                    Log.d("Image error", "Image: " + ex.getMessage());
                }
            }
            // The user id comes from UserPrefs at upload time rather than from the constructor.
            multipartEntity.addPart("user_id", new StringBody(String.valueOf(UserPrefs.getUserId(context))));
            multipartEntity.addPart("comment", new StringBody(comment));
            multipartEntity.addPart("status", new StringBody(status));
            multipartEntity.addPart("category_id", new StringBody(String.valueOf(categoryId)));
            multipartEntity.addPart("place_name", new StringBody(placeName));
            // lat and lng are already strings. String.valueOf turns a null one into the text
            // "null".
            multipartEntity.addPart("lat", new StringBody(String.valueOf(lat)));
            multipartEntity.addPart("lng", new StringBody(String.valueOf(lng)));
            multipartEntity.addPart("address", new StringBody(address));
            multipartEntity.addPart("BuzzId", new StringBody(String.valueOf(buzzId)));
            post.setEntity(multipartEntity);
            response = EntityUtils.toString(client.execute(post).getEntity());
        } catch (Exception ex) {
            // Any failure while building or sending leaves an empty response. That later fails the
            // JSON parse and ends in onAction.
            response = "";
            Log.d("Buzz upload error", "Rsponse: " + response);
        }
        return response;
    }

    /**
     * Delegates to postBuzz, the same call doInBackground makes.
     */
    protected String uploadInBackground(Void... unused) {
        return postBuzz();
    }

    protected void onUploadResult(String result) {
        super.onPostExecute(result);
        // The dialog is dismissed before either callback runs.
        progressDialog.dismiss();
        progressDialog = null;
        try {
            Log.d("com.obrerio.loglevel", "Buzz upload result = " + result);
            JSONObject obj = new JSONObject(result);
            // For example, {"result":1,"place_id":42} calls onActionIndexed(42), and {"result":0}
            // calls onAction. result 1 without a place_id throws and also ends in onAction.
            if (obj.getInt("result") == 1) {
                callback.onActionIndexed(new JSONObject(result).getInt("place_id"));
            } else {
                callback.onAction();
            }
        } catch (Exception e) {
            e.printStackTrace();
            callback.onAction();
        }
    }

    @Override
    protected String doInBackground(Void... params) {
        return postBuzz();
    }

    @Override
    protected void onPostExecute(String s) {
        onUploadResult(s);
    }

    @Override
    protected void onPreExecute() {
        // The dialog is shown before the superclass hook runs. The extra show call re-shows the
        // same dialog.
        progressDialog = ProgressDialog.show(context, "", "Uploading buzz..");
        progressDialog.setIndeterminate(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        super.onPreExecute();
    }
}
