package irc.cn.com.irchospital.common.fragment;

import android.os.Bundle;
import android.view.View;

/**
 * BaseFragment with template steps: after the subclass's view is created, the first onResume runs
 * initView (unless the subclass already ran it), initData and loadData. destroyView tells late
 * callbacks that the view is gone.
 */
public abstract class BaseFragment2 extends BaseFragment {

    protected boolean destroyView;
    private boolean viewInited;
    private boolean pending;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        destroyView = false;
        viewInited = false;
        pending = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pending) {
            pending = false;
            if (!viewInited) {
                initView();
            }
            initData();
            loadData();
        }
    }

    protected void initView() {
        viewInited = true;
    }

    protected void initData() {
    }

    protected void loadData() {
    }

    @Override
    public void onDestroyView() {
        destroyView = true;
        super.onDestroyView();
    }
}
