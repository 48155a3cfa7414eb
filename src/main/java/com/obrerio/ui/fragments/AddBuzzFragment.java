/*
 * Form for composing a buzz from a status, a comment, a category, a place with an optional
 * landmark, and up to four images taken from the camera or the gallery. onCreate reads the edit
 * arguments and screen metrics. onCreateView binds the views, registers this fragment as listener
 * on the place, landmark and category widgets, then calls applyArguments, which either pre-fills
 * the place or, in edit mode, loads the existing buzz through fetchBuzz, whose response
 * onBuzzDataReceived copies into the fields. Listener callbacks update categoryId, locationType
 * and landmarkInfo, which onAddBuzz checks before submitBuzz passes everything to
 * BuzzActions.postBuzz. loadTask is shared between the detail request and onDestroyView, which
 * cancels a pending one.
 */
package com.obrerio.ui.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.koushikdutta.async.future.Future;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.obrerio.R;
import com.obrerio.callbacks.CountListener;
import com.obrerio.callbacks.PermissionCallback;
import com.obrerio.callbacks.StateChangeListener;
import com.obrerio.callbacks.StringArrayListener;
import com.obrerio.store.Attachment;
import com.obrerio.store.LocationPrefs;
import com.obrerio.net.ApiClient;
import com.obrerio.net.BuzzActions;
import com.obrerio.ui.activities.AddBuzzActivity;
import com.obrerio.ui.views.CategorySelectionLayout;
import com.obrerio.ui.views.GlobalPlaceSearchEditText;
import com.obrerio.ui.views.GlobalSearchView;
import com.obrerio.ui.views.ImageLayout;
import com.obrerio.util.AppUtils;
import com.obrerio.util.NetworkUtils;
import com.obrerio.util.ToastUtils;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for creating a buzz or, when the "EditBuzz" argument is true, editing one. It receives
 * the detail request result through onCompleted(), category picks, focus changes, place picks and location
 * results through the other interfaces.
 */
public class AddBuzzFragment extends Fragment implements FutureCallback, PermissionCallback,CountListener,StateChangeListener,StringArrayListener{

    View rootView;

    @Bind(R.id.statusBuzz)
    EditText status;

    @Bind(R.id.placeSearch)
    GlobalSearchView placeSearch;

    @Bind(R.id.landmark_search)
    GlobalPlaceSearchEditText landmark;

    @Bind(R.id.bannerImage)
    ImageView bannerImage;

    @Bind(R.id.commentBuzz)
    EditText comment;

    @Bind(R.id.imageLayout)
    LinearLayout imageContainer;

    @Bind(R.id.buzzButton)
    Button buzzButton;

    @Bind(R.id.locationLayout)
    LinearLayout searchLayout;

    @Bind(R.id.landmarkParentLayout)
    LinearLayout landmarkLayout;

    /**
     * Non-null only while the fetchBuzz request is pending; onBuzzDataReceived dismisses the
     * dialog and clears this field.
     */
    ProgressDialog progressDialog;



    /**
     * Set once in onCreate from the EditBuzz argument; when true, submitBuzz sends buzzId in place
     * of 0 and the button reads UPDATE BUZZ.
     */
    private boolean editMode = false;
    private int buzzId = 0;
    /**
     * Only ever incremented, so each image gets a fresh id of 100+imageCount shared by its
     * Attachment and its ImageLayout: the first image gets 101, the second 102.
     */
    private int imageCount = 0;
    private DisplayMetrics metrics;
    /**
     * A value of 0 means no category has been chosen; submitBuzz will not post until a category
     * callback or the edit data sets it above 0.
     */
    int categoryId = 0;
    @Bind(R.id.categoryLayout)
    CategorySelectionLayout catLayout;

    /**
     * Attachments shown in imageContainer. The camera and gallery actions stop adding at a size of
     * 4, and this count includes images loaded from an edited buzz.
     */
    ArrayList<Attachment> images = new ArrayList<>();
    /**
     * Absolute path the camera app is asked to write to; onCameraClick sets it before the capture
     * intent starts.
     */
    String cameraImagePath = null;

    /**
     * Decides which checks onAddBuzz applies. A place filled from arguments or from an edited buzz
     * sets 1, and onPlaceChosen sets it from its id.
     */
    private int locationType = 0;
    /**
     * Place details from the landmark widget, the place widget or the stored current location.
     * submitBuzz sends elements 1 to 3 and never element 0, and sends empty strings when this is
     * null.
     */
    private String[] landmarkInfo = null;
    /**
     * Host activity, cast in onAttach and cleared in onDetach; it is asked to reload when the user
     * taps current location.
     */
    private Reloadable listener = null;

