// Stand-in for MZBannerView's MZHolderCreator, which no registry serves: the app hands
// one to the banner, which asks it for a new holder per page.
package com.zhouwei.mzbanner.holder;

public interface MZHolderCreator<VH extends MZViewHolder> {

    VH createViewHolder();
}
