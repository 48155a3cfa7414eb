/*
 * Shows the comment thread of one buzz, which is passed in as a JSON string. onCreate parses that
 * string for the id. onCreateView binds the views, inflates the empty-state stub, adds a header
 * and starts the comment request when online. The response arrives through onCompleted in
 * onCommentsLoaded, which stores the raw JSON array text in commentsJson, hands it to the adapter,
 * switches between list, loader and empty view, and reports the comment count to the host.
 * appendComment extends that same text.
 */
package com.obrerio.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.koushikdutta.async.future.Future;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.obrerio.R;
import com.obrerio.net.ApiClient;
import com.obrerio.ui.adapters.BuzzCommentAdapter;
import com.obrerio.ui.views.ImageTextView;
import com.obrerio.ui.views.ParallaxListView;
import com.obrerio.util.AppUtils;
import com.obrerio.util.NetworkUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BuzzCommentFragment extends Fragment implements FutureCallback {

    @Bind(R.id.buzzCommentList)
    ParallaxListView buzzList;

    @Bind(R.id.buzzCommentLoader)
    ProgressBar loader;

    @Bind(R.id.noBuzzCommentStub)
    ViewStub noCommentStub;

    /**
     * Inflated once from noCommentStub in onCreateView. setViewVisibility writes the empty-state
     * texts into it, so it must exist before any call with noResponse true.
     */
    private View noCommentView;

    private BuzzCommentAdapter adapter;
    private PositionSelectionListener listener;
    private int buzzId;
    /**
     * Parsed from the BuzzObj argument; if parsing or the id lookup fails, buzzId stays 0.
     */
    private JSONObject buzzObject = null;
    /**
     * JSON array text that is the only source for the adapter; "[]" stands for no comments.
     */
    String commentsJson = "[]";


    /**
     * The buzz JSON is stored as an argument, so it is restored along with the fragment when it is
     * re-created.
     */
    public static BuzzCommentFragment newInstance(String buzzObject) {

        BuzzCommentFragment fragment = new BuzzCommentFragment();


        Bundle args = new Bundle();
        args.putString("BuzzObj", buzzObject);
        fragment.setArguments(args);

        return fragment;
    }


    private Future loadTask;
    private void fetchComments() {
        loadTask = Ion.with(this).load(ApiClient.buzzCommentUrl).setBodyParameter("BuzzId", String.valueOf(buzzId)).asString().setCallback(this);
    }

    /**
     * The three flags are independent; the empty cases in onCommentsLoaded show the list and the
     * empty view together.
     */
    private void setViewVisibility(boolean list, boolean loader, boolean noResponse){

        AppUtils.setVisible(buzzList,list);
        AppUtils.setVisible(this.loader,loader);
        AppUtils.setVisible(noCommentStub,noResponse);

        if(noResponse){
            ((ImageTextView) noCommentView.findViewById(R.id.noResponseImage)).setText(getString(R.string.comment));
            ((TextView) noCommentView.findViewById(R.id.noResponseText)).setText("Comments on the buzz appear here.");
        }

    }

    /**
     * An empty body, like a failed request, resets commentsJson to "[]", reports 0 and shows the
     * empty view. A non-empty body goes to the adapter as is, and the count comes from parsing it;
     * for example, a two-element array reports 2. If that parse fails, no count is reported.
     */
    public void onCommentsLoaded(Exception exception, String result){

        // Cleared so that onDestroyView does not cancel a request that has already finished.
        loadTask = null;

        if (exception == null) {

            commentsJson = result;

            if (!commentsJson.isEmpty()) {

                setViewVisibility(true,false,false);

                adapter.setComments(commentsJson);

                try {
                    listener.onSelected(new JSONArray(commentsJson).length());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {

                listener.onSelected(0);
                commentsJson = "[]";
                adapter.setComments(commentsJson);
                setViewVisibility(true,false,true);
            }
        } else {
            listener.onSelected(0);
            commentsJson = "[]";
            adapter.setComments(commentsJson);

            setViewVisibility(true,false,true);
        }

    }

    /**
     * Parses the current text, appends the comment, writes the text back and scrolls to the new
     * length. Only the "[]" branch hides the empty view, since there the comment is the first one.
     */
    public void appendComment(JSONObject comment) {
        try {
            if (!commentsJson.equals("[]")) {
                JSONArray mArray = new JSONArray(commentsJson);
                mArray.put(comment);
                commentsJson = mArray.toString();
                adapter.setComments(commentsJson);
                buzzList.smoothScrollToPosition(mArray.length());

            } else {

                commentsJson = "[]";
                JSONArray mArray = new JSONArray(commentsJson);
                mArray.put(comment);
                commentsJson = mArray.toString();
                setViewVisibility(true,false,false);
                adapter.setComments(commentsJson);
                buzzList.smoothScrollToPosition(mArray.length());
            }

        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Only the header layout is added to the list. The buzz itself is bound into the fragment with
     * id headerFragment, if the activity has one.
     */
    private void addHeader(){

        View header = getActivity().getLayoutInflater().inflate(R.layout.layout_comment_list_header,null);
        BuzzDetailFragment frag = (BuzzDetailFragment)getActivity().getSupportFragmentManager().findFragmentById(R.id.headerFragment);
        if(frag!=null)
            frag.bindBuzz(buzzObject);

        buzzList.addHeader(header);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try{

            // A failure here, including absent arguments, is only logged.
            buzzObject = new JSONObject(getArguments().getString("BuzzObj"));

            Log.d("Comment object rx",buzzObject.toString());
            buzzId = buzzObject.getInt("id");

        }catch (Exception e){
            Log.e("Error in buzz obj", "Error:" + e.getMessage());
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fg_buzz_comment, container, false);

        ButterKnife.bind(this, rootView);

        // The stub is inflated up front so that noCommentView exists for setViewVisibility.
        noCommentView = noCommentStub.inflate(); // inflate view stub

        // The adapter starts from the current commentsJson, which is "[]" on first creation.
        adapter = new BuzzCommentAdapter(getActivity(),commentsJson);

        addHeader();

        buzzList.setAdapter(adapter);

        buzzList.setOnItemClickListener(new BuzzCommentItemClickListener(this));

        // Offline, the empty state shows at once and no request is made, so the host receives no
        // count.
        if (NetworkUtils.isConnected(getActivity())) {
            setViewVisibility(false,true,false);
            fetchComments();
        } else {
            setViewVisibility(true,false,true);
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (loadTask != null) {
            loadTask.cancel(true);
            loadTask = null;
        }
        ButterKnife.unbind(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    // Result of the comment list request
    @Override
    public void onCompleted(Exception exception, Object o) {
        onCommentsLoaded(exception,(String)o);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try{
            // The host must implement PositionSelectionListener, which receives the comment count;
            // any other activity fails here with a ClassCastException.
            listener = (PositionSelectionListener)getActivity();
        }
        catch(Exception e){
            throw new ClassCastException(activity.toString() + " must implement BuzzCommentListener");
        }
    }

}
