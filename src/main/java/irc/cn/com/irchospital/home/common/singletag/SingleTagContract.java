/*
 * Declares the four roles for loading disease tags. The presenter starts a hot-tag or followed-tag
 * request, the model performs it and reports through IModelCallback, and the view receives the
 * same four success and failure calls.
 */
package irc.cn.com.irchospital.home.common.singletag;

import irc.cn.com.irchospital.home.bean.DiseaseTag;

import java.util.List;

public interface SingleTagContract {

    interface ISingleTagPresenter {
        void getData(String type);

        void getFollow(String uid);
    }

    interface IModelCallback {
        void getSingleTagSuccess(List<DiseaseTag> diseaseTags);

        void getSingleTagFail(String msg);

        void getFollowSuccess(List<DiseaseTag> diseaseTags);

        void getFollowFail(String msg);
    }

    interface ISingleTagModel {
        void getData(String type, IModelCallback callback);

        void getFollow(String uid, IModelCallback callback);
    }

    interface ISingleTagView {
        void getSingleTagSuccess(List<DiseaseTag> diseaseTags);

        void getSingleTagFail(String msg);

        void getFollowSuccess(List<DiseaseTag> diseaseTags);

        void getFollowFail(String msg);
    }
}
