/*
 * Sends the list and mark-read requests through the NetworkUtils singleton and reports the results
 * to a SystemMsgView. Each callback passes on the caller's isLoadMore flag or position unchanged,
 * so the view can apply the result to the right list state or row.
 */
package irc.cn.com.irchospital.me.msg.system;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import irc.cn.com.irchospital.common.utils.net.APIHelper;
import irc.cn.com.irchospital.common.utils.net.BaseResp;
import irc.cn.com.irchospital.common.utils.net.BaseRespCallback;
import irc.cn.com.irchospital.common.utils.net.NetworkUtils;

import java.util.List;

public class SystemMsgPresenter {
    private SystemMsgView view;

    public SystemMsgPresenter(SystemMsgView view) {
        this.view = view;
    }

    public void getSystemMsg(String params, boolean isLoadMore) {
        NetworkUtils.getInstance().get(APIHelper.URL_GET_MSG_SYSTEM, params, new BaseRespCallback() {
            @Override
            public void onSuccess(String data) {
                // The TypeToken keeps the generic List<SystemMsgBean> type so Gson can parse the
                // data field into beans.
                BaseResp<List<SystemMsgBean>> resp = new Gson().fromJson(data, new TypeToken<BaseResp<List<SystemMsgBean>>>() {
                }.getType());
                // A success result is dropped if the view reference is null.
                if (SystemMsgPresenter.this.view != null)
                    SystemMsgPresenter.this.view.getSystemMsgSuccess(resp.getData(), isLoadMore);
            }

            @Override
            public void onError(String msg) {
                if (SystemMsgPresenter.this.view != null)
                    SystemMsgPresenter.this.view.getSystemMsgFail(msg, isLoadMore);
            }
        });
    }

    public void updateMsgState(int position, String params) {
        // The server response body is not read; success alone means the message is marked read.
        NetworkUtils.getInstance().post(APIHelper.URL_UPDATE_MSG_STATE, params, new BaseRespCallback() {
            @Override
            public void onSuccess(String data) {
                if (SystemMsgPresenter.this.view != null)
                    SystemMsgPresenter.this.view.updateMsgStateSuccess(position);
            }

            @Override
            public void onError(String msg) {
                SystemMsgPresenter.this.view.updateMsgFail(msg);
            }
        });
    }
}
