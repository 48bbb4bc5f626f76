package com.dallavex.rc.UI;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.dallavex.rc.R;

/** Calls onLoad when a scroll ends on the last row, PullLoad when pulled down at the top. */
public class MyListViewUtils extends ListView implements AbsListView.OnScrollListener {
    /**
     * Header and footer share one layout. setLoading toggles only its tv_loading.
     */
    private final View header = inflate(getContext(), R.layout.list_loading, null);
    private final View footer = inflate(getContext(), R.layout.list_loading, null);
    private LoadListener loadListener;
    /**
     * One flag for both ends. A pull-down blocks the end-of-list load until loadComplete, and the
     * reverse.
     */
    private boolean isLoading;
    private float downY;

    public MyListViewUtils(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Not selectable: item click listeners cast every item.
        addHeaderView(header, null, false);
        addFooterView(footer, null, false);
        setOnScrollListener(this);
    }

    public void setLoadListener(LoadListener loadListener) {
        this.loadListener = loadListener;
    }

    private void setLoading(View view, boolean loading) {
        isLoading = loading;
        view.findViewById(R.id.tv_loading).setVisibility(loading ? VISIBLE : GONE);
    }

    public void loadComplete() {
        setLoading(header, false);
        setLoading(footer, false);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // A scroll over rows (none before the first page) that ends on the last one.
        if (scrollState == SCROLL_STATE_IDLE && getCount() > 2 && getLastVisiblePosition() >= getCount() - 2
                && !isLoading) {
            // getCount includes header and footer. With three rows the count is 5, and this fires
            // once position 3 or 4 is visible.
            setLoading(footer, true);
            // Never null-checked, so setLoadListener must come before the user can scroll or pull.
            loadListener.onLoad();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A pull counts when the finger lifts more than 60 dp below its down point with position 0
        // (the header) visible. At density 2 that is 120 px.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP && getFirstVisiblePosition() == 0 && !isLoading
                && ev.getY() - downY > 60 * getResources().getDisplayMetrics().density) {
            // Before the list's own handling, so that the scroll ending here does not also load more.
            setLoading(header, true);
            loadListener.PullLoad();
        }
        // The event is always passed on, so the list still scrolls.
        return super.onTouchEvent(ev);
    }

    /**
     * Both callbacks must end in loadComplete, or isLoading stays true and neither fires again.
     */
    public interface LoadListener {
        void onLoad();

        void PullLoad();
    }
}
