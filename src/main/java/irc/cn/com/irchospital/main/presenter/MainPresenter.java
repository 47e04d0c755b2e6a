/*
 * Fetches the signed-in user's profile, keyed by the uid stored through SPUtil, and spreads the
 * response across local storage. The response is parsed twice. Gson turns it into a UserBean that
 * DButils saves, and each entry of its emeData array is written to Realm as a FamilyBean. The
 * session, mobile number, uid, device MAC and avatar are then copied into SPUtils.
 */
package irc.cn.com.irchospital.main.presenter;

import com.google.gson.Gson;

import io.realm.Realm;

import irc.cn.com.irchospital.app.AppApplication;
import irc.cn.com.irchospital.common.bean.UserBean;
import irc.cn.com.irchospital.common.utils.DButils;
import irc.cn.com.irchospital.common.utils.SPUtil;
import irc.cn.com.irchospital.common.utils.SPUtils;
import irc.cn.com.irchospital.common.utils.net.APIHelper;
import irc.cn.com.irchospital.common.utils.net.BaseRespCallback;
import irc.cn.com.irchospital.common.utils.net.NetworkUtils;
import irc.cn.com.irchospital.main.view.MainView;
import irc.cn.com.irchospital.me.personinfo.family.FamilyBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainPresenter {
    /**
     * Set by the constructor and cleared by detachView; the request callback below never reads it.
     */
    private MainView mainView;

    public MainPresenter(MainView view) {
        this.mainView = view;
    }

    public void getPersonInfo() {
        JSONObject jPersonInfo = new JSONObject();
        try {
            // The stored uid is read with an empty-string default, so a missing uid is sent as "".
            jPersonInfo.put("uid", SPUtil.get(AppApplication.getAppInstance(), "uid", "").toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The request parameters are the JSON text {"uid": ...}, sent through the shared
        // NetworkUtils singleton to URL_GET_USER_INFO.
        NetworkUtils.getInstance().get(APIHelper.URL_GET_USER_INFO, jPersonInfo.toString(), new BaseRespCallback() {
            @Override
            public void onSuccess(String s) {
                UserBean bean = new Gson().fromJson(s, UserBean.class);
                DButils.saveUser(bean);
                JSONArray emeData = null;
                try {
                    // If emeData is absent or not an array, the JSONException is caught and
                    // emeData stays null, so the family loop is skipped.
                    emeData = new JSONObject(s).getJSONArray("emeData");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (emeData != null && emeData.length() > 0) {
                    //家人信息逐条写入或更新到Realm
                    for (int i = 0; i < emeData.length(); i++) {
                        String familyStr = null;
                        try {
                            // getString gives each array element as JSON text, the form
                            // createOrUpdateObjectFromJson takes.
                            familyStr = emeData.getString(i);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Each family entry gets its own Realm instance and transaction.
                        // createOrUpdate replaces a stored FamilyBean with the same primary key
                        // rather than adding a second one, and stored entries missing from this
                        // response are left as they are.
                        Realm realm = Realm.getDefaultInstance();
                        try {
                            realm.beginTransaction();
                            realm.createOrUpdateObjectFromJson(FamilyBean.class, familyStr);
                            realm.commitTransaction();
                        } finally {
                            // If createOrUpdateObjectFromJson throws, the commit is never reached
                            // and the transaction is still open. It is rolled back here before
                            // close, and the exception then leaves onSuccess.
                            if (realm.isInTransaction()) {
                                realm.cancelTransaction();
                            }
                            realm.close();
                        }
                    }
                }
                //将返回的最新session值，存在SP中
                if (bean.getSession() != null) {
                    // Null checks like this one keep the previously stored value when the server
                    // omits the field.
                    SPUtils.put(AppApplication.getAppInstance(), "session", bean.getSession());
                }

                if (bean.getMobileNo() != null) {
                    SPUtils.put(AppApplication.getAppInstance(), "mobileNo", bean.getMobileNo());
                }

                //将返回的最新uid值，存在SP中
                if (bean.getUid().length() > 0) {
                    SPUtils.put(AppApplication.getAppInstance(), "uid", bean.getUid());
                    // The static DButils.uid is updated together with the preference, so later
                    // DButils calls use the returned uid.
                    DButils.uid = bean.getUid();
                }
                //返回了mac地址则SP存储，否则清空
                if (bean.getDevice() != null && bean.getDevice().length() > 0) {
                    SPUtils.put(AppApplication.getAppInstance(), "macAddress", bean.getDevice());
                } else {
                    SPUtils.put(AppApplication.getAppInstance(), "macAddress", "");
                }

                //将服务器返回的头像存在SP中
                if (bean.getAvatar() != null) {
                    SPUtils.put(AppApplication.getAppInstance(), "avatar", bean.getAvatar());
                }

            }

            @Override
            public void onError(String errMsg) {
            }
        });
    }

    public void detachView() {
        this.mainView = null;
    }


}
