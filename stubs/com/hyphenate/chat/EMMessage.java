/* Stand-in for the Hyphenate chat SDK (needs its Android native library; its server is not rebuilt): a message with its body and string attributes. */
package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class EMMessage {
    public enum Type { TXT, IMAGE, VOICE }

    public enum Direct { SEND, RECEIVE }

    private static final AtomicLong SEQ = new AtomicLong();
    private final Type type;
    private final EMMessageBody body;
    private final String from;
    private final String to;
    private final Direct direct;
    private final long msgTime = System.currentTimeMillis();
    private final String msgId = msgTime + "-" + SEQ.incrementAndGet();
    private final Map<String, Object> attributes = new HashMap<>();

    private EMMessage(Type type, EMMessageBody body, String to) {
        this.type = type;
        this.body = body;
        this.from = EMClient.getInstance().getCurrentUser();
        this.to = to;
        this.direct = Direct.SEND;
    }

    public static EMMessage createTxtSendMessage(String content, String toUser) {
        return new EMMessage(Type.TXT, new EMTextMessageBody(content), toUser);
    }

    public static EMMessage createImageSendMessage(String imagePath, boolean sendOriginalImage, String toUser) {
        return new EMMessage(Type.IMAGE, new EMImageMessageBody(imagePath), toUser);
    }

    public Type getType() {
        return type;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public Direct direct() {
        return direct;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public String getMsgId() {
        return msgId;
    }

    public synchronized void setAttribute(String key, String value) {
        attributes.put(key, value);
    }

    public synchronized String getStringAttribute(String key) throws HyphenateException {
        Object value = attributes.get(key);
        if (!(value instanceof String)) throw new HyphenateException("attribute " + key + " not found");
        return (String) value;
    }

    public synchronized String getStringAttribute(String key, String defaultValue) {
        Object value = attributes.get(key);
        return value instanceof String ? (String) value : defaultValue;
    }
}
