/*
 * Looks up a notification row's image, message and time views once, when the row is inflated, so
 * the adapter reuses them through the view's tag.
 */
package com.obrerio.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrerio.R;

class NotificationViewHolder {
    ImageView userImageView;
    TextView messageView;
    TextView timeView;

    public NotificationViewHolder(View itemView) {
        messageView = (TextView) itemView.findViewById(R.id.message);
        userImageView = (ImageView) itemView.findViewById(R.id.userImage);
        timeView = (TextView) itemView.findViewById(R.id.notificationTime);
    }
}
