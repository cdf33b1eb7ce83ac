package com.valdario.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日期判断：each day string is "yyyy年MM月dd日", compared with today on this device's clock.
 */
public class DayUtils {

    private static Calendar toCalendar(String day) throws ParseException {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).parse(day));
        return calendar;
    }

    /** 是否是今天 */
    public static boolean IsToday(String day) throws ParseException {
        return IsDaysAgo(day, 0);
    }

    /** 是否是昨天 */
    public static boolean IsYesterday(String day) throws ParseException {
        return IsDaysAgo(day, 1);
    }

    /** 是否是今年 */
    public static boolean IsToYear(String day) throws ParseException {
        return toCalendar(day).get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR);
    }

    private static boolean IsDaysAgo(String day, int days) throws ParseException {
        Calendar calendar = toCalendar(day);
        Calendar target = Calendar.getInstance();
        target.add(Calendar.DAY_OF_YEAR, -days);
        return calendar.get(Calendar.YEAR) == target.get(Calendar.YEAR)
                && calendar.get(Calendar.DAY_OF_YEAR) == target.get(Calendar.DAY_OF_YEAR);
    }
}
