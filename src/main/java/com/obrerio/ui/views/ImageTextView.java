/*
 * A centred TextView that draws glyphs from the icon font loaded through TypefaceCache. It can
 * show a selected state or a 45-degree turn.
 */
package com.obrerio.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.obrerio.util.TypefaceCache;

public class ImageTextView extends TextView
{
 	
	private Context context;
	
	public ImageTextView(Context ctx, AttributeSet attrs)
	{
		super(ctx,attrs);
		context = ctx;
		applyIconFont();
	}
	
	public ImageTextView(Context ctx,String cp,int work)
	{
		super(ctx);
		this.context = ctx;
		
		applyIconFont();
	}
	
	private void applyIconFont()
	{
		this.setGravity(Gravity.CENTER);
		this.setTypeface(TypefaceCache.loadTypeface("iconfonts.ttf",context));
	}
	
	public void setMarked(boolean marked)
	{
		// The caller sets the colour; the selected state marks the bookmark for selectors and
		// accessibility.
		this.setSelected(marked);
	}

	public void setRotated(boolean rotated)
	{
		// Rotation is set absolutely, so false always restores 0 rather than undoing a relative
		// turn.
		this.setRotation(rotated ? 45 : 0);
	}
}
