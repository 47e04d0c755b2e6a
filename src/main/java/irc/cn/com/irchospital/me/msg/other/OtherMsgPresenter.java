/*
 * Handles the network side of the shop notification screen. getOtherMsg chooses the logistics or
 * after-sales list URL from msgType, sends a GET, parses the body into
 * BaseResp<List<OtherMsgBean>>, and hands the data to the view with isLoadMore echoed back.
 * updateMsgState posts the read-state change and reports either the row position or an error.
 * Every callback is skipped once destroyView has cleared the view.
 */
package irc.cn.com.irchospital.me.msg.other;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import irc.cn.com.irchospital.common.utils.net.APIHelper;
import irc.cn.com.irchospital.common.utils.net.BaseResp;
import irc.cn.com.irchospital.common.utils.net.BaseRespCallback;
import irc.cn.com.irchospital.common.utils.net.NetworkUtils;

import java.util.List;

public class OtherMsgPresenter {

    private OtherMsgView view;

    public OtherMsgPresenter(OtherMsgView view) {
        this.view = view;
    }

    public void getOtherMsg(int msgType, String params, boolean isLoadMore) {
        String url;
        // The same rule as the activity applies: 0 means logistics, and any other value means
        // after-sales.
        if (msgType == 0) {
            url = APIHelper.URL_GET_LOGISTICS_MSG;
        } else {
            url = APIHelper.URL_GET_AFTER_SALE_MSG;
        }
        NetworkUtils.getInstance().get(url, params, new BaseRespCallback() {
            @Override
            public void onSuccess(String response) {
                BaseResp<List<OtherMsgBean>> resp = new Gson().fromJson(response, new TypeToken<BaseResp<List<OtherMsgBean>>>() {
                }.getType());
                if (view != null) {
                    view.getOtherMsgSuccess(resp.getData(), isLoadMore);
                }
            }

            @Override
            public void onError(String msg) {
                if (view != null) {
                    view.getOtherMsgFail(msg, isLoadMore);
                }
            }
        });
    }

    /**
     * 修改消息状态
     *
     * @param params
     */
    public void updateMsgState(final int position, String params) {
        // The success body is not parsed. Any successful response counts as success, and the
        // captured position is returned so the view knows which row to update.
        NetworkUtils.getInstance().post(APIHelper.URL_UPDATE_MSG_STATE, params, new BaseRespCallback() {
            @Override
            public void onSuccess(String response) {
                if (view != null) {
                    view.updateMsgStateSuccess(position);
                }
            }

            @Override
            public void onError(String msg) {
                if (view != null) {
                    view.updateMsgFail(msg);
                }
            }
        });
    }

    /**
     * After this call, every pending and later callback does nothing.
     */
    public void destroyView() {
        view = null;
    }
}
