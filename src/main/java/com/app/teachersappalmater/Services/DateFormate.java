package com.app.teachersappalmater.Services;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Date helpers for the dd-MMM-yyyy texts the live-class rows show.
 */
public class DateFormate {

    /** The month (1 to 12) of a dd-MMM-yyyy date, e.g. 12 for "17-Dec-2026". */
    public static Integer getMonth(String date) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new SimpleDateFormat("dd-MMM-yyyy").parse(date));
            return calendar.get(Calendar.MONTH) + 1;
        } catch (ParseException e) {
            throw new IllegalArgumentException("Not a dd-MMM-yyyy date: " + date, e);
        }
    }
}
