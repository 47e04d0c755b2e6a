/*
 * Fetches the question-and-answer list and hands either the parsed data or the error message to a
 * QAView. The caller's load-more flag is passed through unchanged so the view can tell a refresh
 * from a page append. After detachView, callbacks that still arrive are dropped.
 */
package irc.cn.com.irchospital.community.qa;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import irc.cn.com.irchospital.common.utils.net.APIHelper;
import irc.cn.com.irchospital.common.utils.net.BaseResp;
import irc.cn.com.irchospital.common.utils.net.BaseRespCallback;
import irc.cn.com.irchospital.common.utils.net.NetworkUtils;

import java.util.List;

public class QAPresenter {
    private QAView view;

    public QAPresenter(QAView view) {
        this.view = view;
    }

    public void getQAList(String json, final boolean loadMore) {
        NetworkUtils.getInstance().get(APIHelper.URL_GET_QA_LIST, json, new BaseRespCallback() {
            @Override
            public void onSuccess(String result) {
                if (view != null) {
                    // The TypeToken keeps the generic element type so Gson builds QABean objects
                    // rather than untyped maps.
                    BaseResp<List<QABean>> baseResp = new Gson().fromJson(result, new TypeToken<BaseResp<List<QABean>>>() {
                    }.getType());
                    if (view!=null)view.getQASuccess(baseResp.getData(), loadMore);
                }
            }

            @Override
            public void onError(String message) {
                if (view != null) {
                    view.getQAFail(message, loadMore);
                }
            }
        });
    }

    public void detachView(){
        view = null;
    }
}
