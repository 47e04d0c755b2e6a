/*
 * Wires the scan screen's light, my and album buttons so that each click calls the activity's
 * onViewClicked, and detaches them on unbind. The one-argument constructor binds against the
 * window's decor view, so the content view must already be set when it runs.
 */
package irc.cn.com.irchospital.common.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import irc.cn.com.irchospital.R;

public class ScanBarCodeActivity_ViewBinding implements Unbinder {
    private ScanBarCodeActivity target;

    /**
     * Each button is kept so that unbind can remove its listener.
     */
    private View view7f0900c2;
    private View view7f0900c3;
    private View view7f0900c1;

    @UiThread
    public ScanBarCodeActivity_ViewBinding(ScanBarCodeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ScanBarCodeActivity_ViewBinding(final ScanBarCodeActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btn_scan_light, "method 'onViewClicked'");
        view7f0900c2 = view;
        // The debouncing listener ignores repeat clicks that arrive before the previous click has
        // been handled, so rapid taps call onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_scan_my, "method 'onViewClicked'");
        view7f0900c3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_scan_album, "method 'onViewClicked'");
        view7f0900c1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Unbind runs once per binding; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        view7f0900c2.setOnClickListener(null);
        view7f0900c2 = null;
        view7f0900c3.setOnClickListener(null);
        view7f0900c3 = null;
        view7f0900c1.setOnClickListener(null);
        view7f0900c1 = null;
    }
}
