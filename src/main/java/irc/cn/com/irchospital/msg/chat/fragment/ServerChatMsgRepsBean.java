/*
 * Holds one chat session record: status, startTime, toatlNumber and the case, chat, doctor and
 * order ids. Only status and toatlNumber have setters. Every other field can be read through its
 * getter but never changed from outside.
 */
package irc.cn.com.irchospital.msg.chat.fragment;

public class ServerChatMsgRepsBean {

    private int status;
    /**
     * startTime is kept as a plain String, and nothing here parses or checks its format.
     */
    private String startTime;
    private int toatlNumber;
    private String caseId;
    private String chatId;
    private String doctorId;
    private String orderId;

    public int getStatus() {
        return status;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getToatlNumber() {
        return toatlNumber;
    }

    public String getCaseId() {
        return caseId;
    }

    public String getChatId() {
        return chatId;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setToatlNumber(int toatlNumber) {
        this.toatlNumber = toatlNumber;
    }
}
