/*
 * Feeds a ListView-style widget from an ArrayList whose elements are cast to FeedItem on every
 * access. getView reuses a recycled row and its tagged Holder when one is given. It then fills a
 * "<name> recommends" line, a round image loaded with Ion, a status and a location from the
 * FeedItem getters. An owner id of 2 switches both the shown name and the image placeholder.
 */
package com.obrerio.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.koushikdutta.ion.Ion;
import com.obrerio.R;
import com.obrerio.store.FeedItem;
import com.obrerio.util.AppUtils;
import com.obrerio.util.TransformFactory;

import java.util.ArrayList;

import butterknife.Bind;
import butterknife.ButterKnife;

public class RecommendationAdapter extends BaseAdapter {

    private ArrayList items;
    private LayoutInflater inflater;

    public RecommendationAdapter(Context context, ArrayList items) {
        this.items = items;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the element.
        return position;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Holder holder;

        // A new row is inflated and tagged with its Holder only when there is no recycled view.
        // Otherwise the tag set here on creation is read back.
        if(convertView == null){
            convertView = inflater.inflate(R.layout.ly_recommendation_item , parent, false);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (Holder) convertView.getTag();
        }

        // With owner id 2 the line is "Nearbly recommends"; otherwise getAddress() supplies the
        // name.
        holder.username.setText((((FeedItem) items.get(position)).getOwnerId() == 2 ? "Nearbly":
                ((FeedItem) items.get(position)).getAddress()) + " recommends");


        if(((FeedItem) items.get(position)).getOwnerId() == 2){

            // getDescription() supplies what Ion loads in both branches; only the placeholder and
            // error image differ.
            Ion.with(holder.user_image)
                    .placeholder(R.mipmap.app_icon)
                    .error(R.mipmap.app_icon)
                    .transform(new TransformFactory().createTransformation())
                    .load(((FeedItem) items.get(position)).getDescription());

        }else {

            Ion.with(holder.user_image)
                    .placeholder(R.drawable.img_default_user)
                    .error(R.drawable.img_default_user)
                    .transform(new TransformFactory().createTransformation())
                    .load(((FeedItem) items.get(position)).getDescription());

        }
        holder.status.setText(((FeedItem) items.get(position)).getName());
        // The status view is hidden when getName() is empty.
        AppUtils.setVisible(holder.status, !((FeedItem) items.get(position)).getName().isEmpty());
        holder.location.setText(((FeedItem) items.get(position)).getThumbnail());

        return convertView;
    }

    static class Holder {

        @Bind(R.id.recommend_user)
        ImageView user_image;

        @Bind(R.id.recommend_name)
        TextView username;

        @Bind(R.id.recommend_status)
        TextView status;

        @Bind(R.id.recommend_location)
        TextView location;

        public Holder(View view){
            ButterKnife.bind(this, view);
        }

    }
}
