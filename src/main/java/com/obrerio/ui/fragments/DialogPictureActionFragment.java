/*
 * A title-less dialog that offers camera or gallery, reports the choice as a number to a
 * SelectionCallback and then closes itself. setListener must be called before any tap, because
 * onMediaClick calls the listener without a null check.
 */
package com.obrerio.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obrerio.R;

public class DialogPictureActionFragment extends DialogFragment {
    private SelectionCallback listener;

    private void setupDialogWindow() {
        // Window features must be requested before the dialog's content is set, which is why this
        // runs first in onCreateView.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);
    }

    public void setListener(SelectionCallback callback) {
        listener = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        setupDialogWindow();

        View v = inflater.inflate(R.layout.dg_profile_action, container);

        ButterKnife.bind(this, v);

        return v;
    }

    @OnClick({R.id.camera, R.id.gallery})
    public void onMediaClick(View view) {

        // 1 = camera, 2 = gallery
        listener.onSelected(view.getId() == R.id.camera ? 1 : 2);

        // The dialog closes only after the listener has been told, so a tap both reports the
        // choice and dismisses.
        getDialog().dismiss();
    }

}
