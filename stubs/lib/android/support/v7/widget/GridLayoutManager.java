// Stand-in for the support library's GridLayoutManager (v7), which no registry serves:
// the app only builds one to tell its RecyclerView to lay items out in rows of spanCount
// cells; the RecyclerView stand-in reads the span count and orientation from it.
package android.support.v7.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {

    final int spanCount;

    public GridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        if (spanCount < 1) {
            throw new IllegalArgumentException("span count must be at least 1: " + spanCount);
        }
        this.spanCount = spanCount;
    }
}
