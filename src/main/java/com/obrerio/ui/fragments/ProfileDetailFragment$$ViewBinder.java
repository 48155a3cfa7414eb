/*
 * Looks up the profile picture, name label and tag grid of ProfileDetailFragment in a view tree
 * and casts each into its field; it sets no listeners. unbind nulls the same three fields when the
 * fragment's view is destroyed.
 */
package com.obrerio.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.obrerio.R;

public class ProfileDetailFragment$$ViewBinder implements ButterKnife.ViewBinder<com.obrerio.ui.fragments.ProfileDetailFragment> {
  @Override
  public void bind(final Finder finder, final com.obrerio.ui.fragments.ProfileDetailFragment target, Object source) {
    View view;
    // A layout without any of these three ids makes findRequiredView fail with the quoted field
    // description.
    view = finder.findRequiredView(source, R.id.userProfilePic, "field 'profileImage'");
    target.profileImage = (android.widget.ImageView) finder.castView(view, R.id.userProfilePic, "field 'profileImage'");
    view = finder.findRequiredView(source, R.id.userName, "field 'nameView'");
    target.nameView = (android.widget.TextView) finder.castView(view, R.id.userName, "field 'nameView'");
    view = finder.findRequiredView(source, R.id.profiletagGrid, "field 'tagGrid'");
    target.tagGrid = (com.obrerio.ui.views.TagGrid) finder.castView(view, R.id.profiletagGrid, "field 'tagGrid'");
  }

  @Override
  public void unbind(com.obrerio.ui.fragments.ProfileDetailFragment target) {
    target.profileImage = null;
    target.nameView = null;
    target.tagGrid = null;
  }
}
