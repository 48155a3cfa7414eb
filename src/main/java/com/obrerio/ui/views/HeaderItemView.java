/*
 * Header item that shows an icon label, a title and a notification badge. When it is built from
 * XML, it reads its settings from the HeaderLayout attributes, then inflates and binds its
 * children and applies the colors. The code-only constructor leaves the title and icon null and
 * hides both the name and the badge, because both visibility flags start false. A tap reports this
 * view's id to the IntListener.
 */
package com.obrerio.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obrerio.AppStyleables;
import com.obrerio.R;
import com.obrerio.callbacks.IntListener;
import com.obrerio.util.AppUtils;

public class HeaderItemView extends RelativeLayout {

    @Bind(R.id.item_Image) ImageTextView itemImage;
    @Bind(R.id.item_Name) TextView itemName;
    @Bind(R.id.notificationCount) TextView notificationCount;
    private Context context;
    private String title;
    private String imageLabel;
    private IntListener clickListener;
    /**
     * Only the attribute constructor sets this to true by default; otherwise it stays false.
     */
    private boolean nameVisible;
    private boolean notificationVisible = false;

    public HeaderItemView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public HeaderItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        boolean isStateAlt = false;
        // The attributes of AppStyleables.HeaderLayout: label, title, alt state, badge, name
        // visibility. The name is shown by default.
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, AppStyleables.HeaderLayout, 0, 0);
        try {
            this.imageLabel = array.getString(R.styleable.HeaderLayout_icon);
            this.title = array.getString(R.styleable.HeaderLayout_title);
            isStateAlt = array.getBoolean(R.styleable.HeaderLayout_altState, false);
            this.notificationVisible = array.getBoolean(R.styleable.HeaderLayout_badge, false);
            this.nameVisible = array.getBoolean(R.styleable.HeaderLayout_showName, true);
        } finally {
            // Recycling happens in finally, so the typed array is returned even if a read throws.
            array.recycle();
        }
        // init runs after the attributes are read because it applies them. setstate must come
        // after init because it needs the bound itemName.
        init();
        setstate(isStateAlt);
    }

    private void init() {
        inflate(this.context, R.layout.view_header_item, this);
        // Binding has to come after inflating, so that the bound child views exist.
        ButterKnife.bind(this);
        this.itemName.setText(this.title);
        this.itemImage.setText(this.imageLabel);
        AppUtils.setVisible(this.itemName, this.nameVisible);
        AppUtils.setVisible(this.notificationCount, this.notificationVisible);
    }

    public void hideNotification() {
        this.notificationVisible = false;
        AppUtils.setVisible(this.notificationCount, this.notificationVisible);
    }

    @OnClick public void onClick() {
        // The listener is called without a null check and gets this view's own id, so one listener
        // can serve several headers.
        this.clickListener.onValueChosen(getId());
    }

    public void setClickListener(IntListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setNotificationCount(int count) {
        // Any count, including 0, shows the badge; only hideNotification hides it again.
        this.notificationVisible = true;
        AppUtils.setVisible(this.notificationCount, this.notificationVisible);
        this.notificationCount.setText(String.valueOf(count));
    }

    public void setstate(boolean isDark) {
        // When isDark is true, the background is white and the name text is black; when false, the
        // colors are the other way round.
        setBackgroundColor(isDark ? getResources().getColor(R.color.app_white) : getResources().getColor(R.color.app_black));
        this.itemName.setTextColor(isDark ? getResources().getColor(R.color.app_black) : getResources().getColor(R.color.app_white));
    }
}
