/*
 * Turns a camera shot or a gallery pick into a Uri off the main thread and hands it to the
 * add-buzz fragment. onPreExecute puts up a progress dialog and stores it on the fragment.
 * doInBackground loads a scaled bitmap and converts it, and onPostExecute adds the image or shows
 * an error before dismissing that dialog. The request code given at construction picks the source,
 * and the fragment's cameraImagePath and progressDialog are state that the task reads and clears.
 */
package com.obrerio.ui.fragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.obrerio.data.ImageUtils;
import com.obrerio.util.PhotoLoader;
import com.obrerio.util.ToastUtils;

class AddBuzzImageLoadTask extends AsyncTask {
    private Intent intent;
    final AddBuzzFragment fragment;
    private int requestCode;

    public AddBuzzImageLoadTask(AddBuzzFragment fragment, Intent intent, int requestCode) {
        super();
        this.fragment = fragment;
        this.intent = intent;
        this.requestCode = requestCode;
    }

    /**
     * Runs on the background thread. It returns null for an unknown request code, for a null
     * bitmap or, in the gallery case, for any exception, and the caller treats null as failure.
     */
    protected Uri loadImageUri(Void[] arg) {

        Uri uri = null;

        Bitmap bitmap = null;

        switch (requestCode) {
            // Camera capture
            case 301:
                Log.d("CamearImage", "--------" + fragment.cameraImagePath);
                PhotoLoader photoLoader = new PhotoLoader();
                bitmap = photoLoader.loadScaledBitmap(fragment.getActivity(), fragment.cameraImagePath);
                if (bitmap != null) {
                    uri = ImageUtils.bitmapToUri(fragment.getActivity().getApplicationContext(), bitmap);
                }
                // The camera path is used up here whether or not loading succeeded.
                fragment.cameraImagePath = "";
                break;

            // Gallery pick
            case 302:

                try {
                    Log.d("Gallery image", intent.getData().toString());
                    PhotoLoader photoLoaderG = new PhotoLoader();
                    // The picker's content Uri is first resolved to a file path, because the
                    // loader takes a path as in the camera case.
                    bitmap = photoLoaderG.loadScaledBitmap(fragment.getActivity(), ImageUtils.getPathFromUri(fragment.getActivity(), intent.getData()));

                    if (bitmap != null) {
                        uri = ImageUtils.bitmapToUri(fragment.getActivity().getApplicationContext(), bitmap);
                    }
                } catch (Exception e) {

                }
                break;
        }

        // Once converted the bitmap is not needed, and only the Uri goes back to the main thread.
        if (bitmap != null) {
            bitmap.recycle();
        }

        return uri;
    }

    protected void onImageLoaded(Uri uri) {
        super.onPostExecute(uri);

        // Null covers every failure in loadImageUri, so the user sees one generic message.
        if (uri == null) {
            ToastUtils.showToast(fragment.getActivity(), "Some error occurred. Please try again.");

        } else {
            fragment.addImage(uri, false);
        }

        // The dialog is dismissed on both outcomes and the field is cleared, so the fragment keeps
        // no stale dialog.
        fragment.progressDialog.dismiss();
        fragment.progressDialog = null;

    }

    /**
     * The raw AsyncTask signature makes both overrides cast, and the work lives in the typed
     * helpers.
     */
    @Override
    protected Object doInBackground(Object[] params) {
        return loadImageUri((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object uri) {
        onImageLoaded((Uri) uri);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Touching outside the dialog does not close it, so the user waits for the result.
        fragment.progressDialog = ProgressDialog.show(fragment.getActivity(), "", "Processing picture..");
        fragment.progressDialog.setIndeterminate(true);
        fragment.progressDialog.setCanceledOnTouchOutside(false);
        fragment.progressDialog.show();
    }
}
