/*
 * Callbacks a doctor list request reports to, with the loadmore flag echoed back.
 */
package irc.cn.com.irchospital.community.doctor;

import java.util.List;

public interface DoctorView {
    void getDoctorListSuccess(List<DoctorBean> list, boolean loadmore);

    void getDoctorListFail(String message, boolean loadmore);
}
