/* Stand-in for Realm (io.realm; needs its Android native library): the in-memory store has no proxies. */
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
