package com.obrerio.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.obrerio.R;
import com.obrerio.ui.views.ImageTextView;

public class TodoAdapter$ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.itemChecked) ImageTextView check;
        @Bind(R.id.itemAlarm) ImageTextView alarm;
        @Bind(R.id.itemName) TextView name;
        @Bind(R.id.itemLocation) TextView location;

        public TodoAdapter$ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }
