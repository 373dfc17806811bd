/*
 * Formats today's local date as yyyy-MM-dd and compares stored strings with it. A null string, or
 * one in any other format, never counts as today.
 */
package com.valtalia.duoduoguolin.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

    public static String getToday() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    public static boolean isToday(String date) {
        return getToday().equals(date);
    }
}
