/*
 * Getter and setter pairs, one per persisted field, that Realm proxies implement for a beat
 * record; hr is stored as a short and beatType as a byte.
 */
package io.realm;

public interface BeatInfoRealmProxyInterface {

	public String realmGet$filePath();
	public void realmSet$filePath(String s);

	public int realmGet$r_loc();
	public void realmSet$r_loc(int i);

	public int realmGet$beat();
	public void realmSet$beat(int i);

	public byte realmGet$beatType();
	public void realmSet$beatType(byte i);

	public int realmGet$bigeminy();
	public void realmSet$bigeminy(int i);

	public short realmGet$hr();
	public void realmSet$hr(short i);

}
