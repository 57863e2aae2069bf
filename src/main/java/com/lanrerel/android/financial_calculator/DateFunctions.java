/*
 * Date arithmetic on eight-digit date strings with no separators, whose layout is picked by an int
 * format code: 1 is MMddyyyy, 2 is ddMMyyyy, 3 is yyyyMMdd. Each public static method cuts its
 * strings at fixed positions and builds Joda-Time values. It then returns a shifted date in the
 * same layout, a locale-formatted full date, a day or month count, or a worded period. The four
 * date-shifting methods share the static year, month, day and fmt fields and overwrite them on
 * each call before use, while the counting methods keep their date parts in locals.
 */
package com.lanrerel.android.financial_calculator;

import java.util.Locale;

import org.joda.time.DateMidnight;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Days;
import org.joda.time.LocalDate;
import org.joda.time.Months;
import org.joda.time.Period;
import org.joda.time.PeriodType;
import org.joda.time.chrono.GJChronology;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.PeriodFormatter;
import org.joda.time.format.PeriodFormatterBuilder;

public class DateFunctions{
	
	/**
	 * Set again from the current default locale on every call of the two datenday methods.
	 */
	static DateTimeFormatter fmt;
	/**
	 * Scratch date parts shared by the four date-shifting methods. For any format other than 1 to
	 * 3 the parsing switch sets nothing, so the next LocalDate is built from whatever an earlier
	 * call left here.
	 */
	static int year=0;
	static int month=0;
	static int day=0;
	
	/**
	 * Adds days to date and returns the result in the input's own layout. The days string is
	 * parsed as an int, so a negative count moves backwards. Example, format 1: "02282024" with
	 * "2" gives month 02, day 28, year 2024, and two days past Feb 28 in the leap year 2024 prints
	 * as "03012024".
	 */
	public static String date_after_days(String date, String days, int format){
		String output="";
		switch(format)
		{
			case 1:
	    		// The year takes everything after index 4, so a longer string gives a longer year
	    		// while month and day stay at fixed offsets.
	    		year = Integer.parseInt(date.substring(4));
	   			month = Integer.parseInt(date.substring(0,2));
	    		day=Integer.parseInt(date.substring(2,4));
	    		break;
			case 2:
	    		year = Integer.parseInt(date.substring(4));
	   			month = Integer.parseInt(date.substring(2,4));
	    		day=Integer.parseInt(date.substring(0,2));
	    		break;
			case 3:
	    		year = Integer.parseInt(date.substring(0,4));
	   			month = Integer.parseInt(date.substring(4,6));
	    		day=Integer.parseInt(date.substring(6));
				break;
		}

		int inputdays = Integer.parseInt(days);
    	 
	    // LocalDate checks its fields, so a month of 13 or a day of 30 in February throws rather
	    // than rolling over.
	    LocalDate inputdate = new LocalDate(year, month, day);
	    
	    switch(format)
		{
	    case 1:
	    	// Printing with the same pattern the input was read with keeps the output in the
	    	// caller's layout; yyyy pads years below 1000 to four digits.
	    	output=inputdate.plusDays(inputdays).toString("MMddyyyy");
	    	break;
	    case 2:
	    	output=inputdate.plusDays(inputdays).toString("ddMMyyyy");
	    	break;
	    case 3:
	    	output=inputdate.plusDays(inputdays).toString("yyyyMMdd");
	    	break;
		}
		
		return output;
	}
	
