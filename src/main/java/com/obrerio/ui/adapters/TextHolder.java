/*
 * Holds the single label view of a string list row, stored as that row view's tag.
 */
package com.obrerio.ui.adapters;

import android.widget.TextView;

class TextHolder {

	TextView label;
	
}
