/*
 * Parses day strings written with the 年/月/日 markers and answers whether they fall today, yesterday
 * or in the current year, using the device clock and default time zone. It also parses full
 * timestamps and formats the gap between two Dates. Every day check goes through toCalendar, so
 * each one throws ParseException when the string does not match the pattern.
 */
package com.valdario.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期判断：each day string is "yyyy年MM月dd日", compared with today on this device's clock.
 */
public class DayUtils {

    private static Calendar toCalendar(String day) throws ParseException {
        Calendar calendar = Calendar.getInstance();
        // The parsed Date is midnight of that day, so later checks compare only its year and
        // day-of-year fields.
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

    /**
     * Parses "yyyy-MM-dd HH:mm:ss"; null when time is not in that form.
     */
    public static Date getStringToDate(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time);
        } catch (ParseException e) {
            // On a bad string the trace is printed and null is returned, so callers must check for
            // null before passing the result to getDatePoor.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The time from startDate to endDate as "x天x小时x分钟", leaving out leading zero parts
     * (e.g. "2小时5分钟").
     */
    public static String getDatePoor(Date endDate, Date startDate) {
        long diff = endDate.getTime() - startDate.getTime();
        // Each unit is cut from the same millisecond difference. Hour and min keep only the
        // remainder after whole days and hours, and seconds are dropped. So 90,061,000 ms (1 day,
        // 1 h, 1 min, 1 s) gives "1天1小时1分钟".
        long day = diff / (24 * 60 * 60 * 1000);
        long hour = diff / (60 * 60 * 1000) % 24;
        long min = diff / (60 * 1000) % 60;
        if (day > 0) {
            return day + "天" + hour + "小时" + min + "分钟";
        }
        if (hour > 0) {
            return hour + "小时" + min + "分钟";
        }
        return min + "分钟";
    }

    private static boolean IsDaysAgo(String day, int days) throws ParseException {
        Calendar calendar = toCalendar(day);
        Calendar target = Calendar.getInstance();
        // Calendar.add rolls across the year boundary, so on the first day of a year IsYesterday
        // compares against the last day of the previous year. The year check stops the same
        // day-of-year in other years from matching.
        target.add(Calendar.DAY_OF_YEAR, -days);
        return calendar.get(Calendar.YEAR) == target.get(Calendar.YEAR)
                && calendar.get(Calendar.DAY_OF_YEAR) == target.get(Calendar.DAY_OF_YEAR);
    }
}
