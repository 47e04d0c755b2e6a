package irc.cn.com.irchospital.common.utils;

import android.content.Context;

import java.util.Locale;

public class LanguageUtils {

    /**
     * The language of the app's current configuration, e.g. "zh" or "en".
     */
    public static String getLocalLanguage(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        return locale == null ? "" : locale.getLanguage();
    }
}
