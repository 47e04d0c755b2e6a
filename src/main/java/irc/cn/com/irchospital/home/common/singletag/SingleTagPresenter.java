/*
 * Sits between a single-tag view and a SingleTagModel that it creates itself. Each request method
 * forwards to the model with the presenter as the callback, and each callback is passed unchanged
 * to the view. destroyView clears the view reference, so replies that arrive after the screen is
 * gone are dropped instead of reaching it.
 */
package irc.cn.com.irchospital.home.common.singletag;

import irc.cn.com.irchospital.home.bean.DiseaseTag;

import java.util.List;

public class SingleTagPresenter implements SingleTagContract.ISingleTagPresenter, SingleTagContract.IModelCallback {
    private SingleTagModel singleTagModel;
    private SingleTagContract.ISingleTagView view;

    public SingleTagPresenter(SingleTagContract.ISingleTagView view) {
        this.view = view;
        singleTagModel = new SingleTagModel();
    }

    @Override
    public void getData(String type) {
        singleTagModel.getData(type, this);
    }

    @Override
    public void getFollow(String uid) {
        singleTagModel.getFollow(uid, this);
    }

    /**
     * This null check is what makes destroyView work, and every callback below repeats it.
     */
    @Override
    public void getSingleTagSuccess(List<DiseaseTag> diseaseTags) {
        if (view != null) {
            view.getSingleTagSuccess(diseaseTags);
        }
    }

    @Override
    public void getSingleTagFail(String msg) {
        if (view != null) {
            view.getSingleTagFail(msg);
        }
    }

    @Override
    public void getFollowSuccess(List<DiseaseTag> diseaseTags) {
        if (view != null) {
            view.getFollowSuccess(diseaseTags);
        }
    }

    @Override
    public void getFollowFail(String msg) {
        if (view != null) {
            view.getFollowFail(msg);
        }
    }

    public void destroyView() {
        this.view = null;
    }
}
