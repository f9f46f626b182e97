// Stand-in for MZBanner's MZHolderCreator (com.zhouwei.mzbanner), which no registry serves under this
// package: MZBannerView asks it for one holder per page.
package com.zhouwei.mzbanner.holder;

public interface MZHolderCreator<VH extends MZViewHolder> {

    VH createViewHolder();
}
