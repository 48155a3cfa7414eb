/*
 * Holds the icon, label and container views of one list row.
 */
package com.obrerio.ui.adapters;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class RowHolder {
    ImageView icon;
    TextView label;
    LinearLayout container;
}
