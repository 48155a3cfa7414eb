package com.obrerio.ui.fragments;

import com.b.a.a.a_2;
import com.b.a.h;

class TodoItemActionListener implements h<a_2> {
    final TodoFragment fragment;

    TodoItemActionListener(TodoFragment fragment) {
        this.fragment = fragment;
    }

    // Removes the todo at the swiped position
    @Override
    public void a(a_2 item, int itemPosition) {
        fragment.cursor.moveToPosition(itemPosition);
        fragment.removeTodo(fragment.cursor.getInt(fragment.cursor.getColumnIndex("todo_id")));
    }

    /**
     * Returns true for every position, so any row can be swiped.
     */
    @Override
    public boolean a(int itemPosition) {
        return true;
    }
}
