/*
 * Holds the single label view of an autocomplete row and is kept as the row's tag.
 */
package com.obrerio.ui.adapters;

import android.widget.TextView;

class PlaceViewHolder {
    TextView label;
}
