/*
 * Row that shows a category name next to a text-drawn check mark that flips on each tap. setCheck
 * draws the state by setting the check view's text and color from resources. setCategoryChecked
 * changes the state without telling anyone. A tap flips the state and reports the category id to
 * the CountListener as checked or unchecked.
 */
package com.obrerio.ui.views;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obrerio.R;
import com.obrerio.callbacks.CountListener;

public class CategoryView extends RelativeLayout {

    @Bind(R.id.categoryCheck) ImageTextView checkBox;
    @Bind(R.id.categoryName) TextView categoryName;
    /**
     * Stays 0 until setCategory is called, so a tap before that reports id 0.
     */
    private int categoryId=0;
    private Context context;
    private CountListener listener;
    private boolean checked;

    private void init() {
        inflate(this.context, R.layout.layout_category, this);
        // Binding has to come after inflating, so that the bound child views exist.
        ButterKnife.bind(this);
    }

    private void setCheck(boolean check) {
        this.checkBox.setText(check ? getResources().getString(R.string.checkbox_checked) : getResources().getString(R.string.checkbox_unchecked));
        this.checkBox.setTextColor(check ? getResources().getColor(R.color.app_yellow) : getResources().getColor(R.color.app_black));
    }

    public void setCategory(int id, String name) {
        this.categoryName.setText(name);
        this.categoryId = id;
    }

    public void setCategoryChecked(boolean checked) {
        this.checked = checked;
        setCheck(checked);
    }

    @OnClick public void onClick() {
        checked = !checked;
        setCheck(checked);
        // The listener is called without a null check, so setListener must be called before the
        // first tap.
        if(checked) {
            listener.onCategoryChecked(categoryId);
        } else {
            listener.onCategoryUnchecked(categoryId);
        }
    }

    public void setListener(CountListener listener) {
        this.listener = listener;
    }

    public CategoryView(Context context) {
        super(context);
        this.context = context;
        init();
    }
}