	/**
	 * Same steps as date_after_days but with minusDays; example, format 3: "20240301" with "1"
	 * gives "20240229".
	 */
	public static String date_before_days(String date, String days, int format){
		String output="";
		switch(format)
		{
			case 1:
	    		year = Integer.parseInt(date.substring(4));
	   			month = Integer.parseInt(date.substring(0,2));
	    		day=Integer.parseInt(date.substring(2,4));
	    		break;
			case 2:
	    		year = Integer.parseInt(date.substring(4));
	   			month = Integer.parseInt(date.substring(2,4));
	    		day=Integer.parseInt(date.substring(0,2));
	    		break;
			case 3:
	    		year = Integer.parseInt(date.substring(0,4));
	   			month = Integer.parseInt(date.substring(4,6));
	    		day=Integer.parseInt(date.substring(6));
				break;
		}

		int inputdays = Integer.parseInt(days);
    	 
	    LocalDate inputdate = new LocalDate(year, month, day);
	    
	    switch(format)
		{
	    case 1:
	    	output=inputdate.minusDays(inputdays).toString("MMddyyyy");
	    	break;
	    case 2:
	    	output=inputdate.minusDays(inputdays).toString("ddMMyyyy");
	    	break;
	    case 3:
	    	output=inputdate.minusDays(inputdays).toString("yyyyMMdd");
	    	break;
		}
		
		return output;
	}
	
	/**
	 * Shifts the date as date_after_days does but returns it in the default locale's full date
	 * style instead of the numeric layout, so the text follows the device language.
	 */
	public static String datenday_after_days(String date, String days, int format){
		switch(format)
		{
			case 1:
	    		year = Integer.parseInt(date.substring(4));
	   			month = Integer.parseInt(date.substring(0,2));
	    		day=Integer.parseInt(date.substring(2,4));
	    		break;
			case 2:
	    		year = Integer.parseInt(date.substring(4));
	   			month = Integer.parseInt(date.substring(2,4));
	    		day=Integer.parseInt(date.substring(0,2));
	    		break;
			case 3:
	    		year = Integer.parseInt(date.substring(0,4));
	   			month = Integer.parseInt(date.substring(4,6));
	    		day=Integer.parseInt(date.substring(6));
				break;
		}

		int inputdays = Integer.parseInt(days);
    	 
	    LocalDate inputdate = new LocalDate(year, month, day);

		LocalDate finaldate = inputdate.plusDays(inputdays);
	   
	    String output;
        
        Locale locale = Locale.getDefault();
        fmt = DateTimeFormat.fullDate().withLocale(locale);
        // The arithmetic above and the printing both run in the ISO calendar, so the printed day
        // matches the computed one in every year. The full-date style prints no time.
        output = fmt.print(finaldate.toDateTimeAtCurrentTime());
        
	    return output;
	}
	
	/**
	 * Same as datenday_after_days but subtracts the days, so a negative count moves forward.
	 */
	public static String datenday_before_days(String date, String days, int format){
		switch(format)
		{
			case 1:
	    		year = Integer.parseInt(date.substring(4));
	   			month = Integer.parseInt(date.substring(0,2));
	    		day=Integer.parseInt(date.substring(2,4));
	    		break;
			case 2:
	    		year = Integer.parseInt(date.substring(4));
	   			month = Integer.parseInt(date.substring(2,4));
	    		day=Integer.parseInt(date.substring(0,2));
	    		break;
			case 3:
	    		year = Integer.parseInt(date.substring(0,4));
	   			month = Integer.parseInt(date.substring(4,6));
	    		day=Integer.parseInt(date.substring(6));
				break;
		}

		int inputdays = Integer.parseInt(days);
    	 
	    LocalDate inputdate = new LocalDate(year, month, day);

		LocalDate finaldate = inputdate.minusDays(inputdays);
	   
	    String output;
        
        Locale locale = Locale.getDefault();
        // Rebuilt on each call, so a change of default locale shows on the next call.
        fmt = DateTimeFormat.fullDate().withLocale(locale);
        output = fmt.print(finaldate.toDateTimeAtCurrentTime());
        
	    return output;
	}
	
