/*
 * Read-only list item with title, message, msgTime, an img string and an int readNum; it is a
 * different class from the MsgBean in me.msg.bean.
 */
package irc.cn.com.irchospital.msg;

public class MsgBean {

    private String message;
    private String msgTime;
    private int readNum;
    private String img;
    private String title;

    public String getMessage() {
        return message;
    }

    public String getMsgTime() {
        return msgTime;
    }

    public int getReadNum() {
        return readNum;
    }

    public String getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }
}
