/*
 * Binds SelfTestActivity's progressBar and webView fields to the progressbar and webview views of
 * its layout, and clears them on unbind.
 */
package irc.cn.com.irchospital.assistant;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import irc.cn.com.irchospital.R;

public class SelfTestActivity_ViewBinding implements Unbinder {
  private SelfTestActivity target;

  @UiThread
  public SelfTestActivity_ViewBinding(SelfTestActivity target) {
    // Searches from the decor view, so lookups succeed only once the activity's content is in
    // place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelfTestActivity_ViewBinding(SelfTestActivity target, View source) {
    this.target = target;

    // Fails with an exception naming the field if the id is missing or is not a ProgressBar.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressBar'", ProgressBar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelfTestActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call throw.
    this.target = null;

    target.progressBar = null;
    target.webView = null;
  }
}
