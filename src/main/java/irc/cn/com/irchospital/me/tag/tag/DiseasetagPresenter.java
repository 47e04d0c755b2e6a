/*
 * Fetches disease tags for a DiseaseTagView. Each method shows a loading message, sends a GET with
 * the given JSON string as its parameters, and on either outcome dismisses the loading before
 * handing the result or the error message to the view. Responses are parsed with Gson into
 * BaseResp: search results as a plain string list, common tags as a TagRespBean that yields the
 * titles and the total page count. All callbacks do nothing while view is null.
 */
package irc.cn.com.irchospital.me.tag.tag;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import irc.cn.com.irchospital.common.utils.net.APIHelper;
import irc.cn.com.irchospital.common.utils.net.BaseResp;
import irc.cn.com.irchospital.common.utils.net.BaseRespCallback;
import irc.cn.com.irchospital.common.utils.net.NetworkUtils;

import java.util.List;

public class DiseasetagPresenter {

    /**
     * Screen the results go to; each callback checks it for null before using it.
     */
    private DiseaseTagView view;

    public DiseasetagPresenter(DiseaseTagView view) {
        this.view = view;
    }

    public void getMoreTag(String params) {
        if (view != null) {
            view.showLoading("正在获取标签，请稍等...");
        }
        NetworkUtils.getInstance().get(APIHelper.URL_GET_MORE_DISEASE, params, new BaseRespCallback() {
            @Override
            public void onSuccess(String result) {
                if (view != null) {
                    view.dismissLoading();
                    // The anonymous TypeToken subclass keeps the full generic type, so Gson builds
                    // a List<String> inside BaseResp rather than a raw list.
                    BaseResp<List<String>> baseResp = new Gson().fromJson(result, new TypeToken<BaseResp<List<String>>>() {
                    }.getType());
                    view.getMoreTagSuccess(baseResp.getData());
                }
            }

            @Override
            public void onError(String e) {
                if (view != null) {
                    view.dismissLoading();
                    view.getMoreTagFail(e);
                }
            }
        });
    }

    public void getCommonTag(String params) {
        if (view != null) {
            view.showLoading("正在获取标签，请稍等...");
        }
        NetworkUtils.getInstance().get(APIHelper.URL_GET_COMMON_TAG, params, new BaseRespCallback() {
            @Override
            public void onSuccess(String result) {
                if (view != null) {
                    view.dismissLoading();
                    BaseResp<TagRespBean> baseResp = new Gson().fromJson(result, new TypeToken<BaseResp<TagRespBean>>() {
                    }.getType());
                    // Passes on the title list and the total page count, which the activity uses
                    // to move its page counter on or wrap it.
                    view.getCommonTagSuccess(baseResp.getData().getTitleArray(),baseResp.getData().getTotalPages());
                }
            }

            @Override
            public void onError(String e) {
                if (view != null) {
                    view.dismissLoading();
                    view.getCommonTagFail(e);
                }
            }
        });
    }
}
