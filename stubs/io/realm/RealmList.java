/* Stand-in for Realm (io.realm; needs its Android native library): an unmanaged list. */
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {
}
