/*
 * Converts between epoch milliseconds and date strings in the "dd MMMM yyyy" pattern, with full
 * month names in the default locale, and reformats a date string with a short month name.
 */
package com.cyvelia.storyboard.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    public static long parseDateToMillis(String dateString) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());
        long millis = 0;
        try {
            // If parsing fails, the exception is printed and 0, the epoch itself, is returned.
            millis = sdf.parse(dateString).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return millis;
    }

    public static String formatMillisAsDate(long millis) {
        String dateString = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());
            dateString = sdf.format(new Date(millis));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateString;
    }

    public static String formatDateShort(String date) {
        // Uses the Date(String) constructor, which throws IllegalArgumentException on text it
        // cannot read.
        return new SimpleDateFormat("dd MMM yyyy",Locale.getDefault()).format(new Date(date));
    }
}
