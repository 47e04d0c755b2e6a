/*
 * Binds the detail screen's video player, name label and WebView fields to their views by id. On
 * unbind it sets them back to null, so the binding no longer refers to the activity.
 */
package irc.cn.com.irchospital.me.wearingguide.detail;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jzvd.JzvdStd;

import com.tencent.smtt.sdk.WebView;

import irc.cn.com.irchospital.R;

public class WearingGuideDetailActivity_ViewBinding implements Unbinder {
  private WearingGuideDetailActivity target;

  public WearingGuideDetailActivity_ViewBinding(WearingGuideDetailActivity target) {
    // The default source is the window's decor view, so the layout must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public WearingGuideDetailActivity_ViewBinding(WearingGuideDetailActivity target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view has another type, and the message names
    // the field.
    target.videoplayer = Utils.findRequiredViewAsType(source, R.id.videoplayer, "field 'videoplayer'", JzvdStd.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.wvDetail = Utils.findRequiredViewAsType(source, R.id.wv_detail, "field 'wvDetail'", WebView.class);
  }

  @Override
  public void unbind() {
    WearingGuideDetailActivity target = this.target;
    // Unbinding twice throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoplayer = null;
    target.tvName = null;
    target.wvDetail = null;
  }
}
