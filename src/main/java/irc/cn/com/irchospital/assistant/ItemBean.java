/*
 * Mutable holder pairing a disease type string with a long start time; each setter stores its
 * value as given, with no checks and no defaults beyond null and 0.
 */
package irc.cn.com.irchospital.assistant;

public class ItemBean {

    private String diseaseType;
    private long startTime;

    public String getDiseaseType() {
        return diseaseType;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setDiseaseType(String diseaseType) {
        this.diseaseType = diseaseType;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
