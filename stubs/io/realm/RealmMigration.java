/* Stand-in for Realm (io.realm; needs its Android native library): schema migration hook. */
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
