/* Stand-in for Realm (io.realm; needs its Android native library): base class of the stored models. */
package io.realm;

public abstract class RealmObject {

    /** Removes this object from whichever in-memory store holds it. */
    public final void deleteFromRealm() {
        Realm.removeEverywhere(this);
    }
}
