package irc.cn.com.irchospital.common.utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Date and duration text. Record and alert times are epoch seconds; getDateStrFromTimestamp with
 * a pattern takes milliseconds, as its callers multiply by 1000.
 */
public class DateUtil {

    public static String getDateStrFromTimestamp(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /** Epoch seconds as "yyyy-MM-dd HH:mm:ss". */
    public static String getDateStrFromTimestamp(int seconds) {
        return getDateStrFromTimestamp(seconds * 1000L, "yyyy-MM-dd HH:mm:ss");
    }

    /** Epoch seconds as "yyyy-MM-dd HH:mm". */
    public static String getRecordTime(long seconds) {
        return getDateStrFromTimestamp(seconds * 1000, "yyyy-MM-dd HH:mm");
    }

    /** Epoch seconds as "HH:mm:ss". */
    public static String getRecordStartTime(long seconds) {
        return getDateStrFromTimestamp(seconds * 1000, "HH:mm:ss");
    }

    /** Epoch seconds as "HH:mm:ss". */
    public static String getRecordEndTime(long seconds) {
        return getRecordStartTime(seconds);
    }

    /** Epoch seconds as "yyyy-MM-dd HH:mm". */
    public static String getAlerTime(long seconds) {
        return getRecordTime(seconds);
    }

    /** Now as "yyyy.MM.dd HH:mm:ss". */
    public static String getCurentTimeFormat() {
        return getDateStrFromTimestamp(System.currentTimeMillis(), "yyyy.MM.dd HH:mm:ss");
    }

    /** "yyyy-MM-dd", the form the birthday is stored in. */
    public static String getYMDDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    /** A duration as "HH:mm:ss", e.g. 3725 gives "01:02:05". */
    public static String secondToHHmmss(int seconds) {
        seconds = Math.max(seconds, 0);
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    /** A duration as "mm:ss", e.g. 120 gives "02:00". */
    public static String secondToMinSec(int seconds) {
        seconds = Math.max(seconds, 0);
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** A duration as "HH:mm", e.g. 3725 gives "01:02". */
    public static String secondsToTime(int seconds) {
        seconds = Math.max(seconds, 0);
        return String.format(Locale.US, "%02d:%02d", seconds / 3600, seconds % 3600 / 60);
    }

    /** A duration as "HH:mm:ss". */
    public static String secondsToTime2(int seconds) {
        return secondToHHmmss(seconds);
    }

    /** A duration as days, hours, minutes and seconds, each two digits; negative counts as 0. */
    public static List<String> getLongMonitoringTimeFromSeconds(int seconds) {
        seconds = Math.max(seconds, 0);
        List<String> list = new ArrayList<>();
        list.add(String.format(Locale.US, "%02d", seconds / 86400));
        list.add(String.format(Locale.US, "%02d", seconds % 86400 / 3600));
        list.add(String.format(Locale.US, "%02d", seconds % 3600 / 60));
        list.add(String.format(Locale.US, "%02d", seconds % 60));
        return list;
    }

    /** Remaining chat time, e.g. 82800 gives "23小时0分钟". */
    public static String getChatRemainTimeFromSeconds(int seconds) {
        seconds = Math.max(seconds, 0);
        return seconds / 3600 + "小时" + seconds % 3600 / 60 + "分钟";
    }

    /** Remaining time in seconds as days and hours, e.g. 90000 gives "1天1小时". */
    public static String millisToDayHours(int seconds) {
        seconds = Math.max(seconds, 0);
        return seconds / 86400 + "天" + seconds % 86400 / 3600 + "小时";
    }
}
