/*
 * Caches a place row's title and address views and is kept as the row's tag.
 */
package com.obrerio.ui.adapters;

import android.widget.TextView;

class GlobalPlaceViewHolder {
    TextView title;
    TextView address;
}
