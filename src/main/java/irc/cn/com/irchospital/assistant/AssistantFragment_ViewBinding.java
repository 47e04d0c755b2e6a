/*
 * Binds the fragment's list, toolbar, refresh layout and title views from an inflated view into
 * the fragment's fields, and clears them again on unbind. The constructor needs a source view that
 * contains every listed id, and unbind may run only once per binding.
 */
package irc.cn.com.irchospital.assistant;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import irc.cn.com.irchospital.R;

public class AssistantFragment_ViewBinding implements Unbinder {
    /**
     * Held so unbind can reach the fragment; null marks the binding as already cleared.
     */
    private AssistantFragment target;

    @UiThread
    public AssistantFragment_ViewBinding(AssistantFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from source or the view is not of the given
        // class, and the quoted text names the field in that error.
        target.rvAssitant = Utils.findRequiredViewAsType(source, R.id.rv_assitant, "field 'rvAssitant'", RecyclerView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.srlAssitant = Utils.findRequiredViewAsType(source, R.id.srl_assitant, "field 'srlAssitant'", SwipeRefreshLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.rvTopToolbar = Utils.findRequiredViewAsType(source, R.id.rv_top_toolbar, "field 'rvTopToolbar'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        AssistantFragment target = this.target;
        // A second unbind fails here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvAssitant = null;
        target.toolbar = null;
        target.srlAssitant = null;
        target.tvTitle = null;
        target.rvTopToolbar = null;
    }
}
