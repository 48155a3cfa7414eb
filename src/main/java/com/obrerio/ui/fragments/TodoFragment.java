/*
 * Shows the user's to-do items from a Cursor that comes from a loader with id 1, switching between
 * the list, a progress bar and an empty-state view. The loader starts only when the page first
 * becomes visible. It is restarted after each change made here: a reminder toggle, an activation
 * toggle or a deletion. openTodoDetail, onReminderClick and toggleTodoActive all read the shared
 * cursor field at its current position, so the caller must move that cursor to the chosen row
 * first. onCreateView must run before any loader result is shown, because it binds the views,
 * inflates the empty-state stub and creates the adapter and the swipe and click listeners.
 */
package com.obrerio.ui.fragments;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obrerio.R;
import com.obrerio.analytics.AnalyticsTracker;
import com.obrerio.core.PreferenceHelper;
import com.obrerio.database.ReminderAlarms;
import com.obrerio.database.ReminderManager;
import com.obrerio.database.TodoDao;
import com.obrerio.database.TodoLoader;
import com.obrerio.services.notification.reminder.BuzzReminderService;
import com.obrerio.ui.activities.BuzzDetailActivity;
import com.obrerio.ui.activities.EventDetailActivity;
import com.obrerio.ui.activities.RecommendationActivity;
import com.obrerio.ui.adapters.TodoAdapter;
import com.obrerio.ui.views.ImageTextView;
import com.obrerio.util.AppUtils;
import com.obrerio.util.ToastUtils;
import com.swipe.dismiss.ItemClickTouchListener;
import com.swipe.dismiss.SwipeDismissTouchListener;
import com.swipe.dismiss.adapter.RecyclerViewSwipeAdapter;

/**
 * Fragment that shows to-do list to the user
 */
