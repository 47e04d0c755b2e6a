/*
 * Connects the list activity's recycler view and refresh layout fields to the views with their
 * ids, and clears them again on unbind.
 */
package irc.cn.com.irchospital.community.qa;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import irc.cn.com.irchospital.R;

public class QAListActivity_ViewBinding implements Unbinder {
    private QAListActivity target;

    public QAListActivity_ViewBinding(QAListActivity target) {
        // With no root given, lookups start from the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public QAListActivity_ViewBinding(QAListActivity target, View source) {
        this.target = target;

        target.rvQa = Utils.findRequiredViewAsType(source, R.id.rv_qa, "field 'rvQa'", RecyclerView.class);
        target.srlQa = Utils.findRequiredViewAsType(source, R.id.srl_qa, "field 'srlQa'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        QAListActivity target = this.target;
        // A second unbind fails, since the target reference is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvQa = null;
        target.srlQa = null;
    }
}
