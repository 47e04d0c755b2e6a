/*
 * Generated ButterKnife binding that fills the activity's RecyclerView and SmartRefreshLayout
 * fields by id, and nulls them again in unbind. The single-argument constructor searches the
 * window's decor view, so it must run after the content view has been set.
 */
package irc.cn.com.irchospital.community.categorylist;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import irc.cn.com.irchospital.R;

public class CategoryContentListActivity_ViewBinding implements Unbinder {
  private CategoryContentListActivity target;

  public CategoryContentListActivity_ViewBinding(CategoryContentListActivity target) {
    // The decor view holds the whole window, so any id in the content layout can be found through
    // it.
    this(target, target.getWindow().getDecorView());
  }

  public CategoryContentListActivity_ViewBinding(CategoryContentListActivity target, View source) {
    this.target = target;

    target.rvArticle = Utils.findRequiredViewAsType(source, R.id.rv_article, "field 'rvArticle'", RecyclerView.class);
    target.srlCategoryContent = Utils.findRequiredViewAsType(source, R.id.srl_category_content, "field 'srlCategoryContent'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CategoryContentListActivity target = this.target;
    // A second unbind throws, because the target was already cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvArticle = null;
    target.srlCategoryContent = null;
  }
}
