/*
 * Dialog that shows a badge the user has earned, looked up by tag id in the local tag store.
 * newInstance puts the tag id into the arguments and onCreate reads it back. onCreateView sets up
 * the window and fills in the badge name and description from the user's tag row. Closing the
 * dialog by a key or an outside touch ends the hosting activity while the fragment is resumed.
 */
package com.obrerio.ui.fragments;

import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obrerio.R;
import com.obrerio.database.UserTagStore;
import com.obrerio.store.UserPrefs;

/**
 * Shows an achieved badge dialog to user
 */

public class BadgeDialogFragment extends DialogFragment {
    private View rootView;
    private int tagId;

    /**
     * The id travels in the arguments so it is still there when the system recreates the fragment.
     */
    public static BadgeDialogFragment newInstance(int tagId) {
        Bundle args = new Bundle();
        args.putInt("TagId", tagId);

        BadgeDialogFragment bft = new BadgeDialogFragment();
        bft.setArguments(args);
        return bft;
    }

    /**
     * Called from onCreateView, before the view is placed into the dialog, because a window
     * feature must be requested before content is set.
     */
    private void setupDialogWindow() {
        getDialog().getWindow().requestFeature(1);

        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getDialog().setCanceledOnTouchOutside(true);

        // Any key, back included, closes the dialog.
        getDialog().setOnKeyListener(new BadgeDialogKeyListener(this));
    }

    /**
     * The badge ends the posting: closing it closes the screen it was shown on. A dialog closed
     * because its screen is going (a rotation) leaves the screen alone.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (isResumed()) {
            getActivity().finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read here rather than passed to a constructor, so it is restored after recreation as
        // well.
        this.tagId = getArguments().getInt("TagId");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        this.rootView = inflater.inflate(R.layout.dg_badge, container);

        setupDialogWindow();

        UserTagStore utStore = new UserTagStore(getActivity());
        utStore.open();
        Cursor cTag = utStore.findTag(UserPrefs.getUserId(getActivity()), tagId);

        // With no matching row the texts keep the layout's defaults, and the cursor and store are
        // closed either way.
        if (cTag.moveToFirst()) {
            ((TextView) rootView.findViewById(R.id.userbadge)).setText(cTag.getString(cTag.getColumnIndex("TagName")));
            // The description follows a fixed lead-in, so "for ten buzzes" gives "You earned this
            // badge for ten buzzes".
            String badgeDescription = cTag.getString(cTag.getColumnIndex("TagDescription"));
            ((TextView) rootView.findViewById(R.id.badgeMsg)).setText(String.format("You earned this badge %s", badgeDescription));
        }
        cTag.close();
        utStore.close();

        return this.rootView;
    }
}
