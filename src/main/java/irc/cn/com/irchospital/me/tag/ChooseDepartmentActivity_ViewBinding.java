/*
 * Binds rv1 and rv2 of ChooseDepartmentActivity to their layout RecyclerViews, searching the decor
 * view unless a root is given, and releases both on unbind.
 */
package irc.cn.com.irchospital.me.tag;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import irc.cn.com.irchospital.R;

public class ChooseDepartmentActivity_ViewBinding implements Unbinder {
    private ChooseDepartmentActivity target;

    public ChooseDepartmentActivity_ViewBinding(ChooseDepartmentActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ChooseDepartmentActivity_ViewBinding(ChooseDepartmentActivity target, View source) {
        this.target = target;

        target.rv1 = Utils.findRequiredViewAsType(source, R.id.rv1, "field 'rv1'", RecyclerView.class);
        target.rv2 = Utils.findRequiredViewAsType(source, R.id.rv2, "field 'rv2'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ChooseDepartmentActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv1 = null;
        target.rv2 = null;
    }
}
