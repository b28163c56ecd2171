/*
 * Static helpers that convert in both directions with one fixed pattern, Locale.US and the default
 * time zone.
 */
package com.draladex.wasee.view.wheelview;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Converts between a Date and its text, "yyyy-MM-dd HH:mm:ss".
 */
public class TimeFormatUtil {

    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * Null for null or text in another form.
     */
    public static Date parse(String text) {
        if (text == null) {
            return null;
        }
        try {
            // A new SimpleDateFormat per call, because one instance must not be used by two
            // threads at once. Parsing is lenient by default, so month 13 rolls into the next year
            // instead of returning null.
            return new SimpleDateFormat(PATTERN, Locale.US).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    public static String format(Date date) {
        return date == null ? null : new SimpleDateFormat(PATTERN, Locale.US).format(date);
    }
}
