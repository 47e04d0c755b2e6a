/*
 * Realm proxy accessor pairs for a chat user's uid, nickname and avatar string fields.
 */
package io.realm;

public interface ChatUserInfoBeanRealmProxyInterface {

	public String realmGet$uid();
	public void realmSet$uid(String s);

	public String realmGet$nickName();
	public void realmSet$nickName(String s);

	public String realmGet$avatar();
	public void realmSet$avatar(String s);

}
