/*
 * Maps an alert's disease type string to a display name and advice text, returned as a map with
 * the keys name and advice.
 */
package irc.cn.com.irchospital.assistant;

import java.util.HashMap;

public class DiseaseUtils {
    /**
     * 根据疾病类型获疾病名和疾病建议
     *
     * @param diseaseType 疾病类型
     * @return map key: name,advice
     */
    public static HashMap<String, String> getDiseaseByType(String diseaseType) {
        HashMap<String, String> disease = new HashMap<>();
        // Checks use substring matching in the order 5, 6, 7, 8, so the first matching digit wins:
        // a type of "6,8" gets only the tachycardia entry. A null type throws here, and a type
        // with none of these digits returns an empty map.
        if (diseaseType.contains("5")) {
            disease.put("name", "室性心动过速预警提示");
            disease.put("advice", "您当前疑似室性心动过速，由于严重心动过速可导致严重的临床后果，应快速谨慎处理。");
        } else if (diseaseType.contains("6")) {
            disease.put("name", "心动过速预警提示");
            disease.put("advice", "您当前疑似心动过速(心率>180bpm),由于严重心动过速可导致严重的临床后果，应快速谨慎处理。");
        } else if (diseaseType.contains("7")) {
            disease.put("name", "心动过缓预警提示");
            disease.put("advice", "您当前疑似心动过缓(心率<40bpm),由于严重心动过缓可能导致严重的临床后果，应快速谨慎处理。");
        } else if (diseaseType.contains("8")) {
            disease.put("name", "心脏长间歇预警提示");
            disease.put("advice", "您当前疑似心脏长间歇(RR间期>2s),由于严重心脏长间歇可导致严重的临床后果，应快速谨慎处理。");
        }
        return disease;
    }
}
