/*
 * Drives the encyclopedia screen. getData shows a loading message and asks its own DiseaseModel
 * for data, and either reply hides the loading message before passing the list or error to the
 * view. destroyView nulls the view, so any later reply is ignored completely.
 */
package irc.cn.com.irchospital.home.diseasesencyclopedia;

import java.util.List;

public class DiseasePresenter implements DiseaseContract.IDiseasePresenter, DiseaseContract.IModelCallback {

    private DiseaseContract.IDiseaseView diseaseView;
    private DiseaseModel diseaseModel;

    public DiseasePresenter(DiseaseContract.IDiseaseView diseaseView) {
        this.diseaseView = diseaseView;
        diseaseModel = new DiseaseModel();
    }

    @Override
    public void getData() {
        if (diseaseView != null)
            diseaseView.showLoading("正在加载数据...");
        diseaseModel.getData(this);
    }

    @Override
    public void getDiseaseSuccess(List<DiseaseBean> list) {
        if (diseaseView != null) {
            // The loading message is hidden before the data is handed over, so the view receives
            // the list with the dialog already closed.
            diseaseView.hideLoading();
            diseaseView.getDiseaseSuccess(list);
        }
    }

    @Override
    public void getDiseaseFail(String msg) {
        if (diseaseView != null) {
            diseaseView.hideLoading();
            diseaseView.getDiseaseFail(msg);
        }
    }

    public void destroyView() {
        this.diseaseView = null;
    }
}
