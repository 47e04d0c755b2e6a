/*
 * Gives option pickers and date/time pickers of the Android-PickerView library one styling:
 * Chinese confirm and cancel labels, blue confirm and grey cancel text, white title bar and
 * background, black centre text, and closing on an outside tap.
 */
package irc.cn.com.irchospital.common.utils;

import android.graphics.Color;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;

/**
 * The look every picker of the app shares.
 */
public class PickViewUtil {

    private static final int BLUE = Color.parseColor("#1A9CFF");
    private static final int GREY = Color.parseColor("#999999");

    /**
     * Changes the builder in place and returns nothing, so apply it before the picker is built;
     * the two overloads hold the same chain for the two builder types.
     */
    public static void setDefault(OptionsPickerBuilder builder) {
        builder.setSubmitText("确定").setCancelText("取消").setSubmitColor(BLUE).setCancelColor(GREY)
                .setTitleBgColor(Color.WHITE).setBgColor(Color.WHITE).setTextColorCenter(Color.BLACK)
                .setOutSideCancelable(true);
    }

    public static void setDefault(TimePickerBuilder builder) {
        builder.setSubmitText("确定").setCancelText("取消").setSubmitColor(BLUE).setCancelColor(GREY)
                .setTitleBgColor(Color.WHITE).setBgColor(Color.WHITE).setTextColorCenter(Color.BLACK)
                .setOutSideCancelable(true);
    }
}
