// Stand-in for MZBannerView's MZViewHolder, which no registry serves: the app's banner
// holders build a page view and fill it with one item of the banner's data.
package com.zhouwei.mzbanner.holder;

import android.content.Context;
import android.view.View;

public interface MZViewHolder<T> {

    View createView(Context context);

    void onBind(Context context, int position, T data);
}
