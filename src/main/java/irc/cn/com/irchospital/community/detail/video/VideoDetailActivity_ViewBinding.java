/*
 * Extends the community detail binding with the video player. The super constructor binds the
 * shared detail views first, then videoplayer is bound as a JzvdStd. unbind clears the player
 * field before calling super.unbind, so the shared views are released after it.
 */
package irc.cn.com.irchospital.community.detail.video;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import cn.jzvd.JzvdStd;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.community.detail.CommunityDetailActivity_ViewBinding;

/** Binds VideoDetailActivity's views by hand (no annotation processor runs). */
public class VideoDetailActivity_ViewBinding extends CommunityDetailActivity_ViewBinding {
  private VideoDetailActivity target;

  @UiThread
  public VideoDetailActivity_ViewBinding(VideoDetailActivity target) {
    // Uses the window's decor view as the root for the lookups, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoDetailActivity_ViewBinding(VideoDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if R.id.videoplayer is missing or is not a JzvdStd.
    target.videoplayer = Utils.findRequiredViewAsType(source, R.id.videoplayer, "field 'videoplayer'", JzvdStd.class);
  }

  @Override
  public void unbind() {
    VideoDetailActivity target = this.target;
    // A repeated unbind throws here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoplayer = null;

    super.unbind();
  }
}
