/*
 * Vertical layout that reads categories from a stored JSON file and lays them out as rows of
 * tappable "#name" labels. The item width decides the layout: there are 3 labels per row when it
 * is over 300 and 2 otherwise, and each label is a quarter of that width wide. For this reason
 * setItemSize must be called before loadCategories. Tapping a label turns it yellow, turns every
 * other label grey, and reports the label's category id to the CountListener.
 */
package com.obrerio.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrerio.R;
import com.obrerio.callbacks.CountListener;
import com.obrerio.data.FileStorage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategorySelectionLayout extends LinearLayout implements View.OnClickListener {

    private String categoriesJson = "";
    /**
     * Decides the per-row count and the label width, and stays 0 until setItemSize is called.
     */
    private int itemWidth = 0;
    private int itemHeight = 0;
    private Context context;
    private CountListener listener;

    private void addCategoryView(JSONObject category, LinearLayout container) {
        try {
            // The view is inflated with no parent, so its size comes only from the params built
            // below.
            TextView tv = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.vw_textview, null);
            tv.setText("#" + category.getString("CategoryName"));
            tv.setBackgroundResource(R.drawable.bd_grey_fill);
            // The view id carries the category id, which is how onClick and setTags find the
            // category a label stands for. Two categories with the same id would both be
            // highlighted together.
            tv.setId(category.getInt("CategoryId"));
            tv.setTextColor(getContext().getResources().getColor(R.color.app_white));
            tv.setOnClickListener(this);
            tv.setPadding(10, 10, 10, 10);
            tv.setGravity(Gravity.CENTER);
            // Example: an item width of 400 gives labels 100 wide.
            int tvWidth = this.itemWidth / 4;

            LayoutParams params = new LayoutParams(tvWidth, this.itemHeight);
            params.setMargins(10, 5, 10, 5);
            container.addView(tv, params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void init() {
        setGravity(Gravity.CENTER);
        setOrientation(VERTICAL);
    }

    public void loadCategories() {
        this.categoriesJson = FileStorage.readFile(getContext(), "buzz_category.json");
        try {
            // If the file contents are not a JSON array, the parse throws and no rows are added.
            JSONArray allCategories = new JSONArray(this.categoriesJson);
            int items = this.itemWidth > 300 ? 3 : 2;
            // Enough rows for every category: 7 categories at 3 per row make 3 rows, of 3, 3 and 1.
            int rows = (allCategories.length() + items - 1) / items;
            int categoryCount = 0;
            for (int i = 0; i < rows; i++) {
                // Rows are appended after any rows already in this layout; nothing is removed
                // first.
                LinearLayout linearLayout = new LinearLayout(getContext());
                linearLayout.setOrientation(HORIZONTAL);
                // a row that would run past the end only takes the remaining categories
                int rowItems = allCategories.length() >= (i + 1) * items ? items : items - (i + 1) * items + allCategories.length();
                // Example: with 7 categories at 3 per row, the last row (i = 2) takes 3 - 9 + 7 =
                // 1 label.
                for (int j = 0; j < rowItems; j++) {
                    // categoryCount keeps running across rows, so each category is added once and
                    // in array order.
                    addCategoryView(allCategories.getJSONObject(categoryCount), linearLayout);
                    categoryCount++;
                }
                addView(linearLayout);
            }
        } catch (Exception e) {
            // Any failure is printed here, and the rows added before it stay in the layout.
            e.printStackTrace();
        }
    }

    public void setItemSize(int width, int height) {
        this.itemHeight = height;
        this.itemWidth = width;
    }

    public void animateIn() {
        // The animation is loaded with the context stored by the constructor.
        Animation zoomIn = AnimationUtils.loadAnimation(this.context, R.anim.zoom_in);
        zoomIn.setInterpolator(new DecelerateInterpolator());
        startAnimation(zoomIn);
    }

    public void resetBackgrounds() {
        int i = 0;
        // Every child is cast to a LinearLayout row, which matches what loadCategories builds.
        while (i < getChildCount()) {
            LinearLayout linearLayout = (LinearLayout) getChildAt(i);
            int j = 0;
            while (j < linearLayout.getChildCount()) {
                linearLayout.getChildAt(j).setBackgroundResource(R.drawable.bd_grey_fill);
                j++;
            }
            i++;
        }
    }

    public void onClick(View v) {
        // The tapped label's id is its category id, so a tap selects that category.
        setTags(v.getId());
    }

    public void setListener(CountListener listener) {
        this.listener = listener;
    }

    public void setTags(int id) {
        for (int i = 0; i < getChildCount(); i++) {
            LinearLayout linearLayout = (LinearLayout) getChildAt(i);
            for (int j = 0; j < linearLayout.getChildCount(); j++) {
                // The listener is only told about a label whose id matches, and only when a
                // listener has been set.
                if (id == linearLayout.getChildAt(j).getId() && this.listener != null) {
                    this.listener.onCategoryChecked(linearLayout.getChildAt(j).getId());
                }
                // Every label is repainted on each call, so only the labels whose id matches stay
                // yellow. An id that matches no label turns every label grey.
                linearLayout.getChildAt(j).setBackgroundResource(id == linearLayout.getChildAt(j).getId() ? R.drawable.bd_yellow_fill : R.drawable.bd_grey_fill);
            }
        }
    }

    public CategorySelectionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public CategorySelectionLayout(Context context) {
        super(context);
        this.context = context;
        init();
    }
}
