/*
 * Fetches common problems of a given type for the stored user and reports back to a ProblemView.
 * getProblems shows loading, posts a JSON body with type and uid, and on success parses the
 * reply's dataList field into PromblemBean objects with Gson; on error it passes the message on.
 * Each callback checks the view for null before using it.
 */
package irc.cn.com.irchospital.answer.problem.activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import irc.cn.com.irchospital.answer.problem.model.PromblemBean;
import irc.cn.com.irchospital.app.AppApplication;
import irc.cn.com.irchospital.common.utils.SPUtils;
import irc.cn.com.irchospital.common.utils.net.APIHelper;
import irc.cn.com.irchospital.common.utils.net.BaseRespCallback;
import irc.cn.com.irchospital.common.utils.net.NetworkUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ProblemPresenter {
    private ProblemView problemView;

    public ProblemPresenter(ProblemView problemView) {
        this.problemView = problemView;
    }

    public void getProblems(int type){
        if(problemView != null){
            problemView.showLoading();
        }
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("type",type);
            // The uid comes from shared preferences with an empty-string default, so a missing uid
            // is sent as an empty string.
            jsonBody.put("uid", SPUtils.get(AppApplication.getAppInstance(), "uid","").toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetworkUtils.getInstance().post(APIHelper.URL_COMMON_PROBLEM, jsonBody.toString(), new BaseRespCallback() {
            @Override
            public void onSuccess(String resp) {
                if(problemView != null){
                    problemView.dissmissLoading();
                    // If the reply is not JSON or has no dataList, this stays null, and Gson
                    // returns null for null input, so the view gets true with a null list.
                    String dataListStr = null;
                    try {
                        dataListStr = new JSONObject(resp).getString("dataList");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    List<PromblemBean> res = new Gson().fromJson(dataListStr, new TypeToken<List<PromblemBean>>(){}.getType());
                    problemView.getProblemResult(true,"",res);
                }
            }

            @Override
            public void onError(String error) {
                // A failure reports false with the error text and no list, after hiding the
                // loading indicator.
                if(problemView != null){
                    problemView.dissmissLoading();
                    problemView.getProblemResult(false,error,null);
                }
            }
        });
    }
}
