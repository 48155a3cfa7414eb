package android.support.v7.widget;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.ViewGroup;

/**
 * Stand-in for RecyclerView's Adapter under its shrunk name br: a() item count, a(parent, type)
 * creates a holder, a(holder, position) binds it, c() tells the list that the data changed.
 */
public abstract class br {

    private final DataSetObservable observers = new DataSetObservable();

    public abstract int a();

    public abstract co a(ViewGroup parent, int viewType);

    public abstract void a(co holder, int position);

    /** notifyDataSetChanged */
    public void c() {
        observers.notifyChanged();
    }

    void register(DataSetObserver observer) {
        observers.registerObserver(observer);
    }

    void unregister(DataSetObserver observer) {
        observers.unregisterObserver(observer);
    }
}