	/**
	 * Counts whole days from date1 to date2, negative when date2 is earlier. Example, format 1:
	 * "01012024" and "03012024" become "2024-01-01" and "2024-03-01", and 31 + 29 = 60 days is
	 * returned as "60".
	 */
	public static String days_between_dates(String date1, String date2, int format){
		
		String year1 = "";
		String year2 = "";
		String month1 = "";
		String month2 = "";
		String day1 = "";
		String day2 = "";
		
		// The parts stay strings and are joined into ISO "yyyy-MM-dd" text below; any other format
		// leaves them empty, giving "--", which the DateMidnight constructor cannot parse and
		// rejects with an exception.
		switch(format)
		{
		case 1: //MM-DD-YYYY
			year1=date1.substring(4);
			year2=date2.substring(4);
			month1=date1.substring(0,2);
			month2=date2.substring(0,2);
			day1=date1.substring(2,4);
			day2=date2.substring(2,4);
    		break;
			
		case 2: //DD-MM-YYYY
			year1=date1.substring(4);
			year2=date2.substring(4);
			month1=date1.substring(2,4);
			month2=date2.substring(2,4);
			day1=date1.substring(0,2);
			day2=date2.substring(0,2);
    		break;
		case 3: //YYYY-MM-DD
			year1=date1.substring(0,4);
			year2=date2.substring(0,4);
			month1=date1.substring(4,6);
			month2=date2.substring(4,6);
			day1=date1.substring(6);
			day2=date2.substring(6);
			break;
		}
		
		// Both ends are midnight in the default time zone, so daysBetween counts calendar days
		// even across a daylight-saving change.
		DateMidnight start = new DateMidnight(year1+"-"+month1+"-"+day1);
        DateMidnight end = new DateMidnight(year2+"-"+month2+"-"+day2);
        
        return Integer.toString(Days.daysBetween(start, end).getDays());
	}
	
	/**
	 * Returns the whole months from date1 to date2 as an int, dropping any partial month. Example,
	 * format 1: "01152024" to "03142024" gives 1, since a second full month would end on March 15.
	 */
	public static int months_between_dates(String date1, String date2, int format){
		
		String year1 = "";
		String year2 = "";
		String month1 = "";
		String month2 = "";
		String day1 = "";
		String day2 = "";
		
		switch(format)
		{
		case 1: //MM-DD-YYYY
			year1=date1.substring(4);
			year2=date2.substring(4);
			month1=date1.substring(0,2);
			month2=date2.substring(0,2);
			day1=date1.substring(2,4);
			day2=date2.substring(2,4);
    		break;
			
		case 2: //DD-MM-YYYY
			year1=date1.substring(4);
			year2=date2.substring(4);
			month1=date1.substring(2,4);
			month2=date2.substring(2,4);
			day1=date1.substring(0,2);
			day2=date2.substring(0,2);
    		break;
		case 3: //YYYY-MM-DD
			year1=date1.substring(0,4);
			year2=date2.substring(0,4);
			month1=date1.substring(4,6);
			month2=date2.substring(4,6);
			day1=date1.substring(6);
			day2=date2.substring(6);
			break;
		}
		
		DateMidnight start = new DateMidnight(year1+"-"+month1+"-"+day1);
        DateMidnight end = new DateMidnight(year2+"-"+month2+"-"+day2);

        return Months.monthsBetween(start, end).getMonths();
	}
	
