// Stand-in for the support library's RecyclerView (v7), which no registry serves: the app
// sets a LinearLayoutManager or GridLayoutManager and an Adapter, notifies it of changes and
// scrolls to a position. This one recycles nothing: it shows every item of its adapter at
// once, in a line or in rows of spanCount cells, inside a scroll view, and rebuilds and
// re-binds all of them whenever the adapter notifies.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends FrameLayout {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private LayoutManager layoutManager;
    private Adapter adapter;
    private FrameLayout scroller;
    private LinearLayout lines;
    private final List<View> itemViews = new ArrayList<>();

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        buildContainer();
    }

    public void setLayoutManager(LayoutManager layout) {
        layoutManager = layout;
        buildContainer();
        redraw();
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null && this.adapter.recyclerView == this) {
            this.adapter.recyclerView = null;
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.recyclerView = this;
        }
        redraw();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void smoothScrollToPosition(int position) {
        if (position < 0 || position >= itemViews.size()) {
            return;
        }
        View view = itemViews.get(position);
        int x = view.getLeft();
        int y = view.getTop();
        ViewParent parent = view.getParent();
        if (parent != lines && parent instanceof View) {
            x += ((View) parent).getLeft();
            y += ((View) parent).getTop();
        }
        if (scroller instanceof ScrollView) {
            ((ScrollView) scroller).smoothScrollTo(0, y);
        } else {
            ((HorizontalScrollView) scroller).smoothScrollTo(x, 0);
        }
    }

    private int orientation() {
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).orientation;
        }
        return VERTICAL;
    }

    private int spanCount() {
        if (layoutManager instanceof GridLayoutManager) {
            return Math.max(1, ((GridLayoutManager) layoutManager).spanCount);
        }
        return 1;
    }

    private boolean reversed() {
        return layoutManager instanceof LinearLayoutManager
                && ((LinearLayoutManager) layoutManager).reverseLayout;
    }

    private void buildContainer() {
        removeAllViews();
        boolean vertical = orientation() == VERTICAL;
        scroller = vertical ? new ScrollView(getContext()) : new HorizontalScrollView(getContext());
        lines = new LinearLayout(getContext());
        lines.setOrientation(vertical ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        scroller.addView(lines, vertical
                ? new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                : new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(scroller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @SuppressWarnings("unchecked")
    private void redraw() {
        lines.removeAllViews();
        itemViews.clear();
        if (adapter == null) {
            return;
        }
        boolean vertical = orientation() == VERTICAL;
        int span = spanCount();
        int lineIndex = reversed() ? 0 : -1;
        LinearLayout row = null;
        int count = adapter.getItemCount();
        for (int position = 0; position < count; position++) {
            // Unlike RecyclerView, which creates holders only for visible rows and recycles them,
            // this stub creates and binds a new holder for every item on each redraw.
            ViewHolder holder = adapter.onCreateViewHolder(this, adapter.getItemViewType(position));
            holder.position = position;
            adapter.onBindViewHolder(holder, position);
            View view = holder.itemView;
            ViewParent parent = view.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(view);
            }
            if (span == 1) {
                lines.addView(view, lineIndex);
            } else {
                if (position % span == 0) {
                    row = new LinearLayout(getContext());
                    row.setOrientation(vertical ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
                    row.setWeightSum(span);
                    lines.addView(row, lineIndex, vertical
                            ? new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                            : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
                }
                row.addView(view, vertical
                        ? new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)
                        : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 0, 1f));
            }
            itemViews.add(view);
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {

        /**
         * An adapter here remembers only the last view it was set on, whereas a RecyclerView
         * adapter notifies every view observing it.
         */
        RecyclerView recyclerView;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public final void notifyDataSetChanged() {
            if (recyclerView != null) {
                recyclerView.redraw();
            }
        }

        /**
         * All of these item-level notifications fall back to a full rebuild, where RecyclerView
         * updates and animates only the affected range.
         */
        public final void notifyItemInserted(int position) {
            notifyDataSetChanged();
        }

        public final void notifyItemRangeInserted(int positionStart, int itemCount) {
            notifyDataSetChanged();
        }

        public final void notifyItemRemoved(int position) {
            notifyDataSetChanged();
        }

        public final void notifyItemChanged(int position) {
            notifyDataSetChanged();
        }
    }

    public abstract static class ViewHolder {

        public final View itemView;
        int position = -1;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            return position;
        }

        public final int getLayoutPosition() {
            return position;
        }
    }

    /**
     * Empty in this stub. The real LayoutManager measures and positions the children; here only
     * the orientation, span count and reverse flag of its subclasses are read.
     */
    public abstract static class LayoutManager {
    }
}
