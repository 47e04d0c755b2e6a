/*
 * Realm proxy accessor pairs for a QTc measurement: a data file path, a timestamp kept as a
 * string, the owner's uid, a sport id, int start and end times and an upload flag.
 */
package io.realm;

public interface QtcBeanRealmProxyInterface {

	public String realmGet$filePath();
	public void realmSet$filePath(String s);

	public String realmGet$timestamp();
	public void realmSet$timestamp(String s);

	public String realmGet$uid();
	public void realmSet$uid(String s);

	public int realmGet$sportId();
	public void realmSet$sportId(int i);

	public int realmGet$startTime();
	public void realmSet$startTime(int i);

	public int realmGet$endTime();
	public void realmSet$endTime(int i);

	public boolean realmGet$upload();
	public void realmSet$upload(boolean b);

	/**
	 * Five int QTc values follow, one before motion and four after it, each named by its time
	 * offset.
	 */
	public int realmGet$beforeMotion2mQtc();
	public void realmSet$beforeMotion2mQtc(int i);

	public int realmGet$afterMotion45sQtc();
	public void realmSet$afterMotion45sQtc(int i);

	public int realmGet$afterMotion3mQtc();
	public void realmSet$afterMotion3mQtc(int i);

	public int realmGet$afterMotion5mQtc();
	public void realmSet$afterMotion5mQtc(int i);

	public int realmGet$afterMotion8mQtc();
	public void realmSet$afterMotion8mQtc(int i);

}
