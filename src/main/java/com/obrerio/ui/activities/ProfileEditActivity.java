/*
 * Edits the signed-in user's profile, starting from the values stored in UserPrefs. A date picker,
 * a bio dialog and a picture-source picker change the form, and onActivityResult hands camera or
 * gallery results to ImageLoadTask. When imageUri is set, saving first uploads the image as
 * multipart on an AsyncTask, whose answer ProfileImageUpdateCallback gets. Otherwise updateProfile
 * posts the text fields and the stored image URL with Ion. Only an answer counted as saved writes
 * name, bio and city to UserPrefs and broadcasts "profile_edited".
 */
package com.obrerio.ui.activities;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.obrerio.R;
import com.obrerio.data.ImageUtils;
import com.obrerio.net.ApiClient;
import com.obrerio.store.UserPrefs;
import com.obrerio.ui.fragments.DialogPictureActionFragment;
import com.obrerio.ui.fragments.SelectionCallback;
import com.obrerio.util.AppUtils;
import com.obrerio.util.TransformFactory;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

import java.io.File;
import java.util.Calendar;

import butterknife.Bind;
import butterknife.ButterKnife;

/**
 * Editing one's profile: name, bio, birthday, city and picture. Saved on the server and on the
 * device; the "profile_edited" broadcast tells the side menu and the profile.
 */
public class ProfileEditActivity extends FragmentActivity implements SelectionCallback {

    @Bind(R.id.editProfileImage) ImageView profileImage;
    @Bind(R.id.editBio) TextView bio;
    @Bind(R.id.editName) EditText name;
    @Bind(R.id.editDob) TextView dob;
    @Bind(R.id.editCity) EditText city;
    /**
     * Absolute path the camera is told to write to; empty until a photo is requested.
     */
    String cameraImagePath = "";
    /**
     * While null, save skips the upload and reuses the stored image URL.
     */
    Uri imageUri;
    /**
     * Created in save and reused by updateProfile, so one dialog covers both stages; both
     * callbacks receive it.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_edit);
        // Must follow setContentView so the @Bind views exist; it also wires the image and bio
        // click handlers.
        ButterKnife.bind(this);
        name.setText(UserPrefs.getUserName(this));
        bio.setText(UserPrefs.getUserBio(this));
        dob.setText(UserPrefs.getUserDob(this));
        city.setText(UserPrefs.getUserCity(this));
        Ion.with(profileImage).placeholder(R.drawable.img_default_user).error(R.drawable.img_default_user)
                .transform(new TransformFactory().createTransformation()).load(UserPrefs.getUserImage(this));
        dob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar today = Calendar.getInstance();
                new DatePickerDialog(ProfileEditActivity.this, new BirthdayPickerListener(ProfileEditActivity.this),
                        today.get(Calendar.YEAR) - 20, today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        findViewById(R.id.editSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    void onBioClick() {
        final EditText input = new EditText(this);
        input.setText(bio.getText());
        new AlertDialog.Builder(this).setTitle("Bio").setView(input)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The bio is trimmed here, so updateProfile sends it as it stands.
                        bio.setText(input.getText().toString().trim());
                    }
                }).setNegativeButton("Cancel", null).show();
    }

    void onImageClick() {
        DialogPictureActionFragment picker = new DialogPictureActionFragment();
        picker.setListener(this);
        picker.show(getSupportFragmentManager(), "PictureAction");
    }

    /** 1: a new photo from the camera, 2: one from the gallery. */
    @Override
    public void onSelected(int source) {
        if (source == 1) {
            File photo = new File(getExternalFilesDir(null), AppUtils.buildPhotoName(this) + ".jpg");
            cameraImagePath = photo.getAbsolutePath();
            // With EXTRA_OUTPUT the camera writes the photo to that file, and the result Intent
            // may carry no image, so cameraImagePath keeps its location.
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo)), 401);
        } else {
            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 402);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 401 (camera) and 402 (gallery) are passed on so ImageLoadTask can tell the
        // sources apart; cancelled results are ignored.
        if (resultCode == RESULT_OK && (requestCode == 401 || requestCode == 402)) {
            new ImageLoadTask(this, data, requestCode).execute();
        }
    }

    /** A new picture is uploaded first; its URL then goes with the rest of the profile. */
    private void save() {
        // Shown before either branch, so updateProfile finds it set and reuses it.
        progressDialog = ProgressDialog.show(this, "", "Updating profile..");
        if (imageUri == null) {
            updateProfile(UserPrefs.getUserImage(this));
            return;
        }
        // The file path is resolved on the main thread, before the background work starts.
        final String path = ImageUtils.getPathFromUri(this, imageUri);
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                try {
                    HttpPost post = new HttpPost(ApiClient.updateUserProfileUrl);
                    MultipartEntity entity = new MultipartEntity();
                    entity.addPart("UserId", new StringBody(String.valueOf(UserPrefs.getUserId(ProfileEditActivity.this))));
                    entity.addPart("Image", new FileBody(new File(path)));
                    post.setEntity(entity);
                    // Any failure, network or file, returns an empty string instead of throwing,
                    // and the callback receives that.
                    return EntityUtils.toString(new DefaultHttpClient().execute(post).getEntity());
                } catch (Exception e) {
                    return "";
                }
            }

            @Override
            protected void onPostExecute(String result) {
                // The upload answer is passed on with a null exception, in the same form as an Ion
                // result; a failed upload arrives as an empty string.
                new ProfileImageUpdateCallback(ProfileEditActivity.this, progressDialog).onCompleted(null, result);
            }
        }.execute();
    }

    void updateProfile(String imageUrl) {
        // Name and city are trimmed; the bio is sent as shown.
        final String newName = name.getText().toString().trim();
        final String newBio = bio.getText().toString();
        final String newCity = city.getText().toString().trim();
        // Covers a call made before save has shown a dialog.
        if (progressDialog == null) {
            progressDialog = ProgressDialog.show(this, "", "Updating profile..");
        }
        final ProfileUpdateCallback saved = new ProfileUpdateCallback(this, progressDialog);
        // Dob is sent from UserPrefs, not from the dob view.
        Ion.with(this).load(ApiClient.updateUserProfileUrl).setBodyParameter("UserId", String.valueOf(UserPrefs.getUserId(this)))
                .setBodyParameter("Name", newName).setBodyParameter("Bio", newBio).setBodyParameter("Dob", UserPrefs.getUserDob(this)).setBodyParameter("City", newCity)
                .setBodyParameter("Image", imageUrl).asString().setCallback(new FutureCallback() {
                    @Override
                    public void onCompleted(Exception e, Object result) {
                        // ProfileUpdateCallback always sees the answer first; the local copy and
                        // the broadcast follow only when updated accepts it.
                        saved.onCompleted(e, result);
                        if (e == null && updated((String) result)) {
                            UserPrefs.setUserName(ProfileEditActivity.this, newName);
                            UserPrefs.setUserBio(ProfileEditActivity.this, newBio);
                            UserPrefs.setUserCity(ProfileEditActivity.this, newCity);
                            sendBroadcast(new Intent("profile_edited"));
                        }
                    }
                });
    }

    /** The server's answer counts as saved unless its result is 0, as ProfileUpdateCallback reads it. */
    private static boolean updated(String result) {
        try {
            // For example, {"result":1} or {"result":2} count as saved; {"result":0}, a missing
            // key or a non-JSON answer do not.
            return new JSONObject(result).getInt("result") != 0;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the bound views before the activity is torn down.
        ButterKnife.unbind(this);
        super.onDestroy();
    }
}
