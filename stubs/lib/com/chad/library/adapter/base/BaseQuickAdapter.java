// Stand-in for BaseRecyclerViewAdapterHelper's BaseQuickAdapter, which no registry serves:
// the app's adapters inflate one layout per data item and fill it in convert; screens add
// header and footer views, swap or append data, listen to item and child clicks (positions
// counting data items only) and page in more data when the last item is shown.
package com.chad.library.adapter.base;

import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    private static final int TYPE_HEADER = 0x100000;
    private static final int TYPE_FOOTER = 0x200000;

    private final int layoutResId;
    private List<T> data;
    private final List<View> headers = new ArrayList<>();
    private final List<View> footers = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnItemClickListener onItemClickListener;
    OnItemChildClickListener onItemChildClickListener;
    private RequestLoadMoreListener loadMoreListener;
    private boolean loadMoreEnabled;
    private int askedAtSize;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return data;
    }

    public void setNewData(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
        askedAtSize = 0;
        notifyDataSetChanged();
    }

    public void replaceData(Collection<? extends T> data) {
        List<T> copy = new ArrayList<>(data);
        this.data.clear();
        this.data.addAll(copy);
        askedAtSize = 0;
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> newData) {
        data.addAll(newData);
        notifyDataSetChanged();
    }

    public void addHeaderView(View header) {
        detach(header);
        if (!headers.contains(header)) {
            headers.add(header);
        }
        notifyDataSetChanged();
    }

    public void removeHeaderView(View header) {
        if (headers.remove(header)) {
            detach(header);
            notifyDataSetChanged();
        }
    }

    public void addFooterView(View footer) {
        detach(footer);
        if (!footers.contains(footer)) {
            footers.add(footer);
        }
        notifyDataSetChanged();
    }

    public int getHeaderLayoutCount() {
        return headers.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        onItemChildClickListener = listener;
    }

    public void setEnableLoadMore(boolean enable) {
        loadMoreEnabled = enable;
    }

    /**
     * The RecyclerView argument is ignored in this stub, and no loading view is added as a last
     * item. BaseRecyclerViewAdapterHelper uses that RecyclerView and shows a load-more view at the
     * end of the list.
     */
    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        loadMoreListener = listener;
        loadMoreEnabled = true;
    }

    // Ends a page load: the list is drawn again, so that a last item bound after data
    // that grew meanwhile asks for the next page.
    public void loadMoreComplete() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return headers.size() + data.size() + footers.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headers.size()) {
            return TYPE_HEADER + position;
        }
        int footer = position - headers.size() - data.size();
        if (footer >= 0) {
            return TYPE_FOOTER + footer;
        }
        return 0;
    }

    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType >= TYPE_FOOTER) {
            return (K) new BaseViewHolder(footers.get(viewType - TYPE_FOOTER));
        }
        if (viewType >= TYPE_HEADER) {
            return (K) new BaseViewHolder(headers.get(viewType - TYPE_HEADER));
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        final K holder = (K) new BaseViewHolder(view);
        holder.adapter = this;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    int position = holder.getAdapterPosition() - getHeaderLayoutCount();
                    onItemClickListener.onItemClick(BaseQuickAdapter.this, v, position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        int index = position - headers.size();
        if (index < 0 || index >= data.size()) {
            return;
        }
        convert(holder, data.get(index));
        if (index == data.size() - 1) {
            askForMoreIfGrown();
        }
    }

    private void askForMoreIfGrown() {
        if (!loadMoreEnabled || loadMoreListener == null || data.size() <= askedAtSize) {
            return;
        }
        askedAtSize = data.size();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (loadMoreEnabled && loadMoreListener != null) {
                    loadMoreListener.onLoadMoreRequested();
                }
            }
        });
    }

    private static void detach(View view) {
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }
}
