// Stand-in for MZBannerView, which no registry serves: the app gives it a list of items
// and a holder creator, starts and pauses its turning, and listens to page clicks. This one
// keeps one page view per item, shows one at a time and turns to the next every 3 seconds
// on the main thread while started and attached.
package com.zhouwei.mzbanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages change here only on the timer, with no swiping and no indicator, whereas MZBannerView
 * pages through a ViewPager that the user can also swipe.
 */
public class MZBannerView<T> extends FrameLayout {

    private static final long TURN_DELAY_MS = 3000;

    private final List<View> pages = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Runnable turner = new Runnable() {
        @Override
        public void run() {
            if (!pages.isEmpty()) {
                showPage((current + 1) % pages.size());
            }
            mainHandler.postDelayed(this, TURN_DELAY_MS);
        }
    };
    private int current;
    private boolean started;
    private BannerPageClickListener pageClickListener;

    public MZBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("unchecked")
    public void setPages(List<T> datas, MZHolderCreator creator) {
        removeAllViews();
        pages.clear();
        current = 0;
        if (datas == null) {
            return;
        }
        for (int i = 0; i < datas.size(); i++) {
            MZViewHolder holder = creator.createViewHolder();
            View page = holder.createView(getContext());
            holder.onBind(getContext(), i, datas.get(i));
            ViewParent parent = page.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(page);
            }
            final int position = i;
            page.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (pageClickListener != null) {
                        pageClickListener.onPageClick(v, position);
                    }
                }
            });
            page.setVisibility(i == 0 ? View.VISIBLE : View.GONE);
            addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            pages.add(page);
        }
    }

    public void start() {
        started = true;
        mainHandler.removeCallbacks(turner);
        mainHandler.postDelayed(turner, TURN_DELAY_MS);
    }

    public void pause() {
        started = false;
        mainHandler.removeCallbacks(turner);
    }

    public void setBannerPageClickListener(BannerPageClickListener listener) {
        pageClickListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (started) {
            mainHandler.removeCallbacks(turner);
            mainHandler.postDelayed(turner, TURN_DELAY_MS);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        mainHandler.removeCallbacks(turner);
        super.onDetachedFromWindow();
    }

    private void showPage(int index) {
        pages.get(current).setVisibility(View.GONE);
        current = index;
        pages.get(current).setVisibility(View.VISIBLE);
    }

    public interface BannerPageClickListener {
        void onPageClick(View view, int position);
    }
}
