/*
 * Looks up CommunityFragment's list and refresh layout by id and stores them in its fields, and
 * sends the search icon's clicks to onViewClicked. It must be built once the fragment's view
 * exists, and unbind must be called once when that view goes away.
 */
package irc.cn.com.irchospital.community;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import irc.cn.com.irchospital.R;

/** Binds CommunityFragment's views and clicks by hand (no annotation processor runs). */
public class CommunityFragment_ViewBinding implements Unbinder {
  private CommunityFragment target;

  /**
   * Kept so unbind can remove the click listener, since the search icon has no field on the
   * target.
   */
  private View ivSearchView;

  @UiThread
  public CommunityFragment_ViewBinding(final CommunityFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, so a layout
    // change that breaks this fails here.
    target.rvCommunity = Utils.findRequiredViewAsType(source, R.id.rv_community, "field 'rvCommunity'", RecyclerView.class);
    target.srlCommunityHome = Utils.findRequiredViewAsType(source, R.id.srlCommunityHome, "field 'srlCommunityHome'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'onViewClicked'");
    ivSearchView = view;
    // Debounced, so a rapid double tap on the search icon runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCommunity = null;
    target.srlCommunityHome = null;

    ivSearchView.setOnClickListener(null);
    ivSearchView = null;
  }
}
