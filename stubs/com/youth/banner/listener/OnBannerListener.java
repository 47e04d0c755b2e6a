/* Stand-in for Banner 1.x (com.youth.banner, not served with this API): click listener. */
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
