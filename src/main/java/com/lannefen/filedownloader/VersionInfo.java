/*
 * Static build information: a version string, a build time held in a Calendar, a
 * semicolon-separated host list and a fixed array of hash values. The static blocks run in textual
 * order after the field initializers, so the values they assign are the ones callers see.
 */
package com.lannefen.filedownloader;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public final class VersionInfo {
    public static String version = "7.0.0";
    private static Calendar buildCalendar = null;

    public static String allowedHosts = "first-customer.example;second-customer.example";

    private VersionInfo() {
    }

    public static final long[] getHashes() {
        return new long[]{1128136243L, -1413219314L, -1291863502L, -1130859860L, -571489172L, 591807784L};
    }

    static {
        version = "7.0.9";
        // Only year, month and day are set, so the time of day comes from the clock at class load
        // and getBuildTime differs between runs.
        buildCalendar = Calendar.getInstance();
        buildCalendar.set(2014, 0, 10);
    }

    public static final long getBuildTime() {
        return buildCalendar == null ? 0L : buildCalendar.getTimeInMillis();
    }

    public static final String getBuildDate() {
        if (buildCalendar == null) {
            return "undefined. Probably applet is running in IDE.";
        } else {
            SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
            return format.format(buildCalendar.getTime());
        }
    }

    static {
        allowedHosts = "first-customer.example;second-customer.example";
    }
}
