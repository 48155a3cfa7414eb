/*
 * Backs an autocomplete list of people held in a JSON array. filterPeople builds ItemData entries
 * whose name contains the query, while the rows come from the package-visible suggestions list
 * that getCount, getItem and getView read. Each row shows a name and a transformed avatar loaded
 * by Ion, and gets a PersonClickListener carrying its position, so a tap reaches the selection
 * listener. getFilter returns a new ListAdapterFilter on this adapter each time.
 */
package com.obrerio.ui.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.koushikdutta.ion.Ion;
import com.obrerio.R;
import com.obrerio.callbacks.PersonSelectionListener;
import com.obrerio.store.ItemData;
import com.obrerio.util.TransformFactory;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;

public class PersonSuggestionAdapter extends ArrayAdapter implements Filterable {

    /**
     * Package-visible so PersonClickListener can reach it; it stays null until
     * setSelectionListener is called, and until then clicks are ignored.
     */
    PersonSelectionListener selectionListener;
    private LayoutInflater inflater;
    /**
     * Package-visible list of ItemData read by getCount, getItem, getView and PersonClickListener;
     * this class only reads it.
     */
    ArrayList suggestions;
    private int layoutResId;
    private JSONArray people;

    public PersonSuggestionAdapter(Context context, int textViewResourceId, JSONArray people) {
        super(context, textViewResourceId);
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The resource id passed to the superclass is also the row layout that getView inflates.
        this.layoutResId = textViewResourceId;
        this.people = people;
    }

    // Returns the people whose name contains the query, ignoring case
    @SuppressLint("DefaultLocale")
    synchronized ArrayList filterPeople(String query) {
        ArrayList filtered = new ArrayList();

        // Every match needs the name, image, id and tags keys. A missing key throws, the single
        // catch ends the whole loop, and the matches found so far are returned.
        try {
            JSONArray source = people;
            for (int i = 0; i < source.length(); i++) {
                // Both sides are lowercased, so the query "AN" and the name "Daniel" compare as
                // "an" within "daniel" and match. A null query throws inside the try and yields an
                // empty list.
                if (source.getJSONObject(i).getString("name").toLowerCase(Locale.US).contains(query.toLowerCase())) {
                    filtered.add(new ItemData(source.getJSONObject(i).getString("name"), source.getJSONObject(i).getString("image"), source.getJSONObject(i).getInt("id"), source.getJSONObject(i).getString("tags")));
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return filtered;
    }

    public int getCount() {
        return suggestions.size();
    }

    public Object getItem(int position) {
        return getPersonAt(position);
    }

    public ItemData getPersonAt(int position) {
        return ((ItemData) suggestions.get(position));
    }

    public void setSelectionListener(PersonSelectionListener listener) {
        this.selectionListener = listener;
    }

    @Override
    public Filter getFilter() {
        return new ListAdapterFilter(this);
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        RowHolder row;
        // A row is inflated only when no recycled view is given. Its three child views are cached
        // in a RowHolder tag, so later binds skip findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(layoutResId, null);
            row = new RowHolder();
            row.label = (TextView) convertView.findViewById(R.id.peopleName);
            row.icon = (ImageView) convertView.findViewById(R.id.peopleImage);
            row.container = (LinearLayout) convertView.findViewById(R.id.personSuggestionLayout);
            convertView.setTag(row);
        } else {
            row = (RowHolder) convertView.getTag();
        }

        row.label.setText(((ItemData) suggestions.get(position)).getName());
        // Ion loads into the possibly recycled ImageView, showing the default user image while
        // loading or on error.
        Ion.with(row.icon)
                .placeholder(R.drawable.img_default_user)
                .error(R.drawable.img_default_user)
                .transform(new TransformFactory().createTransformation())
                .load(((ItemData) suggestions.get(position)).getImage());
        // Each bind sets a new listener capturing the current position, replacing the one left on
        // a recycled row.
        row.container.setOnClickListener(new PersonClickListener(this, position));
        return convertView;
    }
}
