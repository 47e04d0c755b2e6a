/*
 * Connects DiseaseTagActivity to its layout: the constructor looks up each required view by id and
 * stores it in the activity's fields, then attaches debouncing click listeners to the refresh and
 * clear views, both of which call onViewClicked. unbind undoes this by nulling those fields and
 * removing both listeners, and it can run only once per binding.
 */
package irc.cn.com.irchospital.me.tag.tag;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.lujun.androidtagview.TagContainerLayout;

import irc.cn.com.irchospital.R;

public class DiseaseTagActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind is caught.
   */
  private DiseaseTagActivity target;

  /**
   * Refresh view, kept so unbind can detach its listener.
   */
  private View view7f090643;

  /**
   * Clear view, kept for the same reason.
   */
  private View view7f09056c;

  /**
   * Binds against the activity's decor view, so the content view must already be set.
   */
  public DiseaseTagActivity_ViewBinding(DiseaseTagActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DiseaseTagActivity_ViewBinding(final DiseaseTagActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing id or a view of the wrong type fails here, with the field
    // named in the message.
    target.tgSelected = Utils.findRequiredViewAsType(source, R.id.tg_selected, "field 'tgSelected'", TagContainerLayout.class);
    target.llSelectedTag = Utils.findRequiredViewAsType(source, R.id.ll_selected_tag, "field 'llSelectedTag'", LinearLayout.class);
    target.tgCommonnTag = Utils.findRequiredViewAsType(source, R.id.tg_commonn_tag, "field 'tgCommonnTag'", TagContainerLayout.class);
    target.llCommonDisease = Utils.findRequiredViewAsType(source, R.id.ll_common_disease, "field 'llCommonDisease'", LinearLayout.class);
    target.tgMoreTag = Utils.findRequiredViewAsType(source, R.id.tg_more_tag, "field 'tgMoreTag'", TagContainerLayout.class);
    target.llMoreTag = Utils.findRequiredViewAsType(source, R.id.ll_more_tag, "field 'llMoreTag'", LinearLayout.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", SearchView.class);
    target.rvSearchHistory = Utils.findRequiredViewAsType(source, R.id.rv_search_history, "field 'rvSearchHistory'", RecyclerView.class);
    target.llSearchRecord = Utils.findRequiredViewAsType(source, R.id.ll_search_record, "field 'llSearchRecord'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_refresh, "method 'onViewClicked'");
    view7f090643 = view;
    // Both listeners pass on the clicked view, and onViewClicked tells them apart by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clear, "method 'onViewClicked'");
    view7f09056c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    DiseaseTagActivity target = this.target;
    // A second call to unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tgSelected = null;
    target.llSelectedTag = null;
    target.tgCommonnTag = null;
    target.llCommonDisease = null;
    target.tgMoreTag = null;
    target.llMoreTag = null;
    target.searchView = null;
    target.rvSearchHistory = null;
    target.llSearchRecord = null;

    view7f090643.setOnClickListener(null);
    view7f090643 = null;
    view7f09056c.setOnClickListener(null);
    view7f09056c = null;
  }
}