public class TodoFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Set by ButterKnife.bind in onCreateView and set back to null by ButterKnife.unbind in
     * onDestroyView.
     */
    @Bind(R.id.no_recommendation_view) ViewStub emptyView;
    @Bind(R.id.recommendationList) RecyclerView recommendList;
    @Bind(R.id.recommendationButton) TextView recommendationButton;
    @Bind(R.id.recommendationLoader) ProgressBar loader;

    /**
     * Inflated from the stub in onCreateView; updateViewState reads its children whenever
     * showEmpty is true, so it must be set before that call.
     */
    private View emptyStateView;
    private TodoAdapter adapter = null;
    /**
     * Holds the last cursor delivered to onLoadFinished. It is null until the first load, which is
     * how onCreateLoader decides whether to show the spinner.
     */
    Cursor cursor = null;
    /**
     * Makes the first visible hint call initLoader and every later one call restartLoader.
     */
    private boolean loaderStarted = false;
    private SwipeDismissTouchListener swipeTouchListener;

    /**
     * Updates the display (i.e. views) based on the give parameter
     * @param showTodos is the Todo list to be shown to user?
     * @param showEmpty is the empty view to be shown to user?
     * @param showLoading is the loader view to be shown to user?
     */
    private void updateViewState(boolean showTodos, boolean showLoading, boolean showEmpty){
        // The three flags are applied independently, so a caller can show any mix of the three
        // views.
        AppUtils.setVisible(recommendList, showTodos);
        AppUtils.setVisible(loader, showLoading);
        AppUtils.setVisible(emptyView, showEmpty);
        // The empty-state texts are set again on every call that shows the empty view.
        if(showEmpty) {
            ((ImageTextView) emptyStateView.findViewById(R.id.noResponseImage)).setText(
                    getResources().getString(R.string.bookmark));
            ((TextView) emptyStateView.findViewById(R.id.noResponseText)).setText(
                            "No items have been bookmarked yet");
        }
    }

    @OnClick(R.id.recommendationButton)
    void onRecommendation(){
        // Bound to the recommendation button through the view binder's click listener. It records
        // the click before opening RecommendationActivity.
        AnalyticsTracker tracker = new AnalyticsTracker(getActivity());
        tracker.trackEvent("TodoList", "Recommendations", "Click", "RecommendationButtonClicked");
        Intent recommendationIntent = new Intent(getActivity(), RecommendationActivity.class);
        startActivity(recommendationIntent);
    }

    /**
     * Opens the detail screen matching the type of the todo at the cursor's current position
     */
    final void openTodoDetail(){
        try{
            if(cursor.getInt(cursor.getColumnIndex("todo_type")) == 1) {
                Intent buzzIntent = new Intent(getActivity(), BuzzDetailActivity.class);
                buzzIntent.putExtra("FromServer", true);
                buzzIntent.putExtra("BuzzId", cursor.getInt(
                        cursor.getColumnIndex("todo_type_id")));
                startActivity(buzzIntent);
            }else{
                Intent eventIntent = new Intent(getActivity(), EventDetailActivity.class);
                eventIntent.putExtra("event_id", cursor.getInt(cursor.getColumnIndex(
                        "todo_type_id")));
                startActivity(eventIntent);
            }
        }catch(Exception ex){
            // Any exception, such as one caused by a null cursor, is only logged, and the tap
            // opens nothing.
            Log.e("Error on item click", "Error: " + ex.getMessage());
        }
    }

    /**
     * This method gets the status of reminder and toggles it based on above.
     */
    final void onReminderClick(){
        // All four values come from the cursor's current row; the caller must have positioned the
        // cursor there.
        int reminderStatus = cursor.getInt(cursor.getColumnIndex("reminder_status"));
        int todoId = cursor.getInt(cursor.getColumnIndex("todo_id"));
        int activeStatus = cursor.getInt(cursor.getColumnIndex
                ("todo_activation_status"));

        int todoType = cursor.getInt(cursor.getColumnIndex("todo_type"));
        if(activeStatus == 1){
            switch (todoType) {
                case 1:
                    if (reminderStatus == 1) {
                        AnalyticsTracker tracker = new AnalyticsTracker(getActivity());
                        tracker.trackEvent("TodoList", "Recommendations",
                                "BuzzReminder", "Disabled");
                        ReminderManager.stopTodoReminders(todoId, getActivity());
                    } else {
                        AnalyticsTracker tracker = new AnalyticsTracker(getActivity());
                        tracker.trackEvent("TodoList", "Recommendations",
                                "BuzzReminder", "Enabled");
                        ReminderManager.startTodoReminders(todoId, getActivity());
                    }

                    break;
                case 2:
                    if (reminderStatus == 1) {
                        AnalyticsTracker tracker = new AnalyticsTracker(getActivity());
                        tracker.trackEvent("TodoList", "Recommendations",
                                "EventReminder", "Disabled");
                        ReminderManager.dismissReminder(todoId, getActivity());
                    } else {
                        AnalyticsTracker tracker = new AnalyticsTracker(getActivity());
                        tracker.trackEvent("TodoList", "Recommendations",
                                "EventReminder", "Enabled");
                        ReminderManager.scheduleTodoReminder(todoId, getActivity());
                    }
                    break;
            }
        }else{
            ToastUtils.showToast(getActivity(), "This todo has been marked completed");
            AnalyticsTracker tracker = new AnalyticsTracker(getActivity());
            tracker.trackEvent("TodoList", "Recommendations", "ReminderStatus", "Completed");
        }
        // Reloads the list so the row shows its new reminder state. The loader id 1 must match the
        // one used in setUserVisibleHint.
        getActivity().getSupportLoaderManager().restartLoader(1, null, this);
    }

    /**
     * This method gets the activation status of todo item and toggles it.
     */
    final void toggleTodoActive(){

        // The flip maps 1 to 0 and any other stored value to 1, so 0 or an unexpected 2 both
        // become active.
        int todoId = cursor.getInt(cursor.getColumnIndex("todo_id"));
        int active = cursor.getInt(cursor.getColumnIndex
                ("todo_activation_status"));

        int newStatus;
        if(active == 1)
            newStatus = 0;
        else
            newStatus = 1;
        // The DAO is opened and closed around this single write.
        TodoDao todoDao = new TodoDao(getActivity());
        todoDao.open();
        todoDao.setActivationStatus(todoId, newStatus);
        todoDao.close();

        if(newStatus == 0){//If Todo is being marked inactive
            if (cursor.getInt(cursor.getColumnIndex("reminder_status")) == 1){
                if(cursor.getInt(cursor.getColumnIndex
                        ("todo_type")) == 1){
                    AnalyticsTracker tracker = new AnalyticsTracker(getActivity());
                    tracker.trackEvent("TodoList", "Recommendations",
                            "BuzzReminder", "Disabled by check");
                    ReminderManager.stopTodoReminders(todoId, getActivity());
                }else{
                    AnalyticsTracker tracker = new AnalyticsTracker(getActivity());
                    tracker.trackEvent("TodoList", "Recommendations",
                            "EventReminder", "Disabled by checked");
                    ReminderManager.dismissReminder(todoId, getActivity());
                }
            }
            AnalyticsTracker tracker = new AnalyticsTracker(getActivity());
            tracker.trackEvent("TodoList", "Recommendations", "ActiveStatus", "Disabled");
        }

        else{
            SharedPreferences defaultSharedPreferences =
                    PreferenceHelper.getPreferences(getActivity());
            if(!defaultSharedPreferences.getBoolean("reminder_service", false)){
                getActivity().startService(new Intent(getActivity(), BuzzReminderService.class));
                PreferenceHelper.getPreferences(getActivity())
                        .edit().putBoolean("reminder_service", true).commit();
            }
            AnalyticsTracker tracker = new AnalyticsTracker(getActivity());
            tracker.trackEvent("TodoList", "Recommendations", "ActiveStatus", "Enabled");
        }
        // Reloads the list so the row shows its new activation state.
        getActivity().getSupportLoaderManager().restartLoader(1, null, this);
    }

    /**
     * Handles the case when undo option has been clicked by the user
     */
    final void onSwipeUndo(){
        AnalyticsTracker tracker = new AnalyticsTracker(getActivity());
        tracker.trackEvent("TodoList", "Swiped", "Click", "Undo");
        // Undo is passed to the swipe listener created in onCreateView; onCreateView must have run
        // first.
        swipeTouchListener.undo();
    }

    /**
     * Handles the case when delete option has been clicked by the user
     */
    final void onSwipeDelete() {
        AnalyticsTracker tracker = new AnalyticsTracker(getActivity());
        tracker.trackEvent("TodoList", "Swiped", "Click", "Delete");
        // Tells the swipe listener to complete the dismissal it is holding.
        swipeTouchListener.dismissPending();
    }

    //Todo Dao methods
    /**
     * Deletes the todo item specified by given id
     * @param id is the Id of todo item to be deleted
     */
    void removeTodo(int id){
        // A local cursor for this one row is used here; it shadows the shared cursor field, so the
        // list cursor is not moved.
        TodoDao todoDao = new TodoDao(getActivity());
        todoDao.open();
        Cursor cursor = todoDao.getTodo(id);
        // The id must name an existing row, because the reads below assume moveToFirst landed on
        // it.
        cursor.moveToFirst();
        // The alarm is cancelled with reminder_id before the row is deleted, because that id can
        // no longer be read once the row is gone.
        if(cursor.getInt(cursor.getColumnIndex("reminder_status")) == 1){
            ReminderAlarms.cancelReminder(getActivity(),
                    cursor.getInt(cursor.getColumnIndex("reminder_id")),
                    PreferenceHelper.getAlarmManager(getActivity()));
        }
        todoDao.deleteTodo(id);
        // The cursor and the DAO are closed only after the delete, since both are used up to that
        // point.
        cursor.close();
        todoDao.close();
        getActivity().getSupportLoaderManager().restartLoader(1, null, this);
    }

    /*Data Loader methods*/
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // The spinner appears only before the first result, so later restarts keep the old list on
        // screen until new data arrives.
        if(cursor == null)
            updateViewState(false, true, false);
        return new TodoLoader(getActivity());
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    /**
     * Displays to-do list passed in the parameter
     * @param loader is the loader whose data is to be displayed
     * @param data is the cursor that is passed on to adapter to be displayed
     */
    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // Kept so the item action methods can read the row the user acted on.
        cursor = data;
        if(data.getCount() > 0){
            updateViewState(true, false, false);
            adapter.setCursor(data);
            AppUtils.showTutorialOnce(getActivity(), "todo_tutorial_shown",getString(R.string.todo_tut_with_buzzes_array));
        }
        else{
            updateViewState(false, false, true);
            AppUtils.showTutorialOnce(getActivity(), "todo_tutorial_shown",getString(R.string.todo_tut_without_buzzes_array));
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loading is deferred until the page becomes visible, and repeat visits refresh the data.
        // A hint given before the page is attached loads nothing yet.
        if(isVisibleToUser && getActivity() != null){
            if(!loaderStarted){
                loaderStarted = true;
                getActivity().getSupportLoaderManager().initLoader(1, null, this);
            }else{
                getActivity().getSupportLoaderManager().restartLoader(1, null, TodoFragment.this);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding must come before inflating the stub, and the stub must be inflated before any
        // updateViewState call that shows the empty view.
        View rootView = inflater.inflate(R.layout.fg_todo, container, false);
        ButterKnife.bind(this, rootView);
        emptyStateView = emptyView.inflate();
        recommendList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter starts with no cursor; onLoadFinished supplies one.
        adapter = new TodoAdapter(null);
        recommendList.setAdapter(adapter);
        swipeTouchListener = new SwipeDismissTouchListener(new RecyclerViewSwipeAdapter(recommendList), new TodoItemActionListener(this));
        recommendList.setOnTouchListener(swipeTouchListener);
        recommendList.addOnItemTouchListener(new ItemClickTouchListener(getActivity(), new TodoItemClickHandler(this)));
        // The same swipe listener also supplies the scroll listener; the cast requires that
        // listener to be a RecyclerView.OnScrollListener.
        recommendList.setOnScrollListener((RecyclerView.OnScrollListener) swipeTouchListener.getScrollListener());
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the bound view fields are cleared; the adapter, the swipe listener and the cursor
        // field keep their values.
        ButterKnife.unbind(this);
    }

}
