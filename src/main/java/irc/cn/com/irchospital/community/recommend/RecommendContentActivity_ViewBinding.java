/*
 * Finds the tab layout and view pager by id for the recommendation activity and assigns them to
 * its fields. Unbind nulls those fields and the stored target.
 */
package irc.cn.com.irchospital.community.recommend;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import irc.cn.com.irchospital.R;

public class RecommendContentActivity_ViewBinding implements Unbinder {
    private RecommendContentActivity target;

    public RecommendContentActivity_ViewBinding(RecommendContentActivity target) {
        // The one-argument form searches from the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public RecommendContentActivity_ViewBinding(RecommendContentActivity target, View source) {
        this.target = target;

        // Each lookup is required, so a layout without this id fails here instead of leaving a
        // null field.
        target.tabRecommend = Utils.findRequiredViewAsType(source, R.id.tab_recommend, "field 'tabRecommend'", TabLayout.class);
        target.vpRecommend = Utils.findRequiredViewAsType(source, R.id.vp_recommend, "field 'vpRecommend'", ViewPager.class);
    }

    @Override
    public void unbind() {
        RecommendContentActivity target = this.target;
        // Unbinding twice throws because the target was already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabRecommend = null;
        target.vpRecommend = null;
    }
}
