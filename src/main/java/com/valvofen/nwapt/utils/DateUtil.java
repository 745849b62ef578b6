package com.valvofen.nwapt.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    /**
     * True when the date in day ("yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd") is tomorrow. A string
     * without a date throws ParseException.
     */
    public static boolean IsTomorrowday(String day) throws ParseException {
        Date date;
        try {
            date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(day);
        } catch (ParseException e) {
            date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(day);
        }
        Calendar target = Calendar.getInstance();
        target.setTime(date);
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_YEAR, 1);
        return target.get(Calendar.YEAR) == tomorrow.get(Calendar.YEAR)
                && target.get(Calendar.DAY_OF_YEAR) == tomorrow.get(Calendar.DAY_OF_YEAR);
    }
}
