/*
 * Realm record for one history entry: the tag text, the owner's uid and when it was last saved.
 */
package irc.cn.com.irchospital.me.tag.tag;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class DiseaseTagRecordBean extends RealmObject {
    /**
     * Seconds since the epoch; sorts the history newest first.
     */
    private int timestamp;
    private String uid;
    /**
     * Primary key, so each tag text has at most one record whatever its uid.
     */
    @PrimaryKey
    private String content;

    public int getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