    @Bind(R.id.landmark_separator)
    View separatorView;

    /**
     * Adds one image both to images and as a thumbnail in imageContainer. backendImage marks
     * images from the edited buzz; these get no cancel button and no removal listener.
     */
    void addImage(Uri path,boolean backendImage){
        Log.d("ImagePath","" + path);

        imageCount++;

        images.add(new Attachment(100+imageCount,path));



        ImageLayout img = new ImageLayout(getActivity());
        img.setId(100+imageCount);
        img.setImage(path);
        if(backendImage)
            img.hideCancelButton();
        else
            img.setListener(new AddBuzzImageRemovalListener(this));


        // The banner is shown and reloaded on every call, so it displays the most recently added
        // image.
        AppUtils.setVisible(bannerImage,true);
        Ion.with(bannerImage).placeholder(R.drawable.default_event).error(R.drawable.default_event).load(path.toString());

        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // Thumbnails are square at a quarter of the screen width, for example 270 by 270 pixels on
        // a 1080-pixel-wide display.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(metrics.widthPixels / 4, metrics.widthPixels/4);
        params.setMargins(5, 5, 5, 5);

        imageContainer.addView(img, params);

    }

    /**
     * Used for places filled from arguments or edit data rather than typed by the user;
     * suggestions are switched back on afterwards so later typing works as before.
     */
    private void setPlaceText(String place){
        placeSearch.setSuggestionsEnabled(false);
        placeSearch.setText(place);
        placeSearch.setSuggestionsEnabled(true);
    }

    /**
     * The landmark row and its separator are always shown or hidden together.
     */
    private void setLandmarkVisible(boolean visible){

        AppUtils.setVisible(separatorView,visible);
        AppUtils.setVisible(landmarkLayout,visible);
    }




