/* Stand-in for Realm (io.realm; needs its Android native library): gives a migration the schema. */
package io.realm;

public class DynamicRealm {
    private final RealmSchema schema = new RealmSchema();

    public RealmSchema getSchema() {
        return schema;
    }
}
