/*
 * Realm-stored avatar and nickname for one chat-list user, keyed by uid; the primary key keeps at
 * most one row per uid.
 */
package irc.cn.com.irchospital.msg.chat.bean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * 会话列表用户信息
 */
public class ChatUserInfoBean extends RealmObject {
    /**
     * Realm needs this set before the object is stored, and two rows can never share a uid.
     */
    @PrimaryKey
    private String uid;
    private String avatar;
    private String nickName;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
