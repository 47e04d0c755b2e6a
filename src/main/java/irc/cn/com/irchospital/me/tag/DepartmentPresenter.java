/*
 * Loads both department levels from the server for a DepartmentView. Each request shows loading
 * first. On success it parses the body with Gson into BaseResp and hands the data list to the
 * view; on error it passes the message on. In both cases loading is dismissed first. If the view
 * is null the request still goes out, but nothing is shown or delivered.
 */
package irc.cn.com.irchospital.me.tag;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import irc.cn.com.irchospital.common.utils.net.APIHelper;
import irc.cn.com.irchospital.common.utils.net.BaseResp;
import irc.cn.com.irchospital.common.utils.net.BaseRespCallback;
import irc.cn.com.irchospital.common.utils.net.NetworkUtils;

import java.lang.reflect.Type;
import java.util.List;

public class DepartmentPresenter {

    /**
     * Set only in the constructor; every callback checks it for null before use.
     */
    private DepartmentView tagView;

    public DepartmentPresenter(DepartmentView tagView) {
        this.tagView = tagView;
    }

    public void getTags() {

        if (tagView != null){
            tagView.showLoading("正在获取标签，请稍等...");
        }

        NetworkUtils.getInstance().get(APIHelper.URL_GET_FIRST_DEPARTMENT, null, new BaseRespCallback() {
            @Override
            public void onSuccess(String response) {
                Type type = new TypeToken<BaseResp<List<DepartmentBean>>>() {
                }.getType();
                Gson gson = new Gson();
                BaseResp<List<DepartmentBean>> treatmentListResp = gson.fromJson(response, type);
                // A body without a data field yields null here, which is passed to the view
                // unchanged.
                List<DepartmentBean> data = treatmentListResp.getData();
                if (tagView != null){
                    tagView.dismissLoading();
                    tagView.getFirstDepartmentSuccess(data);
                }
            }

            @Override
            public void onError(String msg) {
                if (tagView != null){
                    tagView.dismissLoading();
                    tagView.getFirstDepartmentFail(msg);
                }
            }
        });
    }

    /**
     * params is JSON text built by the caller and sent with a GET to the second-level endpoint;
     * the reply is parsed as a list of plain names.
     */
    public void getSecondDepartment(String params){

        if (tagView != null){
            tagView.showLoading("正在获取标签，请稍等...");
        }

        NetworkUtils.getInstance().get(APIHelper.URL_GET_SECOND_DEPARTMENT, params, new BaseRespCallback() {
            @Override
            public void onSuccess(String response) {
                Type type = new TypeToken<BaseResp<List<String>>>() {
                }.getType();
                Gson gson = new Gson();
                BaseResp<List<String>> treatmentListResp = gson.fromJson(response, type);
                if (tagView != null){
                    tagView.dismissLoading();
                    tagView.getSecondDepartmentSuccess(treatmentListResp.getData());
                }
            }

            @Override
            public void onError(String msg) {
                if (tagView != null){
                    tagView.dismissLoading();
                    tagView.getSecondDepartmentFail(msg);
                }
            }
        });
    }

}
