package com.obrerio.ui.fragments;

import android.view.View;

import com.obrerio.R;
import com.swipelist.callback.OnItemViewClickListener;

/**
 * Handle clicks on the list item i.e checked state and open detail
 *
 */

class TodoItemClickHandler implements OnItemViewClickListener {

    final TodoFragment todoFragment;

    TodoItemClickHandler(TodoFragment todoFragment) {
        this.todoFragment = todoFragment;
    }

    @Override
    public void onItemViewClick(View view, int position) {
        /*
          Move the cursor to the clicked item before acting on it
         */
        todoFragment.cursor.moveToPosition(position);

        // Each branch acts on the row the cursor was just moved to, so the move above must stay
        // first. Views with any other id are ignored.
        switch (view.getId()) {
            case R.id.itemChecked:
                todoFragment.toggleTodoActive();
                break;

            // Tapping either the name or the location opens the same detail screen.
            case R.id.itemName:
            case R.id.itemLocation:
                todoFragment.openTodoDetail();
                break;

            case R.id.itemAlarm:
                todoFragment.onReminderClick();
                break;

            case R.id.deleteTodo:
                todoFragment.onSwipeDelete();
                break;

            case R.id.undoDelete:
                todoFragment.onSwipeUndo();
                break;
        }

    }
}
