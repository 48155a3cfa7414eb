/*
 * Reacts to the outcome of uploading a buzz: onAction reports failure and onActionIndexed handles
 * success for a place id. On success it raises the user's buzz count for the fragment's chosen
 * category in the local tag store, then checks whether the new count exactly reaches a badge
 * threshold. If it does, the badge dialog is shown and takes over closing the screen. Otherwise
 * the place detail screen opens and the activity finishes. Either way the form is reset and a feed
 * update is broadcast.
 */
package com.obrerio.ui.fragments;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.obrerio.callbacks.ActionListener;
import com.obrerio.database.UserTagStore;
import com.obrerio.store.UserPrefs;
import com.obrerio.ui.activities.DriverActivity;
import com.obrerio.ui.activities.PlaceDetailActivity;

class AddBuzzUploadCallback implements ActionListener {
    final AddBuzzFragment fragment;

    AddBuzzUploadCallback(AddBuzzFragment fragment) {
        this.fragment = fragment;
    }

    private void showBadgeDialog(int tagId) {
        BadgeDialogFragment.newInstance(tagId).show(this.fragment.getActivity().getSupportFragmentManager(), "dialog_badge");
    }

    @Override
    public void onAction() {
        Toast.makeText(this.fragment.getActivity(), "Some problem occurred while uploading the buzz. Please try again.", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onActionIndexed(int placeId) {
        Bundle bundle = new Bundle();
        bundle.putInt("PlaceId", placeId);
        // BuzzId 0 goes along with the place id, so the place screen is opened without a
        // particular buzz.
        bundle.putInt("BuzzId", 0);


        Toast.makeText(this.fragment.getActivity(), "Buzz uploaded successfully.", Toast.LENGTH_SHORT).show();
        boolean flag = true;
        UserTagStore utStore = new UserTagStore(this.fragment.getActivity());
        utStore.open();
        Cursor cTag = utStore.queryByUserCategory(UserPrefs.getUserId(this.fragment.getActivity()), this.fragment.categoryId);
        if (cTag != null) {
            int minBuzzCount = cTag.getInt(cTag.getColumnIndex("TagMinBuzz"));
            // This is the stored total plus this upload, and it is written back before the scan,
            // so thresholds are compared with the new count.
            int totalBuzzCount = cTag.getInt(cTag.getColumnIndex("TagTotalBuzz")) + 1;
            utStore.updateTotalBuzz(UserPrefs.getUserId(this.fragment.getActivity()), this.fragment.categoryId, totalBuzzCount);
            Log.d("Badge", "Min:" + minBuzzCount + ", Total:" + totalBuzzCount);

            Cursor cc = utStore.queryByCategory(this.fragment.categoryId);
            int cnt = 0;
            while (cnt < cc.getCount()) {
                cc.moveToPosition(cnt);
                // Only an exact match shows a badge. With thresholds 5 and 10 and a stored total
                // of 4, this upload makes 5 and shows the first badge, while a later total of 6
                // shows nothing.
                if (cc.getInt(cc.getColumnIndex("TagMinBuzz")) == totalBuzzCount) {
                    showBadgeDialog(cc.getInt(cc.getColumnIndex("TagId")));
                    // Keeps the place screen from opening and the activity from finishing, leaving
                    // both to the badge dialog.
                    flag = false;
                    break;
                }
                ++cnt;
            }
            cc.close();

            cTag.close();
        }
        utStore.close();
        // Reset after the badge check, which reads the chosen category.
        this.fragment.resetForm();
        if (flag) {
            this.fragment.getActivity().startActivity(new Intent(this.fragment.getActivity(), PlaceDetailActivity.class).putExtras(bundle));
        }
        // The main screen's feed reloads to show the new buzz.
        this.fragment.getActivity().sendBroadcast(new Intent(DriverActivity.FEED_UPDATE));
        // With the place screen the activity finishes now; with the badge dialog, once the dialog
        // is closed.
        if (flag) {
            this.fragment.getActivity().finish();
        }
    }
}
