/*
 * Write-only chat message model: message, messageType, chatId, createTime, doctorId, fromId,
 * fromType and patientId strings, each with a setter and no getter.
 */
package irc.cn.com.irchospital.msg.chat.fragment;

public class ServerChatMsgBean {

    private String message;
    private String messageType;
    private String chatId;
    private String createTime;
    private String doctorId;
    private String fromId;
    private String fromType;
    private String patientId;

    /**
     * No field has a getter, so values set here cannot be read back through this class's methods.
     */
    public void setMessage(String message) {
        this.message = message;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public void setFromType(String fromType) {
        this.fromType = fromType;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }
}