	/**
	 * Describes the span from date1 to date2 in words. Unlike the methods above, it reads each
	 * part from a fixed slice, so any characters past the eighth are ignored.
	 */
	public static String time_between_dates(String date1, String date2, int format){
		// Singular and plural unit names; the formatter uses values1 when a field equals 1 and
		// values2 otherwise.
		String values1[]={"year","month","day","hour","minute","second"};
		String values2[]={"years","months","days","hours","minutes","seconds"};
		int year1 = 0;
		int month1 = 0;
		int day1 = 0;
		int year2 = 0;
		int month2 = 0;
		int day2 = 0;
		// Hours, minutes and seconds stay 0, so both instants sit at midnight of their day.
		int hour1 = 0;
		int minute1 = 0;
		int second1 = 0;
		int hour2 = 0;
		int minute2 = 0;
		int second2 = 0;
		
		switch(format)
		{
		case 1: //MM-DD-YYYY
			year1=Integer.parseInt(date1.substring(4,8));
			year2=Integer.parseInt(date2.substring(4,8));
			month1=Integer.parseInt(date1.substring(0,2));
			month2=Integer.parseInt(date2.substring(0,2));
			day1=Integer.parseInt(date1.substring(2,4));
			day2=Integer.parseInt(date2.substring(2,4));
    		break;
			
		case 2: //DD-MM-YYYY
			year1=Integer.parseInt(date1.substring(4,8));
			year2=Integer.parseInt(date2.substring(4,8));
			month1=Integer.parseInt(date1.substring(2,4));
			month2=Integer.parseInt(date2.substring(2,4));
			day1=Integer.parseInt(date1.substring(0,2));
			day2=Integer.parseInt(date2.substring(0,2));
    		break;
		case 3: //YYYY-MM-DD
			year1=Integer.parseInt(date1.substring(0,4));
			year2=Integer.parseInt(date2.substring(0,4));
			month1=Integer.parseInt(date1.substring(4,6));
			month2=Integer.parseInt(date2.substring(4,6));
			day1=Integer.parseInt(date1.substring(6,8));
			day2=Integer.parseInt(date2.substring(6,8));
			break;
		}
		
		// printZeroNever drops each zero field together with its suffix, and a separator is
		// printed only between fields that appear, so 1 year, 0 months and 3 days reads "1 year, 3
		// days".
		PeriodFormatter formatter = new PeriodFormatterBuilder()
	 	.printZeroNever()
	 	.appendYears()
	 	.appendSuffix(" "+values1[0], " "+values2[0])
	 	.appendSeparator(", ")
	 	.appendMonths()
	 	.appendSuffix(" "+values1[1], " "+values2[1])
	 	.appendSeparator(", ")
	 	.appendDays()
	 	.appendSuffix(" "+values1[2], " "+values2[2])
	 	.appendSeparator(", ")
	 	.appendHours()
	 	.appendSuffix(" "+values1[3], " "+values2[3])
	 	.appendSeparator(", ")
	 	.appendMinutes()
	      .appendSuffix(" "+values1[4], " "+values2[4])
	      .appendSeparator(", ")
	      .appendSeconds()
	      .appendSuffix(" "+values1[5], " "+values2[5])
	      .toFormatter();
		
		DateTime event1;
		
		// Years before 1583 use GJChronology, which switches from the Julian to the Gregorian
		// calendar at the 1582 cutover, so earlier dates are read as Julian. Later years use the
		// default ISO calendar in the default zone.
		if(year1<1583)
        {
			event1 = new DateTime(year1, month1, day1, hour1, minute1, second1, GJChronology.getInstance());
        }
        else if(year1==1901&&month1==1&&day1==1)
        {
        	// Exactly 1 January 1901 is built at midnight UTC instead of in the default zone.
        	event1 = new DateTime(year1, month1, day1, hour1, minute1, second1, DateTimeZone.UTC);
        }
        else
        {
        	event1 = new DateTime(year1, month1, day1, hour1, minute1, second1);
        }

		DateTime event2;
		
		if(year2<1583)
        {
			event2 = new DateTime(year2, month2, day2, hour2, minute2, second2, GJChronology.getInstance());
        }
        else if(year2==1901&&month2==1&&day2==1)
        {
        	event2 = new DateTime(year2, month2, day2, hour2, minute2, second2, DateTimeZone.UTC);
        }
        else
        {
        	event2 = new DateTime(year2, month2, day2, hour2, minute2, second2);
        }
		
        // yearMonthDayTime has no weeks field, so the days field carries the whole remainder after
        // months, e.g. 17 days rather than 2 weeks and 3 days.
        Period period = new Period(event1, event2, PeriodType.yearMonthDayTime());
        String readableTime = formatter.print(period);
        return readableTime;
	}
}
