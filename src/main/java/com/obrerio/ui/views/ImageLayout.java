/*
 * A removable image tile. It inflates its layout, binds the image and delete views, and loads a
 * picture from a URI. A delete press is reported to an IntCallback with the tile's own view id.
 */
package com.obrerio.ui.views;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.koushikdutta.ion.Ion;
import com.obrerio.R;
import com.obrerio.callbacks.IntCallback;
import com.obrerio.util.AppUtils;

public class ImageLayout extends RelativeLayout {

    @Bind(R.id.addBuzzImageView)
    ImageView image;

    @Bind(R.id.deleteImage)
    ImageTextView cancel;

    private Context context;

    private IntCallback listener;

    public ImageLayout(Context ctx) {
        super(ctx);
        context = ctx;
        initView();
    }

    private void initView() {
        // Inflation must come before bind, because binding looks the views up in the inflated
        // tree.
        inflate(context, R.layout.view_add_buzz_image_item, this);
        ButterKnife.bind(this);
    }

    public void hideCancelButton() {
        AppUtils.setVisible(cancel, false);
    }

    @OnClick(R.id.deleteImage)
    public void onCancel() {
        // Sends getId(), so callers need a distinct id on each tile to tell them apart.
        // setListener must be called first, or the press fails on a null listener.
        listener.accept(getId());
    }

    public void setImage(Uri uri) {
        // The same drawable shows while the image loads and when loading fails.
        Ion.with(image)
                .placeholder(R.drawable.default_event)
                .error(R.drawable.default_event)
                .load(uri.toString());

    }

    public void setListener(IntCallback listener) {
        this.listener = listener;
    }
}
