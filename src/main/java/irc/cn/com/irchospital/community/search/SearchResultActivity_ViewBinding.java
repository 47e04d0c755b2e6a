/*
 * Wires the search result screen. Six views are bound into the target's fields, and four clickable
 * views get debounced listeners that all call onViewClicked: back, clear, refresh and search. The
 * clickable views are looked up only to attach listeners and have no fields on the target, so they
 * are kept here for unbind. unbind nulls the six fields and then removes the four listeners.
 */
package irc.cn.com.irchospital.community.search;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SearchView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.lujun.androidtagview.TagContainerLayout;

import irc.cn.com.irchospital.R;

/** Binds SearchResultActivity's views and clicks by hand (no annotation processor runs). */
public class SearchResultActivity_ViewBinding implements Unbinder {
  private SearchResultActivity target;

  /**
   * These four views are held only here; the target has no fields for them.
   */
  private View ivBackView;

  private View tvClearView;

  private View tvRefreshView;

  private View tvSearchView;

  @UiThread
  public SearchResultActivity_ViewBinding(SearchResultActivity target) {
    // Uses the window's decor view as the lookup root, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchResultActivity_ViewBinding(final SearchResultActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if an id is missing or the view has another type, so the
    // layout must keep all six ids.
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", SearchView.class);
    target.tgTopTag = Utils.findRequiredViewAsType(source, R.id.tg_top_tag, "field 'tgTopTag'", TagContainerLayout.class);
    target.llSearchRecord = Utils.findRequiredViewAsType(source, R.id.ll_search_record, "field 'llSearchRecord'", LinearLayout.class);
    target.rvSearchHistory = Utils.findRequiredViewAsType(source, R.id.rv_search_history, "field 'rvSearchHistory'", RecyclerView.class);
    target.nsvTags = Utils.findRequiredViewAsType(source, R.id.nsv_tags, "field 'nsvTags'", NestedScrollView.class);
    target.rvSearchResult = Utils.findRequiredViewAsType(source, R.id.rv_search_result, "field 'rvSearchResult'", RecyclerView.class);
    // The message names only the method, because no field receives this view.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners call the same onViewClicked, which must branch on the clicked view's
        // id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clear, "method 'onViewClicked'");
    tvClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_refresh, "method 'onViewClicked'");
    tvRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
    tvSearchView = view;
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
    SearchResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind throw at the check above.
    this.target = null;

    target.searchView = null;
    target.tgTopTag = null;
    target.llSearchRecord = null;
    target.rvSearchHistory = null;
    target.nsvTags = null;
    target.rvSearchResult = null;

    // Clearing each listener drops the view's reference to the target through the anonymous class.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvClearView.setOnClickListener(null);
    tvClearView = null;
    tvRefreshView.setOnClickListener(null);
    tvRefreshView = null;
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
  }
}
