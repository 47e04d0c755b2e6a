/*
 * Defines the roles for the disease encyclopedia list. The presenter starts the load, the model
 * reports through IModelCallback, and the view shows or hides a loading message around the result.
 */
package irc.cn.com.irchospital.home.diseasesencyclopedia;

import java.util.List;

public interface DiseaseContract {
    interface IDiseasePresenter {
        void getData();
    }

    interface IModelCallback {
        void getDiseaseSuccess(List<DiseaseBean> list);

        void getDiseaseFail(String msg);
    }

    interface IDiseaseModel {
        void getData(IModelCallback callback);
    }

    interface IDiseaseView {
        void getDiseaseSuccess(List<DiseaseBean> list);

        void getDiseaseFail(String msg);

        void showLoading(String msg);

        void hideLoading();
    }
}
