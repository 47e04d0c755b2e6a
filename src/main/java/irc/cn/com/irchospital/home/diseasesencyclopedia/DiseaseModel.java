/*
 * Loads the disease encyclopedia with a GET that has no parameters. It parses the reply as a
 * BaseResp wrapping a list of DiseaseBean and passes that list, or the error text, to the
 * callback.
 */
package irc.cn.com.irchospital.home.diseasesencyclopedia;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import irc.cn.com.irchospital.common.utils.net.APIHelper;
import irc.cn.com.irchospital.common.utils.net.BaseResp;
import irc.cn.com.irchospital.common.utils.net.BaseRespCallback;
import irc.cn.com.irchospital.common.utils.net.NetworkUtils;

import java.util.List;

public class DiseaseModel implements DiseaseContract.IDiseaseModel {
    @Override
    public void getData(DiseaseContract.IModelCallback callback) {
        NetworkUtils.getInstance().get(APIHelper.URL_GET_DISEASES_ENCYCLOPEDIA, null, new BaseRespCallback() {
            @Override
            public void onSuccess(String result) {
                // The TypeToken keeps the List<DiseaseBean> element type, so Gson creates
                // DiseaseBean objects instead of maps.
                BaseResp<List<DiseaseBean>> baseResp = new Gson().fromJson(result, new TypeToken<BaseResp<List<DiseaseBean>>>() {
                }.getType());
                // Unlike the tag model, this class has no null check, so a non-null callback must
                // be supplied to getData.
                callback.getDiseaseSuccess(baseResp.getData());
            }

            @Override
            public void onError(String errorMsg) {
                callback.getDiseaseFail(errorMsg);
            }
        });
    }
}
