package com.m997788.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

/**
 * Unless stated otherwise, every helper uses the device's default time zone and locale.
 */
public class DateUtil {

    /**
     * 按指定格式格式化时间
     *
     * @param date   Date日期类型
     * @param format 如何格式化，为null时返回date.toString()
     */
    public static String formatDateTime(Date date, String format) {
		DataUtil.dex();
        if (date == null) {
            return "";
        }

        if (format == null) {
            return date.toString();
        }

        // A new formatter is built on each call because SimpleDateFormat cannot be shared between
        // threads. An invalid pattern throws IllegalArgumentException.
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        return formatter.format(date);
    }
    
    public static String formatY0M0D(Date date)
    {
    	if (date == null) {
            return "";
        }
    	return formatDateTime(date, "yyyyMMdd");
    }

    public static String formatYMD(Date date) {
        if (date == null) {
            return "";
        }
        return formatDateTime(date, "yyyy-MM-dd");
    }

    public static String formatYMDHM(Date date) {
        if (date == null) {
            return "";
        }
        return formatDateTime(date, "yyyy-MM-dd HH:mm");
    }

    /** Today as yyyyMMdd. */
    public static String getDate() {
        return formatY0M0D(new Date());
    }

    public static String formatDateTimeByDate(Date date) {
        if (date == null) {
            return "";
        }
        return formatDateTime(date, "yyyy-MM-dd HH:mm:ss");
    }

    public static String formatTimeStampByDate(Date date) {
        if (date == null) {
            return "";
        }
        return formatDateTime(date, "yyyy-MM-dd HH:mm:ss.SSS");
    }
    
    /**
     * 根据传入Date格式的日期返回【增加后】的时间
     *
     * @param date          Date类型的日期
     * @param minutes_value 要增加的分钟数
     * @return date
     */
    public static Date addMinutes(Date date, int minutes_value) {
        // A negative count subtracts minutes. A null date throws NullPointerException.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.MINUTE, minutes_value);
        return calendar.getTime();
    }

    /**
     * 根据日历的规则，为给定的日历字段添加或减去指定的时间量
     */
    public static Date getNextDayFromCurrent(Date date, int value) {
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        calendar.add(GregorianCalendar.DATE, value);
        return calendar.getTime();
    }

    /**
     * 根据日历的规则，为给定的日历字段添加或减去指定的时间量
     */
    public static Date getNextMonthFromCurrent(Date date, int value) {
        // The day is clamped to the target month's length: adding 1 month to the 31st lands on the
        // 30th, or on the 28th/29th in February.
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        calendar.add(GregorianCalendar.MONTH, value);
        return calendar.getTime();
    }

    /**
     * 根据日历的规则，为给定的日历字段添加或减去指定的时间量
     */
    public static Date getNextWeekFromCurrent(Date date, int value) {
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        calendar.add(GregorianCalendar.WEEK_OF_YEAR, value);
        return calendar.getTime();
    }

    /**
     * 根据日历的规则，为给定的日历字段添加或减去指定的时间量
     */
    public static Date getNextYearFromCurrent(Date date, int year) {
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        // February 29 plus one year becomes February 28.
        calendar.add(GregorianCalendar.YEAR, year);
        return calendar.getTime();
    }

    /**
     * 小时增减
     */
    public static Date getNextHourFromCurrent(Date date, int hour) {
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        // HOUR是12小时制，而HOUR_OF_DAY是24小时制
        calendar.add(GregorianCalendar.HOUR, hour);
        return calendar.getTime();
    }

