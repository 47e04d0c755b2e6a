/*
 * Realm proxy accessor pairs for a search entry: uid, content text and int timestamp.
 */
package io.realm;

public interface SearchRecordBeanRealmProxyInterface {

	public String realmGet$uid();
	public void realmSet$uid(String s);

	public String realmGet$content();
	public void realmSet$content(String s);

	public int realmGet$timestamp();
	public void realmSet$timestamp(int i);

}
