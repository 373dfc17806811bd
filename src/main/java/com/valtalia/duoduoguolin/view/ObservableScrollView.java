/*
 * ScrollView that forwards every change of its scroll position to one optional listener, after
 * ScrollView's own handling.
 */
package com.valtalia.duoduoguolin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 可监听滚动的 ScrollView
 */
public class ObservableScrollView extends ScrollView {

    /**
     * Only one listener is kept: setting another replaces it, and setting null stops the
     * forwarding.
     */
    private ScrollListener scrollListener;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        // super runs first so that the view's own scroll handling is done before the listener is
        // told. x and y are the new offsets; oldX and oldY are the previous ones.
        super.onScrollChanged(x, y, oldX, oldY);
        if (scrollListener != null) {
            scrollListener.onScrollChanged(this, x, y, oldX, oldY);
        }
    }

    public interface ScrollListener {
        void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldX, int oldY);
    }
}