    /**
     * Shows a progress dialog that ignores outside taps, then posts BuzzId to the detail URL. The
     * string result arrives in this fragment's onCompleted, and Ion.with(this) ties the request to
     * the fragment.
     */
    private void fetchBuzz(){

        progressDialog = ProgressDialog.show(getActivity(), "", "Loading data..");
        progressDialog.setIndeterminate(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        loadTask = Ion.with(this).load(ApiClient.buzzDetailUrl).setBodyParameter("BuzzId", String.valueOf(buzzId)).asString().setCallback(this);

    }

    private Future loadTask;

    // Result of the buzz detail request
    @Override
    public void onCompleted(Exception exception, Object o) {
        // The cast holds because this fragment registers itself as callback only on the asString()
        // request in fetchBuzz.
        onBuzzDataReceived(exception,(String)o);
    }

    /**
     * A network failure or an unparseable body ends in a toast, while a result other than 1 is
     * ignored without a message. The dialog is dismissed in every case, which requires fetchBuzz
     * to have created it.
     */
    public void onBuzzDataReceived(Exception exception, String result){

        // Cleared first so that onDestroyView does not cancel a request that has already finished.
        loadTask = null;

        if(exception ==null){
            try {
                JSONObject object = new JSONObject(result);

                if(object.getInt("result") == 1){
                    try {
                        // An edited buzz already has a place, so onAddBuzz then only requires the
                        // place text to be non-empty.
                        locationType = 1;
                        categoryId = object.getJSONObject("response").getInt("category_id");
                        catLayout.setTags(categoryId);

                        setPlaceText(object.getJSONObject("response").getString("place_name"));
                        comment.setText(object.getJSONObject("response").getString("comment"));
                        Log.d("Status rx",object.getJSONObject("response").getString("status"));
                        status.setText(object.getJSONObject("response").getString("status"));

                        // Two or more entries are all added. A single entry is added only if it is
                        // not JSON null, so both "images":[null] and an empty array add nothing.
                        if(object.getJSONObject("response").getJSONArray("images").length()>1){
                            for (int i=0;i<object.getJSONObject("response").getJSONArray("images").length();i++){
                                addImage(Uri.parse(object.getJSONObject("response").getJSONArray("images").get(i).toString()), true);
                            }
                        }
                        else if(object.getJSONObject("response").getJSONArray("images").length() == 1 && !object.getJSONObject("response").getJSONArray("images").isNull(0)){
                            addImage(Uri.parse(object.getJSONObject("response").getJSONArray("images").get(0).toString()),true);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e("Error in buzz edit data", "Error received: " + e.getMessage());
                    }

                }

            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(getActivity(), "Oops! Some error occurred in getting buzz data.", Toast.LENGTH_SHORT).show();
            }
        }
        else{
            Toast.makeText(getActivity(), "Oops! Some error occurred in getting buzz data.", Toast.LENGTH_SHORT).show();
        }

        progressDialog.dismiss();
        progressDialog = null;
    }


    /**
     * Returns the form to its posting state: button label, no category and no images. Status,
     * comment, place and editMode are left unchanged.
     */
    final void resetForm() {
        buzzButton.setText("POST BUZZ");
        categoryId = 0;
        catLayout.resetBackgrounds();
        images.clear();
        imageContainer.removeAllViews();
    }

    /**
     * When not in edit mode, any arguments are expected to carry a Placename, which is filled in
     * and treated as a known place (locationType 1). In edit mode the buzz is loaded only when
     * online; offline a toast is shown and the form stays empty.
     */
    private void applyArguments(){


        if(getArguments() != null){

            if (!editMode) {
                setPlaceText(getArguments().getString("Placename"));
                locationType = 1;
            }
        }
        else{
            placeSearch.setSuggestionsEnabled(true);
        }

        if (editMode) {
            buzzButton.setText("UPDATE BUZZ");
        }

        if (editMode) {
            if (NetworkUtils.isConnected(getActivity())) {
                fetchBuzz();
            } else {
                Toast.makeText(getActivity(), "Oops! Buzz details could not be fetched.", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * categoryId gates posting: with 0 the user is prompted and the category bar is animated
     * instead of sending anything.
     */
    private void submitBuzz() {

        if (categoryId > 0) {
            BuzzActions.postBuzz(getActivity(), new AddBuzzUploadCallback(this), comment.getText().toString(), images, (editMode) ? buzzId : 0,
                    status.getText().toString(),categoryId,placeSearch.getText().toString(),(landmarkInfo!=null)?landmarkInfo[1]:"",(landmarkInfo!=null)?landmarkInfo[2]:"",(landmarkInfo!=null)?landmarkInfo[3]:"");
        } else {
            ToastUtils.showToast(getActivity(), "Select a category");
            catLayout.animateIn();
        }

    }

    @Override
    public void onCategoryChecked(int tag) {
        // Only the most recently checked tag is kept, and unchecking does not reset categoryId.
        categoryId = tag;
    }

    @Override
    public void onCategoryUnchecked(int tag) {
    }

    @OnClick(R.id.cancelBuzz)
    void cancelBuzz(){
        getActivity().finish();
    }

    @Override
    public void onStateChanged(boolean hasFocus, int id) {

        if (getActivity() != null && searchLayout != null) {
            searchLayout.setBackgroundResource(hasFocus ? R.drawable.bd_yellow_hollow : R.drawable.bd_gray_hollow);
            if (!hasFocus && placeSearch.getText().toString().isEmpty()) {
                setLandmarkVisible(false);
            }
        }


    }


    @Override
    public void onTextsReceived(String[] texts) {
        // A result from the landmark widget replaces any place info stored earlier.
        landmarkInfo = texts;
    }

    @Override
    public void onPlaceChosen(String[] info,int id) {
        // id becomes locationType. The landmark row is shown only for id 0, which is the case
        // where onAddBuzz also requires a landmark.
        locationType = id;
        landmarkInfo = info;

        setLandmarkVisible(locationType==0);
    }

    /**
     * Builds landmarkInfo in the order name, address, latitude, longitude, matching the indexes 1
     * to 3 that submitBuzz reads.
     */
    public void fillCurrentLocation(){
        landmark.setText(LocationPrefs.getName(getActivity()));
        landmarkInfo = new String[]{LocationPrefs.getName(getActivity()), LocationPrefs.getAddress(getActivity()),
                String.valueOf(LocationPrefs.getLatitude(getActivity())), String.valueOf(LocationPrefs.getLongitude(getActivity()))};
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        AppUtils.showTutorialOnce(getActivity(),"addbuzz_tut",getString(R.string.addbuzz_tut_array));

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {

             if(requestCode == 301 || requestCode == 302 ){
                 new AddBuzzImageLoadTask(this, data, requestCode).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
             }

        }

    }

    @OnClick(R.id.buzzButton)
    public void onAddBuzz(){


        if(!status.getText().toString().trim().isEmpty()){

            switch (locationType){
                case 0:
                    if(!placeSearch.getText().toString().isEmpty()){
                        if(landmarkInfo!=null){
                            submitBuzz();
                        }
                        else{
                            setLandmarkVisible(true);
                            landmark.setError("select landmark");
                        }
                    }
                    else{
                        placeSearch.setError("select location");
                    }
                    break;
                case 1:
                    if(!placeSearch.getText().toString().isEmpty()){
                        submitBuzz();
                    }
                    else {
                        placeSearch.setError("select location");
                    }
                    break;
                case 2:
                    if(!placeSearch.getText().toString().isEmpty()){
                        if(landmarkInfo!=null){
                            submitBuzz();
                        }
                        else{
                            placeSearch.setError("select location");
                        }
                    }
                    else {
                        placeSearch.setError("select location");
                    }
                    break;
            }
        }
        else{
            status.setError("status required");
        }

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try{
            listener = (Reloadable)activity;
        }
        catch(Exception e){
            throw new ClassCastException(activity.toString() + " must implement AddBuzzListener");
        }
    }

    @OnClick(R.id.camera)
    public void onCameraClick() {
        if (images.size() < 4) {
            new File("/sdcard/ObreRio/CameraImages").mkdirs();
            // The directory is created first because the camera app writes the photo into it; the
            // name comes from AppUtils.buildPhotoName plus .jpg.
            File capturedFile = new File("/sdcard/ObreRio/CameraImages", AppUtils.buildPhotoName(getActivity()) + ".jpg");
            cameraImagePath = capturedFile.getAbsolutePath();
            Intent captureImageIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            captureImageIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(capturedFile.getAbsoluteFile()));
            startActivityForResult(captureImageIntent, 301);
        } else {
            Toast.makeText(getActivity(), "Currently maximum 4 image can be added", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments()!=null){
            editMode = getArguments().getBoolean("EditBuzz");
            if(editMode){
                buzzId = getArguments().getInt("BuzzId");
                Log.d("Buzzid received",""+buzzId);
            }

        }

        metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Pan mode keeps the focused field visible by shifting the window instead of resizing it.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        rootView = inflater.inflate(R.layout.fg_add_buzz, container,false );

        ButterKnife.bind(this,rootView);

        // Both search widgets use the Google API client held statically by AddBuzzActivity.
        placeSearch.setGoogleClient(AddBuzzActivity.googleApiClient);
        placeSearch.setFocusListener(this);
        placeSearch.setPlaceListener(this);

        landmark.setGoogleClient(AddBuzzActivity.googleApiClient);
        landmark.setSuggestionsEnabled(true);
        landmark.setListener(this);

        // The landmark row starts hidden; it appears after onPlaceChosen with id 0 or after a
        // failed landmark check in onAddBuzz.
        setLandmarkVisible(false);

        // Category items take the full screen width by a tenth of it, for example 1080 by 108
        // pixels.
        catLayout.setItemSize(metrics.widthPixels,metrics.widthPixels/10);
        catLayout.loadCategories();
        catLayout.setListener(this);

        // Must run after binding, because it writes to placeSearch and buzzButton.
        applyArguments();

        return rootView;
    }

    @OnClick(R.id.current_location)
    void onCurrentLocation(){
        // The host is asked to reload only when location services are on; otherwise the user is
        // told to turn on GPS.
        if(AppUtils.isLocationEnabled(getActivity())){
            if(listener!=null)
                listener.reload();
        }
        else{
            ToastUtils.showToast(getActivity(),"Turn on GPS");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        images.clear();
        if(loadTask!=null){
            loadTask.cancel(true);
            loadTask = null;
        }
        ButterKnife.unbind(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if(listener!=null)
            listener = null;
    }

    @OnClick(R.id.gallery)
    public void onGallery() {
        // Picks one image from external media; the result comes back to onActivityResult under
        // request 302.
        if (images.size() < 4) {
            Intent getImageIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            getImageIntent.setType("image/*");
            startActivityForResult(getImageIntent, 302);
        } else {
            Toast.makeText(getActivity(), "Currently maximum 4 image can be added", Toast.LENGTH_SHORT).show();
        }

    }
}
