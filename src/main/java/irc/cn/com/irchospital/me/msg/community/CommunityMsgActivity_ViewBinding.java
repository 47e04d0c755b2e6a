/*
 * Butter Knife view binder for CommunityMsgActivity. It finds the RecyclerView and the
 * SmartRefreshLayout by id in the activity's decor view and assigns them to the activity's
 * @BindView fields. unbind sets those fields back to null.
 */
package irc.cn.com.irchospital.me.msg.community;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import irc.cn.com.irchospital.R;

public class CommunityMsgActivity_ViewBinding implements Unbinder {
  private CommunityMsgActivity target;

  @UiThread
  public CommunityMsgActivity_ViewBinding(CommunityMsgActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommunityMsgActivity_ViewBinding(CommunityMsgActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, and its message names the field.
    target.rvCommunityMsg = Utils.findRequiredViewAsType(source, R.id.rv_community_msg, "field 'rvCommunityMsg'", RecyclerView.class);
    target.srlCommunityMsg = Utils.findRequiredViewAsType(source, R.id.srl_community_msg, "field 'srlCommunityMsg'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityMsgActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCommunityMsg = null;
    target.srlCommunityMsg = null;
  }
}
