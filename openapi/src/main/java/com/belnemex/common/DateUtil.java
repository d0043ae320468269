/*
 * Date helpers on the default calendar and time zone: getToDay formats the current moment through
 * format, and addDay moves the current moment by whole days.
 */
package com.belnemex.common;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具
 */
public class DateUtil {

    /**
     * 今天, yyyyMMdd
     */
    public static String getToDay() {
        return format(new Date(), "yyyyMMdd");
    }

    /**
     * 当前时间加减天数
     */
    public static Date addDay(int days) {
        Calendar c = Calendar.getInstance();
        // Only the date moves and the time of day is kept, rolling across months and years; at
        // 10:00 on 1 March, -1 gives 10:00 on the last day of February.
        c.add(Calendar.DAY_OF_MONTH, days);
        return c.getTime();
    }

    public static String format(Date date, String pattern) {
        // A new formatter is built on each call, so no formatter state is shared between callers
        // or threads; a null pattern throws.
        return new SimpleDateFormat(pattern).format(date);
    }
}
