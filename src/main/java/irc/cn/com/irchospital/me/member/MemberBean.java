/*
 * Holds the member page data: the user's heart service status with its guard level, and a list of
 * cards. Each card reports a layout type to the adapter library through getItemType, which picks a
 * separate layout for one kind of card. The nested beans have only getters, so their values are
 * not changed through these classes.
 */
package irc.cn.com.irchospital.me.member;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class MemberBean {

    private UserHeartServiceBean userHeartService;
    private List<UserCardInfoListBean> userCardInfoList;

    public UserHeartServiceBean getUserHeartService() {
        return userHeartService;
    }

    public List<UserCardInfoListBean> getUserCardInfoList() {
        return userCardInfoList;
    }

    /**
     * A card of the member list; cssIndex 6 is a signing doctor, shown with its own layout (type 2).
     */
    public static class UserCardInfoListBean implements MultiItemEntity {

        private String endTime;
        private String doctorName;
        private String detail;
        private String grade;
        private String avatar;
        private int cssIndex;
        private String doctorId;
        private String doctorGoodAt;
        private String hospitalGrade;
        private String title;
        /**
         * Card type is kept as a string, separate from cssIndex, which alone decides the layout
         * type.
         */
        private String type;
        private String orderId;

        public String getType() {
            return type;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getDoctorName() {
            return doctorName;
        }

        public String getDetail() {
            return detail;
        }

        public String getGrade() {
            return grade;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getCssIndex() {
            return cssIndex;
        }

        public String getDoctorId() {
            return doctorId;
        }

        public String getDoctorGoodAt() {
            return doctorGoodAt;
        }

        public String getHospitalGrade() {
            return hospitalGrade;
        }

        public String getTitle() {
            return title;
        }

        @Override
        public int getItemType() {
            // cssIndex 6 gives type 2, and any other value, such as 3 or the default 0, gives type
            // 1. Only these two layout types are ever returned.
            return cssIndex == 6 ? 2 : 1;
        }
    }

    /**
     * The heart guard is held as a reference with no default, so getHeartGuard returns null until
     * it is set.
     */
    public static class UserHeartServiceBean {

        private HeartGuardBean heartGuard;
        private int vipStatus;
        private String avatar;
        private String phone;

        public HeartGuardBean getHeartGuard() {
            return heartGuard;
        }

        public int getVipStatus() {
            return vipStatus;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getPhone() {
            return phone;
        }
    }

    public static class HeartGuardBean {

        private String endTime;
        private String levelTitle;

        public String getEndTime() {
            return endTime;
        }

        public String getLevelTitle() {
            return levelTitle;
        }
    }
}