    /**
     * 获取本周的第几天
     */
    public static int getCurrDay() {
        Calendar c = Calendar.getInstance();
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday).
        int d = c.get(Calendar.DAY_OF_WEEK);
        return d;
    }

    /**
     * 将String转换成Date类型
     */
    public static Date StrToDate(String sDate, String style) {
        // Null or empty input gives null. A parse failure also gives null after the stack trace is
        // printed. Parsing is lenient, so month 13 rolls into the next year.
        if (sDate == null || "".equals(sDate)) {
            return null;
        }
        SimpleDateFormat sdformat = null;
        try {
            if (style == null || "".equals(style)) {
                style = "yyyy-MM-dd";
            }
            sdformat = new SimpleDateFormat(style);
            return sdformat.parse(sDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 将String转换成Date类型，负责转换符合yyyy-MM-dd格式的日期
     */
    public static Date StrToDate(String sDate) {
        return StrToDate(sDate, "yyyy-MM-dd");
    }

    /**
     * 获得两个日期中间的天数
     */
    public static long getNumOfDays(String startTime, String endTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        // 86,400,000 ms in a day. This still fits in an int, so the int product does not overflow
        // before it is widened.
        long nd = 1000 * 24 * 60 * 60;
        Date d1;
        Date d2;
        long diff = 0;
        try {
            d1 = sdf.parse(startTime);
            d2 = sdf.parse(endTime);

            // If either string fails to parse, diff stays 0 and the result is 0. Math.abs makes
            // the order of the two dates irrelevant.
            diff = d2.getTime() + sdf.getTimeZone().getOffset(d2.getTime())
                    - d1.getTime() - sdf.getTimeZone().getOffset(d1.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        long day = Math.abs(diff / nd);// 天

        return day;
    }

    /**
     * 获得两时间点间隔是否大于10分钟
     *
     */
    public static boolean compare(Date date, Date date1) {
        // True only when date1 is more than 600,000 ms (10 minutes) after date. Exactly 10
        // minutes, or date1 earlier, gives false.
        long diff = date1.getTime() - date.getTime();

        if (diff > (10 * 60 * 1000)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取当前所在天
     */
    public static String getTheDay(Date date) {
        String str = "日一二三四五六";
        // getDay returns 0 for Sunday, which matches index 0 of str.
        String theDay = String.valueOf(str.charAt(date.getDay()));
        return theDay;
    }

    /**
     * @param year 年数
     * @param week 第几周，取值1到52，超出范围返回null
     * @return 某年某周的起始日期
     */
    public static String[] weekDate(int year, int week) {
        // Week 53 is rejected.
        if (week < 1 || week > 52) {
            return null;
        }
        String[] date = new String[2];
        // Fields not set here come from the current moment and locale. DAY_OF_WEEK 1 is Sunday, so
        // the range runs Sunday to Saturday.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.WEEK_OF_YEAR, week);
        cal.set(Calendar.DAY_OF_WEEK, 1);

        date[0] = formatYMD(cal.getTime());
        cal.add(Calendar.DATE, 6);
        date[1] = formatYMD(cal.getTime());

        return date;
    }

    /**
     * @param year  年数
     * @param month 月数
     * @return 某年某月的起始日期
     */
    public static String[] monthDate(int year, int month) {
        if (month < 1 || month > 12) {
            return null;
        }

        String[] date = new String[2];
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        // MONTH is zero-based, so month 1 maps to 0. The last day is found by going forward one
        // month and back one day; for a leap-year February this gives the 29th.
        cal.set(Calendar.MONTH, month - 1);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        date[0] = formatYMD(cal.getTime());
        cal.add(Calendar.MONTH, 1);
        cal.add(Calendar.DATE, -1);
        date[1] = formatYMD(cal.getTime());
        return date;
    }

    /**
     * @param year   年
     * @param season 季度数
     * @return 某年某季度的起始日期
     */
    public static String[] seasonDate(int year, int season) {
        if (season < 1 || season > 4) {
            return null;
        }
        // Fixed strings are used, so no calendar is involved. The default branch cannot be reached
        // after the range check.
        String _year = String.valueOf(year);
        String[] date = new String[2];
        switch (season) {
            case 1:
                date[0] = _year + "-01-01";
                date[1] = _year + "-03-31";
                break;
            case 2:
                date[0] = _year + "-04-01";
                date[1] = _year + "-06-30";
                break;
            case 3:
                date[0] = _year + "-07-01";
                date[1] = _year + "-09-30";
                break;
            case 4:
                date[0] = _year + "-10-01";
                date[1] = _year + "-12-31";
                break;

            default:
                break;
        }
        return date;
    }

    /**
     * 取得当前日期所在周的第一天
     */
    public static Date getFirstDayOfWeek(Date date) {
        Calendar c = Calendar.getInstance();
        // The week start must be Monday before DAY_OF_WEEK is set. With that, a Sunday input maps
        // back to the preceding Monday rather than forward.
        c.setFirstDayOfWeek(Calendar.MONDAY);
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        return c.getTime();
    }

    public static Date getLastDatetimeOfWeek(Date date) {
        Calendar c = Calendar.getInstance();
        c.setFirstDayOfWeek(Calendar.MONDAY);
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, 23);
        c.set(Calendar.MINUTE, 59);
        c.set(Calendar.SECOND, 59);
        c.set(Calendar.MILLISECOND, 999);
        // With Monday as the first day, SUNDAY resolves to the Sunday that ends the week
        // containing date.
        c.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        return c.getTime();
    }

    /**
     * 取得当前日期所在月的第一天
     */
    public static Date getFirstDayOfMonth(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.DAY_OF_MONTH, 1);
        return c.getTime();
    }

    /**
     * 获取某月的最后一天
     */
    public static Date getLastDayOfMonth(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.DAY_OF_MONTH, 1);
        // Setting day 1 before adding the month stops a 31st from being clamped; stepping back one
        // day then gives the month's last day.
        c.add(Calendar.MONTH, 1);
        c.add(Calendar.DAY_OF_MONTH, -1);
        return c.getTime();
    }

    /**
     * 获取日期的开始时间
     */
    public static Date getBeginOfDay(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    /**
     * 根据指定开始和结束时间返回所有天
     */
    public static Date[] getDaysInInterval(Date startDate, Date endDate) {
        List<Date> dateList = new ArrayList<Date>();
        // The span is truncated to whole days. The loop emits diff + 1 dates, both ends included,
        // each at startDate's time of day. If endDate is at least a full day before startDate, the
        // result is empty.
        TimeZone tz = TimeZone.getDefault();
        int diff = (int) ((endDate.getTime() + tz.getOffset(endDate.getTime())
                - startDate.getTime() - tz.getOffset(startDate.getTime())) / (24 * 60 * 60 * 1000));
        int step = 0;

        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime(startDate);

        while (step <= diff) {
            // The first pass adds 0, so startDate itself is the first element.
            calendar.add(GregorianCalendar.DATE, step == 0 ? 0 : 1);
            dateList.add(calendar.getTime());
            step++;
        }

        return dateList.toArray(new Date[dateList.size()]);
    }

    /**
     * 返回一周中所有的天
     */
    public static Date[] getDaysInWeek(Date date) {
        List<Date> dateList = new ArrayList<Date>();
        Date receiveDate = DateUtil.getFirstDayOfWeek(date);
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime(receiveDate);

        int step = 0;
        while (step < 7) {
            calendar.add(GregorianCalendar.DAY_OF_WEEK, step == 0 ? 0 : 1);
            dateList.add(calendar.getTime());
            step++;
        }
        return dateList.toArray(new Date[dateList.size()]);
    }

    /**
     * 返回前七天
     */
    public static Date[] getSevernDaysPrior(Date date) {
        List<Date> dateList = new ArrayList<Date>();

        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        // Going back 7 and then forward 1 seven times yields date-6 through date, with date itself
        // last.
        calendar.add(GregorianCalendar.DATE, -7);
        Date receiveDate = calendar.getTime();
        calendar.setTime(receiveDate);

        int step = 0;
        while (step < 7) {
            calendar.add(GregorianCalendar.DATE, 1);
            dateList.add(calendar.getTime());
            step++;
        }
        return dateList.toArray(new Date[dateList.size()]);
    }

    /**
     * 返回一个月中所有的天
     */
    public static Date[] getDaysInMonth(Date date) {
        List<Date> dateList = new ArrayList<Date>();
        Date receiveDate = DateUtil.getFirstDayOfMonth(date);
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime(receiveDate);
        // Taking the count from the input month keeps the loop inside that month.
        int daysOfMonth = DateUtil.getDaysCountOfMonth(date);

        int step = 0;
        while (step < daysOfMonth) {
            calendar.add(GregorianCalendar.DATE, step == 0 ? 0 : 1);
            dateList.add(calendar.getTime());
            step++;
        }
        return dateList.toArray(new Date[dateList.size()]);
    }

    /**
     * 根据时间返回一天中所有的小时点
     */
    public static Date[] splitDayByHour(Date date) {
        List<Date> dateList = new ArrayList<Date>();
        Date receiveDate = DateUtil.getBeginOfDay(date);

        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime(receiveDate);

        int step = 0;
        while (step < 24) // 一天有24小时
        {
            calendar.add(GregorianCalendar.HOUR_OF_DAY, step == 0 ? 0 : 1);
            dateList.add(calendar.getTime());
            step++;
        }

        return dateList.toArray(new Date[dateList.size()]);
    }

    /**
     * 取得当前日期所在年的第一天
     */
    public static Date getFirstDayOfYear(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.DAY_OF_YEAR, 1);
        return c.getTime();
    }

    /**
     * 将一年内的月份返回
     */
    public static Date[] splitYearByMonth(Date date) {
        List<Date> dateList = new ArrayList<Date>();
        Date receiveDate = DateUtil.getFirstDayOfYear(date);

        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime(receiveDate);

        int step = 0;

        while (step < 12) {
            calendar.add(GregorianCalendar.MONTH, step == 0 ? 0 : 1);
            dateList.add(calendar.getTime());
            step++;
        }
        return dateList.toArray(new Date[dateList.size()]);
    }

    /**
     * 获取某个月有几天
     */
    public static int getDaysCountOfMonth(Date date) {
        Calendar a = Calendar.getInstance();
        a.setTime(date);
        a.set(Calendar.DATE, 1);// 把日期设置为当月第一天
        // roll changes DATE without touching MONTH, so from the 1st, -1 wraps to the month's last
        // day: 31, 30, 29 or 28.
        a.roll(Calendar.DATE, -1);// 日期回滚一天，也就是最后一天
        int maxDate = a.get(Calendar.DATE);
        return maxDate;
    }

    /**
     * Prints sample results for manual checking only.
     */
    public static void main(String[] args) {
        System.out.println(DateUtil.getFirstDayOfWeek(new Date()));
        System.out.println(DateUtil.getLastDatetimeOfWeek(new Date()));
        System.out.println(DateUtil.getFirstDayOfMonth(new Date()));
        System.out.println(DateUtil.getDaysCountOfMonth(new Date()));
    }
}
