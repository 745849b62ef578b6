/*
 * Builds a chat-message time label by comparing the message's calendar year and day of year with
 * now's, then picking one of four SimpleDateFormat patterns; the Context argument is not kept.
 */
package com.valvofen.nwapt.utils;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The time label above a chat message: "HH:mm" today, "昨天 HH:mm" yesterday, "MM-dd HH:mm" this
 * year, otherwise "yyyy-MM-dd HH:mm".
 */
public class TimeFormat {
    private final long timeMillis;

    public TimeFormat(Context context, long timeMillis) {
        this.timeMillis = timeMillis;
    }

    public String getDetailTime() {
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(timeMillis);
        Calendar now = Calendar.getInstance();
        Date date = time.getTime();
        if (time.get(Calendar.YEAR) != now.get(Calendar.YEAR)) {
            return format("yyyy-MM-dd HH:mm", date);
        }
        // Difference of day of year within one year: a message on 2 March seen on 3 March gives 1,
        // so "昨天"; a future time gives a negative number and falls through to the MM-dd pattern.
        int days = now.get(Calendar.DAY_OF_YEAR) - time.get(Calendar.DAY_OF_YEAR);
        if (days == 0) {
            return format("HH:mm", date);
        }
        if (days == 1) {
            return "昨天 " + format("HH:mm", date);
        }
        return format("MM-dd HH:mm", date);
    }

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }
}
