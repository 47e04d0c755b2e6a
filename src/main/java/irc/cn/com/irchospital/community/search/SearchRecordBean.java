/*
 * Stores one search text in Realm. content is the primary key, so saving the same text again
 * targets the same row; a uid and an int timestamp are stored with it. The public accessors go
 * through the realmGet$ and realmSet$ methods, which managed proxy subclasses override to read and
 * write the database. On a plain unmanaged object those methods just use the fields.
 */
package irc.cn.com.irchospital.community.search;

import io.realm.SearchRecordBeanRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

/**
 * A search text the user entered; one row per distinct text.
 */
public class SearchRecordBean extends RealmObject implements SearchRecordBeanRealmProxyInterface {

    private String uid;
    @PrimaryKey
    private String content;
    /**
     * An int, so any time value stored here must fit in 32 bits.
     */
    private int timestamp;

    public SearchRecordBean() {
        // Managed proxies need their Realm context attached on creation
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public void setUid(String uid) {
        realmSet$uid(uid);
    }

    /**
     * content is the only field with a public getter. uid and timestamp can only be written
     * through the public methods.
     */
    public String getContent() {
        return realmGet$content();
    }

    public void setContent(String content) {
        // Setting content changes the primary key. Realm does not allow that on an object it
        // already manages.
        realmSet$content(content);
    }

    public void setTimestamp(int timestamp) {
        realmSet$timestamp(timestamp);
    }

    /**
     * The plain-field versions below serve unmanaged objects. A managed proxy replaces them with
     * database access.
     */
    @Override
    public String realmGet$uid() {
        return uid;
    }

    @Override
    public void realmSet$uid(String uid) {
        this.uid = uid;
    }

    @Override
    public String realmGet$content() {
        return content;
    }

    @Override
    public void realmSet$content(String content) {
        this.content = content;
    }

    @Override
    public int realmGet$timestamp() {
        return timestamp;
    }

    @Override
    public void realmSet$timestamp(int timestamp) {
        this.timestamp = timestamp;
    }
}
