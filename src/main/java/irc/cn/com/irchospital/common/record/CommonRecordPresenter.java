/*
 * Fetches service records for a CommonRecordView. It shows a loading dialog and sends the JSON
 * query to the record endpoint. On success it parses the body into a list and hands it to the view
 * with the caller's flag; on error it forwards the message with that flag. The view reference is
 * checked for null before each use.
 */
package irc.cn.com.irchospital.common.record;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import irc.cn.com.irchospital.common.utils.net.APIHelper;
import irc.cn.com.irchospital.common.utils.net.BaseResp;
import irc.cn.com.irchospital.common.utils.net.BaseRespCallback;
import irc.cn.com.irchospital.common.utils.net.NetworkUtils;

import java.util.List;

public class CommonRecordPresenter {

    private CommonRecordView view;

    public CommonRecordPresenter(CommonRecordView view) {
        this.view = view;
    }

    public void getRecord(String jsonStr, final boolean isMore) {
        if (view != null) {
            view.showLoading("正在获取数据，请稍等...");
        }
        // isMore is final so the anonymous callback can carry it back unchanged, which lets the
        // view tell refresh results from load-more results.
        NetworkUtils.getInstance().get(APIHelper.URL_GET_ANALYSIS_SERVICE_RECORD, jsonStr, new BaseRespCallback() {
            @Override
            public void onSuccess(String resp) {
                if (view != null) {
                    view.dismissLoading();
                    // Parses the whole response as a BaseResp wrapping a list. The TypeToken keeps
                    // the generic element type, so the items become CommonRecordBean objects. Only
                    // getData is passed on.
                    BaseResp<List<CommonRecordBean>> info = new Gson().fromJson(resp, new TypeToken<BaseResp<List<CommonRecordBean>>>() {
                    }.getType());
                    view.getRecordSuccess(info.getData(), isMore);
                }
            }

            @Override
            public void onError(String error) {
                if (view != null) {
                    view.dismissLoading();
                    view.getRecordFail(error, isMore);
                }
            }
        });
    }
}
