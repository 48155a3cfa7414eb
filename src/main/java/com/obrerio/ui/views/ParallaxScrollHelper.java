package com.obrerio.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListView;

import com.obrerio.AppStyleables;
import com.obrerio.R;

/**
 * Helper class for managing the parallax effect for ListView header.
 */
public class ParallaxScrollHelper implements OnScrollListener {

	private float parallaxFactor = 1.9f;

	/**
	 * -1 means scaling is off.
	 */
	private float scaleFactor = -1f;

	private boolean parallaxHeader;

	private ListView listView;

	private ParallaxItem parallaxItem;

	private OnScrollListener scrollListener = null;

	protected ParallaxScrollHelper(Context context, AttributeSet attrs,
			ListView listView) {
		super();

		// Read attributes and init
		init(context, attrs, listView);
	}

	/**
	 * The offset is top/parallaxFactor, so top 190 with 1.9 gives 100. The scale is
	 * 100/(top*scaleFactor), so top 50 with factor 2 gives 1.
	 */
	private void applyParallax(int top) {

		// Set translate
		this.parallaxItem.setOffset(top / parallaxFactor);

		// Test for scaling
		if (scaleFactor != -1f) {

			// Check for start of list or overscrolling up
			float scale = (top <= 0) ? 1f : 100f
					/ (top * scaleFactor);
			this.parallaxItem.setScale(scale);
		}

		// Update header
		this.parallaxItem.update();
	}

	/**
	 * In header mode the item follows whichever child is first visible.
	 */
	private void updateHeaderOnTop() {
		int top;

		// Check for children
		if (listView.getChildCount() <= 0) {
			return;
		}

		// Find out how much has been scrolled
		top = -listView.getChildAt(0).getTop();

		// check for down scrolling
		if (top >= 0) {

			// Check for helper item
			ensureHeaderItem();

			// Apply parallax
			applyParallax(top);
		}
	}

	/**
	 * Outside header mode nothing moves until addHeader has set an item.
	 */
	private void updateHeader() {
		int top;

		// Check for item
		if (parallaxItem == null || listView.getChildCount() <= 0) {
			return;
		}

		// Find out how much has been scrolled
		top = -listView.getChildAt(0).getTop();

		// check for down scrolling
		if (top >= 0) {

			// Apply parallax
			applyParallax(top);
		}
	}

	/**
	 * The item is reused when possible. Before it moves to a new child, the old child's offset and
	 * scale are reset so it is not left displaced.
	 */
	private void ensureHeaderItem() {

		// Check for item
		if (parallaxItem == null ||	!parallaxItem.isView(listView.getChildAt(0))) {
			if (parallaxItem != null) {
				resetHeaderItem();
				parallaxItem.setView(listView.getChildAt(0));
			} else {
				parallaxItem = new ListParallaxHeader(this, listView.getChildAt(0));
			}
		}
	}

	private void resetHeaderItem() {

		// Reset values
		parallaxItem.setOffset(0);
		if (scaleFactor != -1f) {
			parallaxItem.setScale(1f);
		}

		// Trigger update
		parallaxItem.update();
	}

	protected void updateScroll() {

		// Check for parallax header
		if (parallaxHeader) {
			updateHeaderOnTop();
		} else {
			updateHeader();
		}
	}

	protected void init(Context context, AttributeSet attrs, ListView list) {
		TypedArray a;

		listView = list;

		// Get and read attributes
		a = context.obtainStyledAttributes(attrs, AppStyleables.ParallaxScroll);
		// Shared with ParallaxScrollView: the factor and the scale; the header mode is read only
		// here.
		parallaxFactor = a.getFloat(R.styleable.ParallaxScroll_parallaxFactor, 1.9f);
		scaleFactor = a.getFloat(R.styleable.ParallaxScroll_scaleFactor, -1f);
		parallaxHeader = a.getBoolean(R.styleable.ParallaxScroll_parallaxHeader, false);
		a.recycle();
	}

	protected void addHeader(View item) {

		// Sets the header
		setHeaderItem(item);
	}

	protected void setScrollListener(OnScrollListener listener) {
		this.scrollListener = listener;
	}

	/**
	 * Sets the header item.
	 */
	protected void setHeaderItem(View header) {
		// Replaces any previous item without resetting it.
		this.parallaxItem = new ListParallaxHeader(this, header);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		// Update scroll
		updateScroll();

		// Callback
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
					totalItemCount);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

		// Callback
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}
}
