/*
 * Realm proxy accessor pairs for a family contact tied to a uid: phone, real name, family id, a
 * long creation time, and int-valued phone and SMS alert settings.
 */
package io.realm;

public interface FamilyBeanRealmProxyInterface {

	public String realmGet$uid();
	public void realmSet$uid(String s);

	public String realmGet$phone();
	public void realmSet$phone(String s);

	public String realmGet$realName();
	public void realmSet$realName(String s);

	public String realmGet$familyId();
	public void realmSet$familyId(String s);

	public long realmGet$createTime();
	public void realmSet$createTime(long l);

	public int realmGet$phoneAlert();
	public void realmSet$phoneAlert(int i);

	public int realmGet$smsAlert();
	public void realmSet$smsAlert(int i);

}
