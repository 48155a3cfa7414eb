/*
 * Receives the date picked in a date dialog, saves it as the user's birth date in preferences and
 * shows the same text in the profile edit form's dob field.
 */
package com.obrerio.ui.activities;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.obrerio.store.UserPrefs;

class BirthdayPickerListener implements DatePickerDialog.OnDateSetListener {

    final ProfileEditActivity activity;

    BirthdayPickerListener(ProfileEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // DatePicker months run 0 to 11, so one is added: picking 5 March 1990 gives month 2 and
        // stores "3/5/1990" as month/day/year with no zero padding.
        UserPrefs.setUserDob(this.activity.getBaseContext(), (monthOfYear + 1) + "/" + dayOfMonth + "/" + year);
        this.activity.dob.setText((monthOfYear + 1) + "/" + dayOfMonth + "/" + year);
    }
}
