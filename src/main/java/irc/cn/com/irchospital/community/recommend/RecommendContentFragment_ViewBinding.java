/*
 * Connects the fragment's list and refresh-layout fields to the views with ids rv_recommend and
 * srl_recommend in the inflated layout, and clears them again on unbind.
 */
package irc.cn.com.irchospital.community.recommend;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import irc.cn.com.irchospital.R;

public class RecommendContentFragment_ViewBinding implements Unbinder {
  private RecommendContentFragment target;

  public RecommendContentFragment_ViewBinding(RecommendContentFragment target, View source) {
    this.target = target;

    // Throws if a view is missing or has the wrong type.
    target.rvRecommend = Utils.findRequiredViewAsType(source, R.id.rv_recommend, "field 'rvRecommend'", RecyclerView.class);
    target.srlRecommend = Utils.findRequiredViewAsType(source, R.id.srl_recommend, "field 'srlRecommend'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    RecommendContentFragment target = this.target;
    // A second unbind throws, because the first one drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvRecommend = null;
    target.srlRecommend = null;
  }
}
