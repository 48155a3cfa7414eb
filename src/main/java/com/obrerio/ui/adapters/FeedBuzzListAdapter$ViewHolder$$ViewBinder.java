/*
 * Connects the views of one feed row's ViewHolder to the row layout for the ButterKnife library.
 * bind finds each view by resource id inside the given source, casts it into the matching holder
 * field and attaches click listeners. unbind clears the same fourteen view fields. Of the ten
 * views that get a listener, four (the like layout, the comment layout, share and more) are looked
 * up only for that listener and are kept in no field. bind must run before any holder field is
 * read.
 */
package com.obrerio.ui.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.obrerio.R;

public class FeedBuzzListAdapter$ViewHolder$$ViewBinder implements ButterKnife.ViewBinder<FeedBuzzListAdapter.ViewHolder> {
    /**
     * Each step that needs a listener keeps the found view in the local variable, so the same view
     * is both stored and given its listener. The third argument of findRequiredView is only the
     * text ButterKnife puts in the exception it throws when the id is not found in source.
     * castView's text is used when the cast to the field type fails.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final FeedBuzzListAdapter.ViewHolder target, Object source) {

        View view;
        view = finder.findRequiredView(source, R.id.userProfilePic, "field 'profileImage' and method 'onProfileImageClick'");
        target.profileImage = finder.castView(view, R.id.userProfilePic, "field 'profileImage'");
        // Each listener is a new instance built from this binder and this particular holder, so
        // one is created per bound row.
        view.setOnClickListener(new FeedProfileImageClickListener(this, target));

        view = finder.findRequiredView(source, R.id.buzzImage, "field 'buzzImage' and method 'onImageClick'");
        target.buzzImage = finder.castView(view, R.id.buzzImage, "field 'buzzImage'");
        view.setOnClickListener(new FeedImageClickListener(this, target));

        // Views with no click handler are found and cast in one expression, because nothing needs
        // the raw view afterwards.
        target.userName = finder.castView(finder.findRequiredView(source, R.id.userName, "field 'userName'"), R.id.userName, "field 'userName'");
        target.status = finder.castView(finder.findRequiredView(source, R.id.buzzStatus, "field 'status'"), R.id.buzzStatus, "field 'status'");
        target.placeName = finder.castView(finder.findRequiredView(source, R.id.buzzLocation, "field 'placeName'"), R.id.buzzLocation, "field 'placeName'");
        target.imageCount = finder.castView(finder.findRequiredView(source, R.id.imageCount, "field 'imageCount'"), R.id.imageCount, "field 'imageCount'");
        target.buzzDescription = finder.castView(finder.findRequiredView(source, R.id.comment, "field 'buzzDescription'"), R.id.comment, "field 'buzzDescription'");
        target.buzzLikeCount = finder.castView(finder.findRequiredView(source, R.id.buzzLikeCount, "field 'buzzLikeCount'"), R.id.buzzLikeCount, "field 'buzzLikeCount'");
        target.buzzCommentCount = finder.castView(finder.findRequiredView(source, R.id.buzzCommentCount, "field 'buzzCommentCount'"), R.id.buzzCommentCount, "field 'buzzCommentCount'");

        view = finder.findRequiredView(source, R.id.extraComment, "field 'extraCommnt' and method 'onExtraCommentClick'");
        target.extraCommnt = finder.castView(view, R.id.extraComment, "field 'extraCommnt'");
        view.setOnClickListener(new FeedExtraCommentClickListener(this, target));

        target.likeStatus = finder.castView(finder.findRequiredView(source, R.id.buzzLikes, "field 'likeStatus'"), R.id.buzzLikes, "field 'likeStatus'");

        view = finder.findRequiredView(source, R.id.bookMark, "field 'bookMark' and method 'onBookmark'");
        target.bookMark = finder.castView(view, R.id.bookMark, "field 'bookMark'");
        view.setOnClickListener(new FeedBookmarkClickListener(this, target));

        view = finder.findRequiredView(source, R.id.likersView, "field 'likersView' and method 'onLikesViewClick'");
        target.likersView = finder.castView(view, R.id.likersView, "field 'likersView'");
        view.setOnClickListener(new FeedLikesViewClickListener(this, target));

        view = finder.findRequiredView(source, R.id.placeLayout, "field 'placeLayout' and method 'onPlaceClick'");
        target.placeLayout = finder.castView(view, R.id.placeLayout, "field 'placeLayout'");
        view.setOnClickListener(new FeedPlaceClickListener(this, target));

        // From here on, views are looked up only to attach a listener. No holder field refers to
        // them, so unbind has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.feedbuzzLikeLayout, "method 'onLikeLayoutClick'");
        view.setOnClickListener(new FeedLikeLayoutClickListener(this, target));

        view = finder.findRequiredView(source, R.id.feedBuzzCommentLayout, "method 'onCommentClick'");
        view.setOnClickListener(new FeedCommentClickListener(this, target));

        view = finder.findRequiredView(source, R.id.buzzShare, "method 'onShare'");
        view.setOnClickListener(new FeedShareClickListener(this, target));

        view = finder.findRequiredView(source, R.id.buzzMore, "method 'onMoreClick'");
        view.setOnClickListener(new FeedMoreClickListener(this, target));

    }

    /**
     * Clears every field that bind filled, so the holder no longer refers to its views. The click
     * listeners set in bind stay on the views themselves.
     */
    @Override
    public void unbind(FeedBuzzListAdapter.ViewHolder target) {
        target.profileImage = null;
        target.buzzImage = null;
        target.userName = null;
        target.status = null;
        target.placeName = null;
        target.imageCount = null;
        target.buzzDescription = null;
        target.buzzLikeCount = null;
        target.buzzCommentCount = null;
        target.extraCommnt = null;
        target.likeStatus = null;
        target.bookMark = null;
        target.likersView = null;
        target.placeLayout = null;
    }
}
