/*
 * Callbacks through which the presenter delivers tag lists, error messages and loading state to
 * the tag screen.
 */
package irc.cn.com.irchospital.me.tag.tag;

import irc.cn.com.irchospital.common.view.BaseView;

import java.util.List;

public interface DiseaseTagView extends BaseView {
    void getMoreTagSuccess(List<String> moreTags);
    void getMoreTagFail(String error);
    void getCommonTagSuccess(List<String> commonTags, int totalPage);
    void getCommonTagFail(String error);
}
