/*
 * Realm proxy accessor pairs for a measurement record: owner uid, local file path and a remote
 * file name, a size kept as a string, long start and end times, a long beat total and an int
 * average heart rate, a QTc value with its own upload flag, a risk warning code, remote and local
 * report locations, the algorithm version code, and boolean flags for upload, measurement and
 * report status.
 */
package io.realm;

public interface RecordBeanRealmProxyInterface {

	public String realmGet$uid();
	public void realmSet$uid(String s);

	public String realmGet$filePath();
	public void realmSet$filePath(String s);

	public String realmGet$ossFileName();
	public void realmSet$ossFileName(String s);

	public String realmGet$dataSize();
	public void realmSet$dataSize(String s);

	public long realmGet$startTime();
	public void realmSet$startTime(long l);

	public long realmGet$endTime();
	public void realmSet$endTime(long l);

	public long realmGet$totalBeat();
	public void realmSet$totalBeat(long l);

	public int realmGet$avgHr();
	public void realmSet$avgHr(int i);

	public boolean realmGet$qtcUpload();
	public void realmSet$qtcUpload(boolean b);

	public int realmGet$qtcValue();
	public void realmSet$qtcValue(int i);

	public int realmGet$riskWarning();
	public void realmSet$riskWarning(int i);

	public String realmGet$reportUrl();
	public void realmSet$reportUrl(String s);

	public String realmGet$localReportPath();
	public void realmSet$localReportPath(String s);

	public int realmGet$algorithmVersionCode();
	public void realmSet$algorithmVersionCode(int i);

	public boolean realmGet$isUpload();
	public void realmSet$isUpload(boolean b);

	public boolean realmGet$isMeasure();
	public void realmSet$isMeasure(boolean b);

	public boolean realmGet$isReport();
	public void realmSet$isReport(boolean b);

}
