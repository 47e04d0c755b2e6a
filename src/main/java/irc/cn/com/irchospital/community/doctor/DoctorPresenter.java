/*
 * Runs the doctor list request for a DoctorView. It picks the endpoint from type, sends the JSON
 * query string, parses the BaseResp wrapper with Gson, and reports either the data or the error.
 * The loadmore flag is echoed back so the view knows whether to replace or append rows.
 */
package irc.cn.com.irchospital.community.doctor;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import irc.cn.com.irchospital.common.utils.net.APIHelper;
import irc.cn.com.irchospital.common.utils.net.BaseResp;
import irc.cn.com.irchospital.common.utils.net.BaseRespCallback;
import irc.cn.com.irchospital.common.utils.net.NetworkUtils;

import java.util.List;

public class DoctorPresenter {
    private DoctorView view;

    public DoctorPresenter(DoctorView view) {
        this.view = view;
    }

    public void getDoctorList(String parms, int type, boolean loadmore) {
        String url = APIHelper.URL_GET_DOCTOR_LIST_ECG;
        // Only type 1 uses URL_GET_DOCTOR_LIST; every other value, including the activity default
        // of 2, uses URL_GET_DOCTOR_LIST_ECG.
        if (type == 1) {
            url = APIHelper.URL_GET_DOCTOR_LIST;
        }
        NetworkUtils.getInstance().get(url, parms, new BaseRespCallback() {
            @Override
            public void onSuccess(String result) {
                // Results are delivered only while a view is set.
                if (view != null) {
                    Gson gson = new Gson();
                    BaseResp<List<DoctorBean>> baseResp = gson.fromJson(result, new TypeToken<BaseResp<List<DoctorBean>>>() {
                    }.getType());
                    view.getDoctorListSuccess(baseResp.getData(), loadmore);
                }
            }

            @Override
            public void onError(String error) {
                if (view != null) {
                    view.getDoctorListFail(error, loadmore);
                }
            }
        });
    }
}
