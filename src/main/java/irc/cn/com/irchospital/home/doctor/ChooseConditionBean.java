/*
 * Three lists of option strings returned by the server, under dempFirst, grade and type; getters
 * only.
 */
package irc.cn.com.irchospital.home.doctor;

import java.util.List;

public class ChooseConditionBean {

    private List<String> dempFirst;
    private List<String> grade;
    private List<String> type;

    public List<String> getDempFirst() {
        return dempFirst;
    }

    public List<String> getGrade() {
        return grade;
    }

    public List<String> getType() {
        return type;
    }
}
