/*
 * Realm proxy accessor pairs for a record keyed by uid, holding an upload flag, a long start time,
 * a data string, location parts from country down to a detailed address, and disease info text,
 * all as strings except the flag and time.
 */
package io.realm;

public interface DABeanRealmProxyInterface {

	public String realmGet$uid();
	public void realmSet$uid(String s);

	public boolean realmGet$isUpload();
	public void realmSet$isUpload(boolean b);

	public long realmGet$startTime();
	public void realmSet$startTime(long l);

	public String realmGet$data();
	public void realmSet$data(String s);

	public String realmGet$province();
	public void realmSet$province(String s);

	public String realmGet$city();
	public void realmSet$city(String s);

	public String realmGet$district();
	public void realmSet$district(String s);

	public String realmGet$country();
	public void realmSet$country(String s);

	public String realmGet$detailAddress();
	public void realmSet$detailAddress(String s);

	public String realmGet$diseaseInfo();
	public void realmSet$diseaseInfo(String s);

}
