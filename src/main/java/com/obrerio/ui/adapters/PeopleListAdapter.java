/*
 * Shows a list of people parsed from a JSON string, each row with a picture, a name, an optional
 * line of tags and a follow button. onBindViewHolder fills a row from the array entry at its
 * position and gives each bound row new click listeners that carry the adapter and that position.
 * setPeople swaps in a new array and redraws the whole list.
 */
package com.obrerio.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.koushikdutta.ion.Ion;
import com.obrerio.R;
import com.obrerio.callbacks.JsonIntListener;
import com.obrerio.util.AppUtils;
import com.obrerio.util.TransformFactory;
import com.obrerio.store.UserPrefs;

import org.json.JSONArray;
import org.json.JSONException;

public class PeopleListAdapter extends RecyclerView.Adapter<PeopleListAdapter.Holder> {

    JSONArray people;

    JsonIntListener listener;
    Context context;

    /**
     * If the string does not parse, the error is only printed and people stays unset.
     */
    public PeopleListAdapter(Context context, String people) {
        try {
            this.people = new JSONArray(people);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // For an empty array isNull(0) is true, so the count is 0; a first entry of JSON null also
        // gives 0 rows.
        return !people.isNull(0) ? people.length() : 0;
    }

    @Override
    public PeopleListAdapter.Holder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_people_list_item, viewGroup, false);
        return new PeopleListAdapter.Holder(v);
    }

    @Override
    public void onBindViewHolder(PeopleListAdapter.Holder holder, final int i) {
        try {
            Ion.with(holder.pic).placeholder(R.drawable.img_default_user)
                    .error(R.drawable.img_default_user)
                    .transform(new TransformFactory().createTransformation()).load(people.getJSONObject(i).getString("image"));
            holder.name.setText(people.getJSONObject(i).getString("name"));
            // An empty tags string hides the tags line instead of showing an empty one.
            if (!people.getJSONObject(i).getString("tags").isEmpty())
            {
                StringBuilder sb = new StringBuilder();
                // Each comma-separated tag is followed by " | ", so "java,sql" is shown as "java |
                // sql | ".
                for (int j = 0; j < people.getJSONObject(i).getString("tags").split(",").length; j++) {
                    sb.append(people.getJSONObject(i).getString("tags").split(",")[j] + " | ");
                }
                AppUtils.setVisible(holder.tags, true);
                holder.tags.setText(sb);
            } else {
                AppUtils.setVisible(holder.tags, false);
            }
            // The follow button is hidden when the stored user id is 0 or matches this person's
            // id; otherwise isFollowing equal to 1 shows "Following" with a yellow fill and white
            // text, and any other value shows "Follow" with a black border.
            if (UserPrefs.getUserId(context) == 0 || UserPrefs.getUserId(context) == people.getJSONObject(i).getInt("id"))
                AppUtils.setVisible(holder.follow, false);
            else {
                AppUtils.setVisible(holder.follow, true);
                holder.follow.setText(people.getJSONObject(i).getInt("isFollowing") == 1 ? "Following" : "Follow");
                holder.follow.setBackgroundResource(people.getJSONObject(i).getInt("isFollowing") == 1 ? R.drawable.bg_yellow_fill : R.drawable.bg_border_black);
                holder.follow.setTextColor(people.getJSONObject(i).getInt("isFollowing") == 1 ? context.getResources().getColor(R.color.app_white) : context.getResources().getColor(R.color.app_black));
            }
            // A new listener is attached on every bind, so a recycled holder always acts on the
            // position it now shows.
            holder.follow.setOnClickListener(new FollowClickListener(this, i, holder));

            holder.profile.setOnClickListener(new PersonProfileClickListener(this, i));

            holder.pic.setOnClickListener(new PersonActionListener(this, i));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public void setListener(JsonIntListener listener) {
        this.listener = listener;
    }

    public void setPeople(JSONArray people) {
        this.people = people;
        notifyDataSetChanged();
    }

    static class Holder extends RecyclerView.ViewHolder {

        @Bind(R.id.name)
        TextView name;
        @Bind(R.id.tags)
        TextView tags;
        @Bind(R.id.follow)
        TextView follow;
        @Bind(R.id.profilePic)
        ImageView pic;
        @Bind(R.id.peopleProfileLayout)
        RelativeLayout profile;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


    }
}
