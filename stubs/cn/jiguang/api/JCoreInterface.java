/* Stand-in for JCore (cn.jiguang, not served), JPush's core. The uid is assigned by the push server
 * at registration; with no push service here the device never registers, so it stays 0. */
package cn.jiguang.api;

public class JCoreInterface {
    public static long getUid() {
        return 0L;
    }
}
