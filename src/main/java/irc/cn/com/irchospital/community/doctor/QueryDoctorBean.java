/*
 * Holds doctor query options: a list of department entries and a list of doctor grade strings,
 * each with a plain getter and setter.
 */
package irc.cn.com.irchospital.community.doctor;

import java.util.List;

public class QueryDoctorBean {
    private List<DempBean> demp;

    private List<String> doctorGrade;

    public List<DempBean> getDemp() {
        return demp;
    }

    public void setDemp(List<DempBean> demp) {
        this.demp = demp;
    }

    public List<String> getDoctorGrade() {
        return doctorGrade;
    }

    public void setDoctorGrade(List<String> doctorGrade) {
        this.doctorGrade = doctorGrade;
    }

    /**
     * One first-level department name with its list of second-level department names and a boolean
     * check flag.
     */
    public static class DempBean {
        private boolean check;
        private String dempFirst;
        private List<String> dempSecond;

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

        public String getDempFirst() {
            return dempFirst;
        }

        public void setDempFirst(String dempFirst) {
            this.dempFirst = dempFirst;
        }

        public List<String> getDempSecond() {
            return dempSecond;
        }

        public void setDempSecond(List<String> dempSecond) {
            this.dempSecond = dempSecond;
        }
    }

}
