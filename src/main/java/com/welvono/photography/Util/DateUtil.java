/*
 * Date-string helpers built on SimpleDateFormat. getLeanCloudDate reformats a timestamp written as
 * yyyy-MM-ddTHH:mm:ss.SSSZ into a given pattern after adding 8 hours. dateStringFormat reparses a
 * string from one pattern into another and returns an empty string when parsing fails.
 */
package com.welvono.photography.Util;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {
	/*
	 *  将 LeanCloud 时间格式化(加8小时)
	 */
	@SuppressLint("SimpleDateFormat")
	public static String getLeanCloudDate(String leanCloudDate, String format){
		String formattedDate ="";
		try{
		   // Dropping T and Z leaves text the pattern below can parse; the value is read in the
		   // device's default time zone and then shifted by a fixed 8 hours, whatever that zone
		   // is.
		   String addDateStr = leanCloudDate.replace("T", " ").replace("Z", "");
		   SimpleDateFormat oldSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
		   Date addDate = oldSimpleDateFormat.parse(addDateStr);
		   Calendar calendar = Calendar.getInstance();
		   calendar.setTime(addDate);
		   // The lenient Calendar carries hours past 23 into the next day, so hour 20 plus 8
		   // becomes 04:00 the following day.
		   calendar.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY) + 8); 
		   SimpleDateFormat newSimpleDateFormat = new SimpleDateFormat(format); 
		   formattedDate = newSimpleDateFormat.format(calendar.getTime());
		}catch (ParseException e) {
			// Only parse failures are caught, and those return the empty string.
			e.printStackTrace();
		}
		return formattedDate;
	}
	/*
	 *  显示时间格式化
	 */
	public static String getLeanCloudDate(String leanCloudDate){
		return getLeanCloudDate(leanCloudDate, "yyyy-MM-dd HH:mm");
	}
	
	/*
	 * 将日期转换为yyyy-MM-dd格式
	 */
	public static String formatPhotographyStartTime(String photographyStartTime){
		// Eight-digit year-month-day text gains dashes; unparseable text gives an empty string.
		return dateStringFormat(photographyStartTime,"yyyyMMdd" , "yyyy-MM-dd");
	}
	
	
	@SuppressLint("SimpleDateFormat")
	public static Date string2Date(String dateString, String format) {  
		Date date = null;  
		try {  
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);  
			date = simpleDateFormat.parse(dateString);  
		} catch (ParseException e) {  
			e.printStackTrace();  
		}  
		// Null when parsing fails, which dateStringFormat turns into an empty string.
		return date;  
	}

	@SuppressLint("SimpleDateFormat")
	public static String dateStringFormat(String dateString, String oldFormat, String newFormat) {
		Date date = string2Date(dateString, oldFormat);
		if(date == null){
			return "";
		}
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(newFormat); 
		return simpleDateFormat.format(date);
	}
}
