package irc.cn.com.irchospital.home.common.callback;

/**
 * 加载刷新监听器.
 */
public interface OnRefreshListener {
    /**
     * 开始刷新.
     */
    void startRefresh();

    /**
     * 结束刷新.
     */
    void finishRefresh();
}
