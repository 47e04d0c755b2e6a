/*
 * Fetches one page of the user's comments and reports the outcome to a MyCommentView. The request
 * parameters arrive as a JSON string, and the response is parsed with Gson into a BaseResp that
 * wraps a list of MyCommentBean. isLoadMore is passed back unchanged, so the view knows which list
 * operation the reply belongs to.
 */
package irc.cn.com.irchospital.me.mycomment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import irc.cn.com.irchospital.common.utils.net.APIHelper;
import irc.cn.com.irchospital.common.utils.net.BaseResp;
import irc.cn.com.irchospital.common.utils.net.BaseRespCallback;
import irc.cn.com.irchospital.common.utils.net.NetworkUtils;

import java.util.List;

public class MyCommentPresenter {

    /**
     * Both network callbacks check this for null before using it.
     */
    private MyCommentView view;

    public MyCommentPresenter(MyCommentView view) {
        this.view = view;
    }

    public void getMyComment(String params, final boolean isLoadMore) {
        NetworkUtils.getInstance().get(APIHelper.URL_GET_MY_COMMENT, params, new BaseRespCallback() {
            @Override
            public void onSuccess(String result) {
                // The anonymous TypeToken subclass keeps the full generic type at runtime, which
                // Gson needs to build MyCommentBean objects inside the list.
                BaseResp<List<MyCommentBean>> baseResp = new Gson().fromJson(result, new TypeToken<BaseResp<List<MyCommentBean>>>() {
                }.getType());
                if (view != null) {
                    view.getMyCommentSuccess(baseResp.getData(), isLoadMore);
                }

            }

            @Override
            public void onError(String errorMsg) {
                if (view != null) {
                    view.getMyCommentFail(errorMsg, isLoadMore);
                }
            }
        });
    }
}
