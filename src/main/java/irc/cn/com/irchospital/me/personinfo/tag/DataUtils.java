/*
 * Supplies the fixed tag lists and matching prompt text for the multi-choice tag screen, keyed by
 * an integer type. Types 2, 3 and 4 pick the medication, allergy and lifestyle lists, and any
 * other value falls back to the medical-history list. getData hands out the shared static array
 * itself, so a caller that writes into it changes the list for every later caller.
 */
package irc.cn.com.irchospital.me.personinfo.tag;

public class DataUtils {
    private static String[] medicationHistory = new String[]{"降压药", "降糖药", "降脂药",
            "降利尿药", "降热阵痛", "强的松", "雌孕激素", "避孕药", "镇静剂", "安眠药", "中草药", "抗抑郁药",
            "精神科药物", "抗凝药", "乳腺疾病药",
            "甲状腺病药", "骨质疏松药", "营养补充剂", "其他", "无"};
    private static String[] medicalHistory = new String[]{"高血压", "冠心病", "心律失常", "房颤",
            "心衰", "心肌炎", "心房颤动", "先天性心脏病", "心肌病", "心肌梗死", "风湿性心脏病",
            "心绞痛", "心脏搭桥手术", "心脏起搏术", "射频消融术", "脑出血", "脑梗死", "冠状动脉造影",
            "室性心动过速", "眼底病变", "糖尿病", "其他", "无"};
    private static String[] allergicHistory = new String[]{"抗生素", "解热药", "镇痛药", "镇静药",
            "抗癫痫药", "催眠药", "中药", "其他", "无"};
    private static String[] lifeStyle = new String[]{"超重", "吸烟", "酗酒", "少运动", "高盐饮食",
            "少水果", "少蔬菜", "精神紧张", "睡眠差", "肥胖", "其他"};

    public static String[] getData(int type) {
        if (type == 2) {
            return medicationHistory;
        } else if (type == 3) {
            return allergicHistory;
        } else if (type == 4) {
            return lifeStyle;
        } else {
            return medicalHistory;
        }
    }

    /**
     * Uses the same type mapping as getData, so any type other than 2, 3 or 4 gets the
     * medical-history prompt.
     */
    public static String getDataDesc(int type) {
        return type == 2 ? "正确录入用药史，有助于我们为你提供更好的服务" : type == 3 ? "正确录入过敏史，有助于我们为你提供更好的服务" : type == 4 ? "正确录入生活习惯，有助于我们为你提供更好的服务" : "正确录入既往病史，有助于我们为你提供更好的服务";
    }
}
