/* Stand-in for EaseIMKit (Hyphenate chat UI; the SDK needs its Android native library): an event name with its kind. */
package com.hyphenate.easeui.model;

public class EaseEvent {
    public enum TYPE { GROUP, GROUP_LEAVE, CONTACT, MESSAGE, CHAT_ROOM, CHAT_ROOM_LEAVE, NOTIFY }

    public String event;
    public TYPE type;

    public static EaseEvent create(String event, TYPE type) {
        EaseEvent e = new EaseEvent();
        e.event = event;
        e.type = type;
        return e;
    }

    public boolean isMessageChange() {
        return type == TYPE.MESSAGE;
    }

    public boolean isNotifyChange() {
        return type == TYPE.NOTIFY;
    }

    public boolean isGroupLeave() {
        return type == TYPE.GROUP_LEAVE;
    }

    public boolean isChatRoomLeave() {
        return type == TYPE.CHAT_ROOM_LEAVE;
    }

    public boolean isContactChange() {
        return type == TYPE.CONTACT;
    }

    public boolean isGroupChange() {
        return type == TYPE.GROUP;
    }
}
