/*
 * Callbacks DepartmentPresenter uses to deliver each department level or its error message,
 * alongside BaseView's loading hooks.
 */
package irc.cn.com.irchospital.me.tag;

import irc.cn.com.irchospital.common.view.BaseView;

import java.util.List;

public interface DepartmentView extends BaseView {

    void getFirstDepartmentSuccess(List<DepartmentBean> data);

    void getFirstDepartmentFail(String msg);

    void getSecondDepartmentSuccess(List<String> data);

    void getSecondDepartmentFail(String msg);

}
