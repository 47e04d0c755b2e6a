/*
 * Mutable row model for MsgCenterAdapter: a title, message text, time string, unread count and
 * icon, each with a getter and a setter.
 */
package irc.cn.com.irchospital.me.msg.bean;

public class MsgCenterBean {

    private String message;
    /**
     * MsgCenterAdapter shows this count only when it is above 0.
     */
    private int msgNum;
    private String msgTime;
    /**
     * A drawable resource id that is passed straight to setImageResource, so it must name a real
     * drawable.
     */
    private int icon;
    private String title;

    public String getMessage() {
        return message;
    }

    public int getMsgNum() {
        return msgNum;
    }

    public String getMsgTime() {
        return msgTime;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMsgNum(int msgNum) {
        this.msgNum = msgNum;
    }

    public void setMsgTime(String msgTime) {
        this.msgTime = msgTime;
    }
}
