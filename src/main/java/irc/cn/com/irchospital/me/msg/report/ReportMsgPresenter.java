/*
 * Runs two requests for a ReportMsgView: a GET for a page of report messages and a POST that marks
 * one message read. Each call sends the caller's JSON string as parameters. The outcome is
 * forwarded to the view along with isLoadMore or the row position, so the view knows which list
 * operation or row the answer belongs to.
 */
package irc.cn.com.irchospital.me.msg.report;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import irc.cn.com.irchospital.common.utils.net.APIHelper;
import irc.cn.com.irchospital.common.utils.net.BaseResp;
import irc.cn.com.irchospital.common.utils.net.BaseRespCallback;
import irc.cn.com.irchospital.common.utils.net.NetworkUtils;

import java.util.List;

public class ReportMsgPresenter {
    private ReportMsgView view;

    public ReportMsgPresenter(ReportMsgView view) {
        this.view = view;
    }

    public void getReportMsg(String parms, boolean isLoadMore) {
        NetworkUtils.getInstance()
                .get(APIHelper.URL_GET_MSG_REPORT, parms, new BaseRespCallback() {
                    @Override
                    public void onSuccess(String data) {
                        // Gson parses the body into a BaseResp wrapping a list of beans, and only
                        // its data part is passed on.
                        BaseResp<List<ReportMsgBean>> resp = new Gson().fromJson(
                                data, new TypeToken<BaseResp<List<ReportMsgBean>>>() {
                                }.getType());
                        if (view != null) {
                            view.getReportMsgSuccess(resp.getData(), isLoadMore);
                        }
                    }

                    @Override
                    public void onError(String message) {
                        if (view != null) {
                            view.getReportMsgFail(message, isLoadMore);
                        }
                    }
                });
    }

    public void updateMsgState(int position, String parms) {
        NetworkUtils.getInstance()
                .post(APIHelper.URL_UPDATE_MSG_STATE, parms, new BaseRespCallback() {
                    @Override
                    public void onSuccess(String data) {
                        // The response body is ignored; success alone is reported, with the
                        // position the caller gave.
                        if (view != null) {
                            view.updateMsgStateSuccess(position);
                        }
                    }

                    @Override
                    public void onError(String message) {
                        view.updateMsgFail(message);
                    }
                });
    }

}
