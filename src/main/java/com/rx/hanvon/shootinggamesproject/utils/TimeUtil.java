package com.rx.hanvon.shootinggamesproject.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date conversions between "yyyy-MM-dd" (English form, what the date picker and the server use),
 * "yyyy年MM月dd日" (Chinese form, what the screens show) and millisecond time stamps.
 */
public class TimeUtil {

    private static final String FORMAT_ENGLISH = "yyyy-MM-dd";
    private static final String FORMAT_CHINA = "yyyy年MM月dd日";

    /**
     * "1990-05-01" gives "1990年05月01日". Text that does not parse is returned unchanged.
     */
    public static String getDateStrChinaFromStr(String dateStr) {
        try {
            Date date = new SimpleDateFormat(FORMAT_ENGLISH, Locale.CHINA).parse(dateStr);
            return new SimpleDateFormat(FORMAT_CHINA, Locale.CHINA).format(date);
        } catch (ParseException | NullPointerException e) {
            return dateStr;
        }
    }

    /**
     * A time stamp as "yyyy-MM-dd".
     */
    public static String getDateStrEnglishFromlong(long time) {
        return new SimpleDateFormat(FORMAT_ENGLISH, Locale.CHINA).format(new Date(time));
    }

    /**
     * A time stamp as "yyyy年MM月dd日".
     */
    public static String getDateStrFromlong(long time) {
        return new SimpleDateFormat(FORMAT_CHINA, Locale.CHINA).format(new Date(time));
    }

    /**
     * "1990年05月01日" to the time stamp of that day's local midnight; 0 if it does not parse.
     */
    public static long getDatelongFromChineseStr(String dateStr) {
        return parse(dateStr, FORMAT_CHINA);
    }

    /**
     * "1990-05-01" to the time stamp of that day's local midnight; 0 if it does not parse.
     */
    public static long getDatelongFromStr(String dateStr) {
        return parse(dateStr, FORMAT_ENGLISH);
    }

    private static long parse(String dateStr, String format) {
        try {
            return new SimpleDateFormat(format, Locale.CHINA).parse(dateStr).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }
}
