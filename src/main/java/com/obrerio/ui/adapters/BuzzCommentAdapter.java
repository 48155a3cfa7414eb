/*
 * Shows comments in a list view, using a BaseAdapter over a JSON array parsed from a string. The
 * constructor parses the string, and setComments parses a new one and then notifies the list.
 * getCount, getItem and getView all read the parsed JSONArray by position. Each row view is
 * inflated once, its views are bound into a ViewHolder stored as the view's tag, and then it is
 * filled with the user image, name, formatted time and comment text on alternating background
 * colours.
 */
package com.obrerio.ui.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.koushikdutta.ion.Ion;
import com.obrerio.R;
import com.obrerio.util.DateFormatUtils;
import com.obrerio.util.TransformFactory;

import org.json.JSONArray;
import org.json.JSONException;

public class BuzzCommentAdapter extends BaseAdapter {

    private JSONArray comments;
    /**
     * Holds the raw string last passed in; only the parsed array is read when rows are displayed.
     */
    private String commentsJson = "";
    private LayoutInflater inflater;
    private Context context;

    public BuzzCommentAdapter(Context context, String comments) {
        this.commentsJson = comments;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        try {
            Log.d("json", this.commentsJson);
            // If the JSON is malformed, comments stays null here, and the catch in getCount turns
            // the resulting NullPointerException into zero rows.
            this.comments = new JSONArray(this.commentsJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setComments(String comments) {
        try {
            this.commentsJson = comments;
            // If parsing throws, notifyDataSetChanged is skipped and the old array is kept. The
            // list keeps showing the earlier comments while commentsJson already holds the new
            // string.
            this.comments = new JSONArray(comments);
            this.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getCount() {
        int length = 0;
        try {
            // The broad catch also covers a null array, which gives a count of 0.
            length = this.comments.length();
        } catch (Exception ignored) {
        }
        return length;
    }

    @Override
    public Object getItem(int position) {
        Object json = null;
        try {
            // A position outside the array throws JSONException, which is logged, and null is
            // returned.
            json = this.comments.get(position);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.view_buzz_comment_item, null);
            ViewHolder holder = new ViewHolder();
            holder.bindViews(convertView);
            convertView.setTag(holder);
        }
        // A recycled view already carries the holder that was set as its tag on first inflation.
        ViewHolder holder = (ViewHolder) convertView.getTag();
        try {
            // Even positions use app_silver_light and odd positions use light_grey, so row 0 is
            // silver and row 1 is grey.
            holder.parentLayout.setBackgroundColor(position % 2 == 0 ?
                    context.getResources().getColor(R.color.app_silver_light) :
                    context.getResources().getColor(R.color.light_grey)
            );
            // Each field is filled in turn. If a key such as UserName is missing, JSONException
            // stops the fill, so fields set before it show this comment and later fields keep the
            // recycled row's values.
            Ion.with(holder.profileImage)
                    .placeholder(R.drawable.img_default_user)
                    .error(R.drawable.img_default_user)
                    .transform(new TransformFactory().createTransformation())
                    .load(comments.getJSONObject(position).getString("UserImage"));
            holder.userName.setText(comments.getJSONObject(position).getString("UserName"));
            holder.commentTime
                    .setText(DateFormatUtils.formatCommentTime(
                            comments.getJSONObject(position).getString("CommentTime")));
            // An escaped quote sequence is turned into a plain apostrophe, so it\'s becomes it's.
            holder.commentDescription
                    .setText(comments.getJSONObject(position).getString("CommentDescription").replace("\\'","'"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Holds the row's views; bindViews fills the annotated fields from the inflated row through
     * ButterKnife.
     */
    static class ViewHolder {
        @Bind(R.id.userProfilePic)
        ImageView profileImage;

        @Bind(R.id.userName)
        TextView userName;

        @Bind(R.id.commentTime)
        TextView commentTime;

        @Bind(R.id.buzzcomment)
        TextView commentDescription;

        @Bind(R.id.commentItemLayout)
        RelativeLayout parentLayout;

        public void bindViews(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
