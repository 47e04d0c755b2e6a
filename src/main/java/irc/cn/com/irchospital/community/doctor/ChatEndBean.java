/*
 * Plain data holder pairing a boolean end flag with a person id string, read and written only
 * through its getters and setters.
 */
package irc.cn.com.irchospital.community.doctor;

//
//  +----------------------------------------------------------------------
//  | Function: 结束聊天
//  +----------------------------------------------------------------------
public class ChatEndBean {
    private boolean toEnd;
    private String personId;

    public boolean isToEnd() {
        return toEnd;
    }

    public void setToEnd(boolean toEnd) {
        this.toEnd = toEnd;
    }

    public String getPersonId() {
        return personId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }
}
