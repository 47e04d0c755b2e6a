/*
 * Holds a list of RecommendBean items in a MutableLiveData, which observers can watch and any
 * caller of getDatas can set.
 */
package irc.cn.com.irchospital.home.doctorsaidlife;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import irc.cn.com.irchospital.community.bean.RecommendBean;

import java.util.List;

public class DoctorSaidLifeViewModel extends ViewModel {
    private final MutableLiveData<List<RecommendBean>> datas= new MutableLiveData<>();

    public MutableLiveData<List<RecommendBean>> getDatas() {
        return datas;
    }



}
