/*
 * Binds CommunityDetailActivity's comment list, bottom bar, comment frame, comment box and count
 * text into its fields, and sends the clicks of six views to its single onViewClicked, which has
 * to tell them apart by view id. unbind sets the bound fields to null and removes every listener;
 * calling it a second time throws.
 */
package irc.cn.com.irchospital.community.detail;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import irc.cn.com.irchospital.R;

/** Binds CommunityDetailActivity's views and clicks by hand (no annotation processor runs). */
public class CommunityDetailActivity_ViewBinding implements Unbinder {
  private CommunityDetailActivity target;

  /**
   * Listeners are removed through these saved views, because share, write, publish and the comment
   * icon have no field on the target.
   */
  private View ivCollectView;

  private View ivThumbUpView;

  private View ivShareView;

  private View tvWriteCommentView;

  private View tvPublishCommentView;

  private View ivCommentView;

  @UiThread
  public CommunityDetailActivity_ViewBinding(CommunityDetailActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommunityDetailActivity_ViewBinding(final CommunityDetailActivity target, View source) {
    this.target = target;

    View view;
    target.rvComment = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'rvComment'", RecyclerView.class);
    // The description names both the field and the method, so a missing id reports both uses in
    // the exception message.
    view = Utils.findRequiredView(source, R.id.iv_collect, "field 'ivCollect' and method 'onViewClicked'");
    // castView checks that the view found is an ImageView and throws with the id and field name if
    // it is not.
    target.ivCollect = Utils.castView(view, R.id.iv_collect, "field 'ivCollect'", ImageView.class);
    ivCollectView = view;
    // Debounced, so a rapid repeated tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_thumb_up, "field 'ivThumbUp' and method 'onViewClicked'");
    target.ivThumbUp = Utils.castView(view, R.id.iv_thumb_up, "field 'ivThumbUp'", ImageView.class);
    ivThumbUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlBottomToolBar = Utils.findRequiredViewAsType(source, R.id.rl_bottom_tool_bar, "field 'rlBottomToolBar'", RelativeLayout.class);
    target.etCommentContent = Utils.findRequiredViewAsType(source, R.id.et_comment_content, "field 'etCommentContent'", EditText.class);
    target.rlCommentFrame = Utils.findRequiredViewAsType(source, R.id.rl_comment_frame, "field 'rlCommentFrame'", RelativeLayout.class);
    target.tvCommentNum = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'tvCommentNum'", TextView.class);
    // Share has no field, only a click handler, so the saved view is the binding's only way to
    // reach it in unbind.
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'onViewClicked'");
    ivShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_write_comment, "method 'onViewClicked'");
    tvWriteCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Publishing a comment goes through the same onViewClicked as writing one; the handler must
    // distinguish the two by id.
    view = Utils.findRequiredView(source, R.id.tv_publish_comment, "method 'onViewClicked'");
    tvPublishCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_comment, "method 'onViewClicked'");
    ivCommentView = view;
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
    CommunityDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulled so the activity holds no bound views after unbind; code reading these fields
    // afterwards sees null.
    target.rvComment = null;
    target.ivCollect = null;
    target.ivThumbUp = null;
    target.rlBottomToolBar = null;
    target.etCommentContent = null;
    target.rlCommentFrame = null;
    target.tvCommentNum = null;

    // Clearing each listener drops the anonymous listener's reference to target.
    ivCollectView.setOnClickListener(null);
    ivCollectView = null;
    ivThumbUpView.setOnClickListener(null);
    ivThumbUpView = null;
    ivShareView.setOnClickListener(null);
    ivShareView = null;
    tvWriteCommentView.setOnClickListener(null);
    tvWriteCommentView = null;
    tvPublishCommentView.setOnClickListener(null);
    tvPublishCommentView = null;
    ivCommentView.setOnClickListener(null);
    ivCommentView = null;
  }
}
