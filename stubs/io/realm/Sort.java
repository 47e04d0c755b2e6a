/* Stand-in for Realm (io.realm; needs its Android native library): sort order of a query. */
package io.realm;

public enum Sort {
    ASCENDING, DESCENDING
}
