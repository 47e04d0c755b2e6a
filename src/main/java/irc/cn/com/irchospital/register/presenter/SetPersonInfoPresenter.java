/*
 * Sends the filled-in profile to the user-info endpoint as Gson-serialised UserBean JSON. Once the
 * server accepts it, the same JSON is merged into the local Realm copy of the user before the view
 * is told. The view's loading state is shown up front and dismissed in both callbacks, each
 * guarded against a view already cleared by detachView.
 */
package irc.cn.com.irchospital.register.presenter;

import com.google.gson.Gson;

import io.realm.Realm;

import irc.cn.com.irchospital.common.bean.UserBean;
import irc.cn.com.irchospital.common.utils.net.APIHelper;
import irc.cn.com.irchospital.common.utils.net.BaseRespCallback;
import irc.cn.com.irchospital.common.utils.net.NetworkUtils;
import irc.cn.com.irchospital.register.view.SetPersonInfoView;

/**
 * desc   : 修改个人信息
 */

public class SetPersonInfoPresenter {
    private SetPersonInfoView setPersonInfoView;

    public SetPersonInfoPresenter(SetPersonInfoView setPersonInfoView) {
        this.setPersonInfoView = setPersonInfoView;
    }

    /**
     * 完善个人信息
     * @param userBean
     */
    public void changePersonInfo(final UserBean userBean) {
        if (null != setPersonInfoView)
            setPersonInfoView.showLoading();
        Gson gson = new Gson();
        // This string is reused unchanged for the local Realm update, so the server and the local
        // copy receive identical fields.
        String json = gson.toJson(userBean, UserBean.class);
        NetworkUtils.getInstance().post(APIHelper.URL_MODIFY_USER_INFO, json, new BaseRespCallback() {
            @Override
            public void onSuccess(String respones) {
                Realm realm = Realm.getDefaultInstance();
                try {
                    realm.beginTransaction();
                    // Only the fields the form filled are written; the stored session and
                    // mobile number stay.
                    realm.createOrUpdateObjectFromJson(UserBean.class, json);
                    realm.commitTransaction();
                } finally {
                    // Reached only when createOrUpdateObjectFromJson or the commit throws: the
                    // open transaction is rolled back before the instance is closed, and the
                    // exception still propagates past the view update.
                    if (realm.isInTransaction()) {
                        realm.cancelTransaction();
                    }
                    realm.close();
                }
                if (null != setPersonInfoView) {
                    setPersonInfoView.dissmissLoading();
                    setPersonInfoView.changePersonInfoResult(true, "");
                }
            }

            @Override
            public void onError(String errorMsg) {
                if (null != setPersonInfoView) {
                    setPersonInfoView.dissmissLoading();
                    setPersonInfoView.changePersonInfoResult(false, errorMsg);
                }
            }
        });
    }

    /*解绑各种控息*/
    public void detachView() {
        setPersonInfoView = null;
    }
}
