package com.valvofen.nwapt.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    /**
     * True when the time of day in day ("HH:mm") is not later than now's, so that it next comes
     * tomorrow. A string that is no such time throws ParseException.
     */
    public static boolean IsTomorrowday(String day) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.CHINA);
        return !format.parse(day).after(format.parse(format.format(new Date())));
    }
}
