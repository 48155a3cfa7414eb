package com.obrerio.ui.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class TodoRecommendationClickListener extends DebouncingOnClickListener {
    final TodoFragment$$ViewBinder binder;
    final TodoFragment fragment;

    TodoRecommendationClickListener(TodoFragment$$ViewBinder binder, TodoFragment fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View v) {
        fragment.onRecommendation();
    }
}
