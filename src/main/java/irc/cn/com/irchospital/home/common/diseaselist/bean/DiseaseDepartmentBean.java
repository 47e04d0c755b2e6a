/*
 * Mirrors a server response that groups diseases in two ways: a department tree with one level of
 * sub-departments, and titled lists of illness entries. The classes have only fields, getters and
 * setters, so each list stays null until it is set, for example when Gson fills the fields by
 * name. FollowedDiseaseFragment parses its followed list straight into IllnessListBean.ArrayBean
 * entries and copies them into DiseaseBean.
 */
package irc.cn.com.irchospital.home.common.diseaselist.bean;

import java.util.List;

public class DiseaseDepartmentBean {

    /**
     * Top-level departments; each one may hold sub-departments in its second list.
     */
    private List<DempInfoBean> dempInfo;
    /**
     * Titled groups of illness entries.
     */
    private List<IllnessListBean> illnessList;

    public List<DempInfoBean> getDempInfo() {
        return dempInfo;
    }

    public void setDempInfo(List<DempInfoBean> dempInfo) {
        this.dempInfo = dempInfo;
    }

    public List<IllnessListBean> getIllnessList() {
        return illnessList;
    }

    public void setIllnessList(List<IllnessListBean> illnessList) {
        this.illnessList = illnessList;
    }

    /**
     * One department, with an id, a display title and its sub-departments.
     */
    public static class DempInfoBean {

        private int dempId;
        private String title;
        private List<SecondBean> second;

        public int getDempId() {
            return dempId;
        }

        public void setDempId(int dempId) {
            this.dempId = dempId;
        }

        public List<SecondBean> getSecond() {
            return second;
        }

        public void setSecond(List<SecondBean> second) {
            this.second = second;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * A sub-department; it uses the same id and title fields as its parent but has no deeper
         * level.
         */
        public static class SecondBean {

            private int dempId;
            private String title;

            public int getDempId() {
                return dempId;
            }

            public void setDempId(int dempId) {
                this.dempId = dempId;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }

    /**
     * A titled group of illness entries.
     */
    public static class IllnessListBean {

        private String title;
        private List<ArrayBean> array;

        public List<ArrayBean> getArray() {
            return array;
        }

        public void setArray(List<ArrayBean> array) {
            this.array = array;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * One illness entry. The fragment copies tagId, isFollow and illness into a DiseaseBean;
         * it does not copy firstAlpha.
         */
        public static class ArrayBean {

            private String firstAlpha;
            /**
             * 1 means followed, the value the fragment checks before it unfollows.
             */
            private int isFollow;
            private String illness;
            private int tagId;

            public String getFirstAlpha() {
                return firstAlpha;
            }

            public void setFirstAlpha(String firstAlpha) {
                this.firstAlpha = firstAlpha;
            }

            public int getIsFollow() {
                return isFollow;
            }

            public void setIsFollow(int isFollow) {
                this.isFollow = isFollow;
            }

            public String getIllness() {
                return illness;
            }

            public void setIllness(String illness) {
                this.illness = illness;
            }

            public int getTagId() {
                return tagId;
            }

            public void setTagId(int tagId) {
                this.tagId = tagId;
            }
        }
    }
}
