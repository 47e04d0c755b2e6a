/*
 * Binds six clickable views of a HeaderCommunity layout to the header's single click handler,
 * using ButterKnife. The constructor looks up each view by id in the source view, keeps a
 * reference to it, and installs a DebouncingOnClickListener that forwards the clicked view to
 * target.onViewClicked. unbind later detaches every listener and drops every reference, so it must
 * run after the constructor and only once.
 */
package irc.cn.com.irchospital.community;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import irc.cn.com.irchospital.R;

public class HeaderCommunity_ViewBinding implements Unbinder {
  private HeaderCommunity target;

  /**
   * Each view is kept in a field only so that unbind can remove its listener later.
   */
  private View clRewardQaView;

  private View clFindDoctorView;

  private View llVideoView;

  private View llAudioView;

  private View llArticleView;

  private View llQaView;

  /**
   * source is the root that is searched for every id. findRequiredView throws if an id is not
   * found in it, so all six views must exist in the inflated header layout.
   */
  public HeaderCommunity_ViewBinding(final HeaderCommunity target, View source) {
    this.target = target;

    View view;
    // All six views forward to the same onViewClicked method, so the target has to tell them apart
    // by the clicked view's id.
    view = Utils.findRequiredView(source, R.id.cl_reward_qa, "method 'onViewClicked'");
    clRewardQaView = view;
    // The debouncing listener ignores a second click that arrives right after the first, so a
    // double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_find_doctor, "method 'onViewClicked'");
    clFindDoctorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_video, "method 'onViewClicked'");
    llVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_audio, "method 'onViewClicked'");
    llAudioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_article, "method 'onViewClicked'");
    llArticleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_qa, "method 'onViewClicked'");
    llQaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is cleared first, so a second call to unbind fails here with
    // IllegalStateException before it touches the fields, which are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    clRewardQaView.setOnClickListener(null);
    clRewardQaView = null;
    clFindDoctorView.setOnClickListener(null);
    clFindDoctorView = null;
    llVideoView.setOnClickListener(null);
    llVideoView = null;
    llAudioView.setOnClickListener(null);
    llAudioView = null;
    llArticleView.setOnClickListener(null);
    llArticleView = null;
    llQaView.setOnClickListener(null);
    llQaView = null;
  }
}
