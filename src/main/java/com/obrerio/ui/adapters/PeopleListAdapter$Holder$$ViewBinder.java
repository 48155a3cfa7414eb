/*
 * Connects a people row's views to PeopleListAdapter.Holder: bind finds the name, tags, follow,
 * picture and profile-layout views by id and stores each one in the matching holder field, and
 * unbind clears them.
 */
package com.obrerio.ui.adapters;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.obrerio.R;

public class PeopleListAdapter$Holder$$ViewBinder implements ButterKnife.ViewBinder<PeopleListAdapter.Holder> {
  @Override public void bind(final Finder finder, final PeopleListAdapter.Holder target, Object source) {
    View view;
    // findRequiredView fails with this description if the id is missing, so the row layout must
    // contain all five views.
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.tags, "field 'tags'");
    target.tags = finder.castView(view, R.id.tags, "field 'tags'");
    view = finder.findRequiredView(source, R.id.follow, "field 'follow'");
    target.follow = finder.castView(view, R.id.follow, "field 'follow'");
    view = finder.findRequiredView(source, R.id.profilePic, "field 'pic'");
    target.pic = finder.castView(view, R.id.profilePic, "field 'pic'");
    view = finder.findRequiredView(source, R.id.peopleProfileLayout, "field 'profile'");
    target.profile = finder.castView(view, R.id.peopleProfileLayout, "field 'profile'");
  }

  @Override public void unbind(PeopleListAdapter.Holder target) {
    target.name = null;
    target.tags = null;
    target.follow = null;
    target.pic = null;
    target.profile = null;
  }
}
