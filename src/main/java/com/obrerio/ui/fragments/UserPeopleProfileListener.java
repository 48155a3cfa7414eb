/*
 * Opens the profile of a person picked from the list by passing only that person's id, as UserId,
 * to the fragment's openProfile.
 */
package com.obrerio.ui.fragments;

import android.os.Bundle;

import com.obrerio.callbacks.PersonSelectionListener;
import com.obrerio.store.ItemData;

class UserPeopleProfileListener implements PersonSelectionListener {
    final UserPeopleFragment fragment;

    UserPeopleProfileListener(UserPeopleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(ItemData itemData) {
        Bundle bundle = new Bundle();
        bundle.putInt("UserId", itemData.getId());
        this.fragment.openProfile(bundle);
    }
}
