package com.obrerio.ui.fragments;

import com.swipe.dismiss.SwipeDismissTouchListener;
import com.swipe.dismiss.adapter.ViewAdapter;

class TodoItemActionListener implements SwipeDismissTouchListener.DismissCallbacks<ViewAdapter> {
    final TodoFragment fragment;

    TodoItemActionListener(TodoFragment fragment) {
        this.fragment = fragment;
    }

    // Removes the todo at the swiped position
    @Override
    public void onDismiss(ViewAdapter item, int itemPosition) {
        // The list row order must match the cursor row order, because the swiped position is used
        // directly as the cursor index.
        fragment.cursor.moveToPosition(itemPosition);
        fragment.removeTodo(fragment.cursor.getInt(fragment.cursor.getColumnIndex("todo_id")));
    }

    @Override
    public boolean canDismiss(int itemPosition) {
        return true;
    }
}
