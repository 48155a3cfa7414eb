/*
 * Shows a borderless, titleless dialog listing actions for an item whose owner id is passed to
 * newInstance. The owner sees Share, Edit, Delete and Copy url, while anyone else sees Report and
 * Copy url. onCreate builds the labels, onCreateView shows them, and a tap forwards the chosen
 * label to the LifecycleListener given through setActionListener before dismissing.
 */
package com.obrerio.ui.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.obrerio.R;
import com.obrerio.callbacks.LifecycleListener;
import com.obrerio.store.UserPrefs;

import java.util.ArrayList;

public class MoreDialog extends DialogFragment implements AdapterView.OnItemClickListener {
    private LifecycleListener actionListener;
    /**
     * Action labels; onItemClick matches these exact strings, so a renamed label must be changed
     * in both places.
     */
    private ArrayList actions = new ArrayList();
    @Bind(R.id.actionlistView)
    ListView actionList;

    public static MoreDialog newInstance(int id) {
        Bundle args = new Bundle();
        args.putInt("id", id);

        MoreDialog dialog = new MoreDialog();
        dialog.setArguments(args);

        return dialog;
    }

    private void configureDialog() {
        Dialog dialog = getDialog();
        // The window feature has to be requested before the dialog gets its content, which is why
        // this runs from onCreateView.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCanceledOnTouchOutside(true);
    }

    public void setActionListener(LifecycleListener listener) {
        this.actionListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments no actions are added and the list shows no rows.
        if (getArguments() != null) {
            int id = getArguments().getInt("id");

            // The owner id is compared with the stored id of the current user.
            if (id == UserPrefs.getUserId(getActivity())) {
                actions.add("Share");
                actions.add("Edit");
                actions.add("Delete");
                actions.add("Copy url");
            } else {
                actions.add("Report");
                actions.add("Copy url");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ly_more, container);
        ButterKnife.bind(this, view);
        configureDialog();
        actionList.setAdapter(new ArrayAdapter(getActivity(), R.layout.view_more_action, actions));
        actionList.setOnItemClickListener(this);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (actionListener != null) {
            // The listener is set from outside and is not restored after recreation; a dialog
            // without one only closes.
            actionListener = null;
        }
        ButterKnife.unbind(this);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The label comes back from the adapter exactly as added in onCreate.
        String action = (String) adapterView.getItemAtPosition(position);
        // No listener means nothing can be dispatched, so the tap only closes the dialog.
        if (actionListener == null) {
            dismiss();
            return;
        }

        if (action.equals("Share")) {
            actionListener.onShare();
        } else if (action.equals("Edit")) {
            actionListener.onEdit();
        } else if (action.equals("Delete")) {
            actionListener.onDelete();
        } else if (action.equals("Copy url")) {
            actionListener.onCopyUrl();
        } else if (action.equals("Report")) {
            actionListener.onReport();
        }

        // Closes after every dispatched action, including a label that matched no branch.
        dismiss();
    }
}
