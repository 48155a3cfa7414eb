/*
 * Binds the place buzz list, loader, empty-state stub and add button by id onto the fragment's
 * fields, each required, and hangs a PlaceAddBuzzClickListener on the add button. Unbind nulls all
 * four fields so no view outlives the fragment's view.
 */
package com.obrerio.ui.fragments;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.obrerio.R;

public class PlaceBuzzFragment$$ViewBinder<T extends PlaceBuzzFragment> implements ViewBinder<T> {

    @Override
    public void bind(Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.placeBuzzList, "field 'buzzList'");
        target.buzzList = finder.castView(view, R.id.placeBuzzList, "field 'buzzList'");
        view = finder.findRequiredView(source, R.id.placeBuzzLoader, "field 'loader'");
        target.loader = finder.castView(view, R.id.placeBuzzLoader, "field 'loader'");
        view = finder.findRequiredView(source, R.id.noPlaceBuzzStub, "field 'noBuzzStub'");
        target.noBuzzStub = finder.castView(view, R.id.noPlaceBuzzStub, "field 'noBuzzStub'");
        // One view serves both as the addbuzzButton field and as the click target, so this id has
        // to exist and cast to the field's type.
        view = finder.findRequiredView(source, R.id.addBuzz, "field 'addbuzzButton' and method 'onAddBuzz'");
        target.addbuzzButton = finder.castView(view, R.id.addBuzz, "field 'addbuzzButton'");
        view.setOnClickListener(new PlaceAddBuzzClickListener(this, target));
    }

    @Override
    public void unbind(T target) {
        target.buzzList = null;
        target.loader = null;
        target.noBuzzStub = null;
        target.addbuzzButton = null;
    }
}
