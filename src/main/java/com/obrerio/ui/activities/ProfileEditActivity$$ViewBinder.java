/*
 * ButterKnife view binder for ProfileEditActivity. bind finds each required view in source and
 * casts it into the activity's matching field. It also gives the image and bio views click
 * listeners that lead to onImageClick and onBioClick. unbind nulls the same five fields.
 */
package com.obrerio.ui.activities;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.obrerio.R;

public class ProfileEditActivity$$ViewBinder implements ViewBinder<ProfileEditActivity> {
  @Override public void bind(final Finder finder, final ProfileEditActivity target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from source; the text names the field and
    // method for that error.
    view = finder.findRequiredView(source, R.id.editProfileImage, "field 'profileImage' and method 'onImageClick'");
    target.profileImage = finder.castView(view, R.id.editProfileImage, "field 'profileImage'");
    view.setOnClickListener(new ProfileImageClickListener(this, target));
    view = finder.findRequiredView(source, R.id.editBio, "field 'bio' and method 'onBioClick'");
    target.bio = finder.castView(view, R.id.editBio, "field 'bio'");
    view.setOnClickListener(new ProfileBioClickListener(this, target));
    view = finder.findRequiredView(source, R.id.editName, "field 'name'");
    target.name = finder.castView(view, R.id.editName, "field 'name'");
    view = finder.findRequiredView(source, R.id.editDob, "field 'dob'");
    target.dob = finder.castView(view, R.id.editDob, "field 'dob'");
    view = finder.findRequiredView(source, R.id.editCity, "field 'city'");
    target.city = finder.castView(view, R.id.editCity, "field 'city'");
  }

  @Override public void unbind(ProfileEditActivity target) {
    // Called through ButterKnife.unbind in the activity's onDestroy, so the activity no longer
    // holds its views.
    target.profileImage = null;
    target.bio = null;
    target.name = null;
    target.dob = null;
    target.city = null;
  }
}
