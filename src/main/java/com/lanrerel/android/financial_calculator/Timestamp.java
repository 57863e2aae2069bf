/*
 * Formats the current time as year-month-day_hour_minute: text after the last colon is cut, then
 * colons and whitespace become underscores.
 */
package com.lanrerel.android.financial_calculator;

public class Timestamp {

    public static String getTimestamp() {
        long time= System.currentTimeMillis();
        String ts = (new java.sql.Timestamp(time)).toString();
        if(ts.contains(":")) {
            ts=ts.substring(0,ts.lastIndexOf(":"));
        }
        ts=ts.replaceAll(":","_");
        return ts.replaceAll("\\s","_");
    }

}
