package irc.cn.com.irchospital.common.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the older fragments: LazyFragment's context, loading dialog and account helpers, with
 * the view built by each subclass's own onCreateView (so no layout id here).
 */
public abstract class BaseFragment extends LazyFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initView(View rootView) {
    }
}
