/*
 * Turns a captured or chosen photo into a scaled bitmap on a worker thread, stores it on
 * ProfileEditActivity as imageUri, and shows it in the profile image. onPreExecute opens a
 * progress dialog on the UI thread, doInBackground hands off to processImage, and onPostExecute
 * hands off to showResult. showResult loads the Uri through Ion or shows an error toast, and then
 * closes the dialog. The task reads and writes activity.imageUri and activity.cameraImagePath from
 * the background thread.
 */
package com.obrerio.ui.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.koushikdutta.ion.Ion;
import com.obrerio.R;
import com.obrerio.data.ImageUtils;
import com.obrerio.util.PhotoLoader;
import com.obrerio.util.TransformFactory;

class ImageLoadTask extends AsyncTask<Void, Void, Uri> {

    final ProfileEditActivity activity;
    private Intent intent;
    /**
     * Picks the image source in processImage; with any code other than 401 or 402, bitmap stays
     * null and the task returns whatever imageUri the activity already holds.
     */
    private int requestCode;
    private ProgressDialog progressDialog;

    public ImageLoadTask(ProfileEditActivity profileEditActivity, Intent data, int requestCode) {
        this.activity = profileEditActivity;
        this.intent = data;
        this.requestCode = requestCode;
    }

    protected Uri processImage(Void... params) {
        Bitmap bitmap = null;
        switch (requestCode) {
            case 401:
                // photo taken with the camera, loaded from the stored file path
                Log.d("CamearImage", "--------" + activity.cameraImagePath);
                bitmap = new PhotoLoader().loadScaledBitmap(this.activity, activity.cameraImagePath);

                if (bitmap != null) {
                    activity.imageUri = ImageUtils.bitmapToUri(activity.getApplicationContext(), bitmap);
                } else {
                    activity.imageUri = null;
                }
                // The stored path is cleared whether or not loading worked, so each captured path
                // is used by one run only.
                activity.cameraImagePath = "";
                break;
            case 402:
                // image chosen through the result intent
                try {
                    String pathFromUri = ImageUtils.getPathFromUri(activity, intent.getData());
                    // The content Uri is first resolved to a file path, because PhotoLoader loads
                    // from a path just as in the camera case.
                    bitmap = new PhotoLoader().loadScaledBitmap(this.activity, pathFromUri);
                    if (bitmap != null) {
                        activity.imageUri = ImageUtils.bitmapToUri(activity.getApplicationContext(), bitmap);
                    } else {
                        activity.imageUri = null;
                    }
                } catch (Exception e) {
                    // Any exception while resolving the path or loading the bitmap ends here with
                    // a null imageUri, which showResult reports with the error toast.
                    activity.imageUri = null;
                }
                break;
        }

        // The bitmap is recycled only after bitmapToUri has used it, and the task returns the Uri,
        // so no later step may touch the bitmap.
        if (bitmap != null) {
            bitmap.recycle();
        }
        return activity.imageUri;
    }

    protected void showResult(Uri result) {
        super.onPostExecute(result);

        if (result != null) {
            // Ion shows the default user image while loading and if the load fails, and applies
            // the transformation made by TransformFactory.
            Ion.with(activity.profileImage)
                    .placeholder(R.drawable.img_default_user)
                    .error(R.drawable.img_default_user)
                    .transform(new TransformFactory().createTransformation())
                    .load(result.toString());
        } else {
            Toast.makeText(activity, "Some error occurred. Please try again.", Toast.LENGTH_SHORT).show();
        }
        // The dialog is closed on both the success path and the failure path, and it must already
        // exist, so showResult depends on onPreExecute having run first.
        this.progressDialog.dismiss();
        this.progressDialog = null;
    }

    @Override
    protected Uri doInBackground(Void... params) {
        return processImage(params);
    }

    @Override
    protected void onPostExecute(Uri result) {
        showResult(result);
    }

    @Override
    protected void onPreExecute() {
        progressDialog = ProgressDialog.show(activity, "", "Processing picture..");
        progressDialog.setIndeterminate(true);
        // Touching outside the dialog does not close it, so it stays up until showResult dismisses
        // it.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        super.onPreExecute();
    }
}
