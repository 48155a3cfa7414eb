/*
 * Wires SidebarFragment's view fields and click handlers to a layout that is already inflated.
 * bind finds each id in source through the Finder, casts the view to the field's declared type and
 * stores it on the target. It then attaches one listener object per clickable id, each built from
 * this binder and the target. unbind clears only the seven field references, so it pairs with an
 * earlier bind for the same target and leaves the click listeners on the views.
 */
package com.obrerio.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.obrerio.R;
import com.obrerio.ui.views.TagGrid;

public class SidebarFragment$$ViewBinder implements ViewBinder<SidebarFragment> {
  /**
   * findRequiredView fails when an id is absent from source, and the quoted text names the field
   * or method in that failure message, so every id looked up below must exist in the inflated
   * layout.
   */
  @Override public void bind(final Finder finder, final SidebarFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.userProfilePic, "field 'user_Main_Image'");
    // castView returns the view typed to match the target field; a view of another class makes the
    // cast fail with the same description.
    target.user_Main_Image = finder.castView(view, R.id.userProfilePic, "field 'user_Main_Image'");
    view = finder.findRequiredView(source, R.id.user_blur_image, "field 'user_blur_image'");
    target.user_blur_image = finder.castView(view, R.id.user_blur_image, "field 'user_blur_image'");
    view = finder.findRequiredView(source, R.id.tagGrid, "field 'tagGrid'");
    target.tagGrid = finder.castView(view, R.id.tagGrid, "field 'tagGrid'");
    view = finder.findRequiredView(source, R.id.notificationCount, "field 'notifyCountView'");
    target.notifyCountView = finder.castView(view, R.id.notificationCount, "field 'notifyCountView'");
    view = finder.findRequiredView(source, R.id.userBuzzes, "field 'user_buzzes'");
    target.user_buzzes = finder.castView(view, R.id.userBuzzes, "field 'user_buzzes'");
    view = finder.findRequiredView(source, R.id.userFollower, "field 'user_followers'");
    target.user_followers = finder.castView(view, R.id.userFollower, "field 'user_followers'");
    // userName is both a field and a click target, so the found view is first stored in
    // target.user_name and then reused for its listener.
    view = finder.findRequiredView(source, R.id.userName, "field 'user_name' and method 'onProfileClick'");
    target.user_name = finder.castView(view, R.id.userName, "field 'user_name'");
    view.setOnClickListener(new SidebarProfileClickListener(this, target));
    // profileLayour gets a listener but no field, and its description names the same method as the
    // userName view's.
    view = finder.findRequiredView(source, R.id.profileLayour, "method 'onProfileClick'");
    view.setOnClickListener(new SidebarProfileIconClickListener(this, target));
    view = finder.findRequiredView(source, R.id.search_people_layout, "method 'onPeopleSearch'");
    view.setOnClickListener(new SidebarPeopleSearchClickListener(this, target));
    view = finder.findRequiredView(source, R.id.aboutLayout, "method 'onAbout'");
    view.setOnClickListener(new SidebarAboutClickListener(this, target));
    view = finder.findRequiredView(source, R.id.inviteLayout, "method 'onInvite'");
    view.setOnClickListener(new SidebarInviteClickListener(this, target));
    view = finder.findRequiredView(source, R.id.suggestLayout, "method 'onSuggest'");
    view.setOnClickListener(new SidebarSuggestClickListener(this, target));
    view = finder.findRequiredView(source, R.id.gettingStarted, "method 'onGettingStarted'");
    view.setOnClickListener(new SidebarGettingStartedClickListener(this, target));
    view = finder.findRequiredView(source, R.id.termsOfuse, "method 'onTermsOfUse'");
    view.setOnClickListener(new SidebarTermsClickListener(this, target));
    view = finder.findRequiredView(source, R.id.notificationLayout, "method 'onNotification'");
    view.setOnClickListener(new SidebarNotificationClickListener(this, target));
    view = finder.findRequiredView(source, R.id.setttingLayout, "method 'onSetting'");
    view.setOnClickListener(new SidebarSettingClickListener(this, target));
    view = finder.findRequiredView(source, R.id.Logout, "method 'onLogout'");
    view.setOnClickListener(new SidebarLogoutClickListener(this, target));
    view = finder.findRequiredView(source, R.id.feedbackLayout, "method 'onFeedback'");
    view.setOnClickListener(new SidebarFeedbackClickListener(this, target));
  }

  /**
   * Clearing the fields drops the fragment's references to views of the old layout; views that
   * only received listeners have no field to clear.
   */
  @Override public void unbind(SidebarFragment target) {
    target.user_Main_Image = null;
    target.user_blur_image = null;
    target.tagGrid = null;
    target.notifyCountView = null;
    target.user_buzzes = null;
    target.user_followers = null;
    target.user_name = null;
  }
}
