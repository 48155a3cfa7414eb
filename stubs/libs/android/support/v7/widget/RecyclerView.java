package android.support.v7.widget;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in for the support library's RecyclerView: a vertical list, built on ListView, that
 * creates and binds view holders from its adapter, recycles them as it scrolls, tells its scroll
 * listener how far it moved, and passes touches to item touch listeners first.
 */
public class RecyclerView extends ListView {

    private LayoutManager layoutManager;
    private Adapter adapter;
    private final Map<View, ViewHolder> holders = new WeakHashMap<>();
    private final List<OnItemTouchListener> touchListeners = new ArrayList<>();
    private OnItemTouchListener active;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            items.notifyDataSetChanged();
        }
    };
    private final BaseAdapter items = new BaseAdapter() {
        @Override
        public int getCount() {
            return adapter == null ? 0 : adapter.getItemCount();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = convertView == null ? null : holders.get(convertView);
            if (holder == null) {
                // View type is always 0 here; the library passes the adapter's
                // getItemViewType(position).
                holder = adapter.onCreateViewHolder(RecyclerView.this, 0);
                holders.put(holder.itemView, holder);
            }
            holder.position = position;
            adapter.onBindViewHolder(holder, position);
            return holder.itemView;
        }
    };

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDivider(null);
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        layoutManager.list = this;
    }

    public LayoutManager getLayoutManager() {
        return layoutManager;
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregister(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.register(observer);
        }
        super.setAdapter(items);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        super.setOnScrollListener(listener);
    }

    public void addOnItemTouchListener(OnItemTouchListener listener) {
        touchListeners.add(listener);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            active = null;
        }
        if (active != null) {
            active.onTouchEvent(this, event);
            return true;
        }
        for (OnItemTouchListener listener : touchListeners) {
            if (listener.onInterceptTouchEvent(this, event)) {
                active = listener;
                return true;
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /** How far the list is scrolled, estimated from its first visible item. */
    int scrollOffset() {
        View first = getChildAt(0);
        return first == null ? 0 : getFirstVisiblePosition() * first.getHeight() - first.getTop();
    }

    /** The support library's LayoutManager: it lays out and answers for one list. */
    public abstract static class LayoutManager {
        RecyclerView list;
    }

    /** Makes the list's view holders and binds them to its items. */
    public abstract static class Adapter<VH extends ViewHolder> {

        private final DataSetObservable observers = new DataSetObservable();

        public abstract int getItemCount();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public final void notifyDataSetChanged() {
            observers.notifyChanged();
        }

        void register(DataSetObserver observer) {
            observers.registerObserver(observer);
        }

        void unregister(DataSetObserver observer) {
            observers.unregisterObserver(observer);
        }
    }

    /** An item view and the adapter position it was last bound to. */
    public static class ViewHolder {

        public final View itemView;
        int position = -1;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            return position;
        }

        public final int getPosition() {
            return position;
        }
    }

    /**
     * Told when the list scrolls, with the distance moved since the last call, and with (0, 0)
     * when a layout changes the visible items; a layout that changes neither tells it nothing.
     */
    public abstract static class OnScrollListener implements AbsListView.OnScrollListener {

        private int lastOffset, lastFirst, lastCount;

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }

        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            onScrollStateChanged((RecyclerView) view, scrollState);
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            RecyclerView list = (RecyclerView) view;
            int offset = list.scrollOffset();
            if (offset != lastOffset || firstVisibleItem != lastFirst || visibleItemCount != lastCount) {
                // dx is always 0, and dy is estimated from item heights; the library reports exact
                // pixels moved.
                onScrolled(list, 0, offset - lastOffset);
            }
            lastOffset = offset;
            lastFirst = firstVisibleItem;
            lastCount = visibleItemCount;
        }
    }

    /** Sees the list's touches before the list does, and may take them over. */
    public interface OnItemTouchListener {
        boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event);

        void onTouchEvent(RecyclerView recyclerView, MotionEvent event);
    }
}
