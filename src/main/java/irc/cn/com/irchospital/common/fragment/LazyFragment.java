/*
 * Base fragment that holds back data loading until the page is actually shown. It inflates and
 * caches one root view. It then turns visibility signals from setUserVisibleHint, onResume and
 * onPause into calls to onFragmentLoad, onFirstLoadData and onFragmentLoadStop. The last
 * dispatched state is tracked so each change fires once, and onFirstLoadData runs only while
 * isDataLoaded is false. It also offers a shared progress dialog, empty views for quick adapters,
 * and login helpers backed by stored preferences.
 */
package irc.cn.com.irchospital.common.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.utils.SPUtil;
import irc.cn.com.irchospital.login.LoginNewActivity;

/**
 * Fragment基类
 *
 */
public abstract class LazyFragment extends Fragment {

    /**
     * 上下文
     */
    protected Context mContext;
    /**
     * Activity
     */
    protected Activity mActivity;
    /**
     * 系统提供的ProgressDialog
     */
    private ProgressDialog progressDialog;

    /**
     * The cached view is reused if onCreateView runs again, so initView receives the same view
     * each time and must tolerate repeated calls.
     */
    private View rootView = null; //缓存Fragment view


    private boolean isViewCreated = false; // 界面是否已创建完成
    private boolean isCurrentVisibleState = false; // 当前fragment可见状态
    /**
     * Only the base onFirstLoadData sets this, so an override must call super or set it itself;
     * otherwise loading repeats on every show.
     */
    public boolean isDataLoaded; // 是否已被加载过一次，第二次就不再去请求数据了

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
        }
        isViewCreated = true;
        initView(rootView);
        // Earlier setUserVisibleHint calls returned early because no view existed, so the hint is
        // replayed here to dispatch the first visible state.
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        }
        return rootView;
    }

    protected abstract int getLayoutId();

    /**
     * 初始化控件
     */
    protected abstract void initView(View rootView);


    /**
     * 显示加载进度
     *
     * @param msg
     */
    public void showProgressLoading(String msg) {
        if (progressDialog == null) {
            // The dialog is created once, on first use, with the attached context, so onAttach
            // must have run before this.
            progressDialog = new ProgressDialog(mContext, ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setCancelable(false);
        }
        progressDialog.setMessage(msg);
        progressDialog.show();
    }

    /**
     * 关闭进度窗
     */
    public void dismissProgressLoading() {
        if (isShowLoading()) {
            progressDialog.dismiss();
        }
    }

    /**
     * 判断加载进度是否在显示
     *
     * @return
     */
    public boolean isShowLoading() {
        return progressDialog != null && progressDialog.isShowing();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
        // The cast requires the host context to be an Activity.
        this.mActivity = (Activity) context;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isViewCreated) return; // 界面未被创建时直接返回，等界面创建完成会主动调用一次
        // 由不可见->可见
        if (!isCurrentVisibleState && isVisibleToUser) {
            dispatchUserVisibleHint(true);
        } else if (isCurrentVisibleState && !isVisibleToUser) { // 由可见->不可见
            dispatchUserVisibleHint(false);
        }
    }

    private void dispatchUserVisibleHint(boolean currentVisibleState) {
        this.isCurrentVisibleState = currentVisibleState;
        if (isCurrentVisibleState) {
            onFragmentLoad();
            if (!isDataLoaded) {
                onFirstLoadData();
            }
        } else {
            onFragmentLoadStop();
        }
    }

    /**
     * fragment可见时调用，主要是做一些刷新操作，切换到当前页面才自动刷新的操作
     */
    public void onFragmentLoad(){};
    /**
     * 显示第一屏数据，不是第二次就不再去请求数据了
     * 在这里实现Fragment数据的缓加载.
     */
    public void onFirstLoadData() {
        isDataLoaded = true;
    }

    /**
     * 不可见时调用
     */
    public void onFragmentLoadStop(){};

    @Override
    public void onResume() {
        super.onResume();
        // This covers coming back to the screen: the hint stayed true, but onPause had dispatched
        // the hidden state.
        if (getUserVisibleHint() && !isCurrentVisibleState) {
            dispatchUserVisibleHint(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Mirror of onResume, so leaving the screen counts as becoming invisible.
        if (getUserVisibleHint() && isCurrentVisibleState) {
            dispatchUserVisibleHint(false);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * The layout's own text and image are used unchanged.
     */
    protected void initEmptyView(BaseQuickAdapter adapter) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.empty_layout_by_img, null, false);
        TextView tvEmpty = (TextView) view.findViewById(R.id.tv_empty);
        ImageView ivEmpty = (ImageView) view.findViewById(R.id.iv_empty);

        adapter.setEmptyView(view);
    }

    protected void initEmptyView(BaseQuickAdapter adapter,int imageRes,String text) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.empty_layout_by_img, null, false);
        TextView tvEmpty = (TextView) view.findViewById(R.id.tv_empty);
        ImageView ivEmpty = (ImageView) view.findViewById(R.id.iv_empty);

        tvEmpty.setText(text);
        ivEmpty.setImageResource(imageRes);
        adapter.setEmptyView(view);
    }
    public int PAGE_SIZE = 10;


    /**
     * 获取用户id
     * @return
     */
    protected String getUserId() {
        // Returns an empty string when no uid is stored.
        return SPUtil.getString(mContext, "uid", "");
    }

    protected String getSession() {
        return SPUtil.getString(mContext, "session", "");
    }

    public final static int REQUEST_CODE_LOGIN = 10001;
    /**
     * 跳转登录界面
     */
    public void jumpLogin() {
        Intent mIntent = new Intent(mContext, LoginNewActivity.class);
        // The login result comes back to this fragment's onActivityResult with REQUEST_CODE_LOGIN.
        startActivityForResult(mIntent, REQUEST_CODE_LOGIN);
    }

    public boolean isLogin() {
        // The user counts as logged in when the saved session string is not empty.
        return SPUtil.getString(mContext,"session","").length()>0?true : false;
    }

}
