/* Stand-in for Realm (io.realm; needs its Android native library): names the in-memory store. */
package io.realm;

public class RealmConfiguration {
    final String name;
    final long schemaVersion;
    /**
     * This is never run here, while Realm calls it when opening a file of a lower schema version.
     */
    final RealmMigration migration;

    private RealmConfiguration(Builder b) {
        name = b.name;
        schemaVersion = b.schemaVersion;
        migration = b.migration;
    }

    public static class Builder {
        private final String name = "default.realm";
        private long schemaVersion;
        private RealmMigration migration;

        public Builder schemaVersion(long schemaVersion) {
            this.schemaVersion = schemaVersion;
            return this;
        }

        public Builder migration(RealmMigration migration) {
            this.migration = migration;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
