/* Stand-in for Realm (io.realm; needs its Android native library): records schema edits. */
package io.realm;

import java.util.ArrayList;
import java.util.List;

public class RealmObjectSchema {
    private final String className;
    final List<String> changes = new ArrayList<>();

    RealmObjectSchema(String className) {
        this.className = className;
    }

    public RealmObjectSchema addField(String name, Class<?> type) {
        changes.add(className + " addField " + name + " " + type.getName());
        return this;
    }

    /**
     * This is unchecked here, while Realm throws for a missing field or an existing key.
     */
    public RealmObjectSchema addPrimaryKey(String name) {
        changes.add(className + " addPrimaryKey " + name);
        return this;
    }

    public RealmObjectSchema removePrimaryKey() {
        changes.add(className + " removePrimaryKey");
        return this;
    }
}
