/*
 * Wraps one SharedPreferences file for string cache entries. Every accessor resolves the file
 * through getSharedPreferences(Context, String). Its static NAME starts as api_data and is
 * overwritten by any non-null name passed in, so later calls without a name reuse the last name
 * given. Writes use commit, which saves to disk before returning.
 */
package com.welvono.photography.Util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import cn.trinea.android.common.util.StringUtils;

public class SharedPreferencesUtil {
	
	  private static final String TAG = SharedPreferencesUtil.class.getCanonicalName();
	  /**
	   * Mutable and shared by all callers of this class for the life of the process.
	   */
	  private static String NAME = "api_data";
	  private static int MODE = Context.MODE_PRIVATE;
	  
	  /**
	  * 得到SharedPreferences对象(指定名称)
	  */
	  public static SharedPreferences getSharedPreferences(Context context, String name) {
	      if(name != null){
	    	  // From here on, saveCache, removeCache and clearAllCache write to the newly named
	    	  // file.
	    	  NAME = name;
	      }
		  return context.getSharedPreferences(NAME, MODE);
	  }
	  
	  /**
	  * 得到SharedPreferences对象(默认)
	  */
	  public static SharedPreferences getSharedPreferences(Context context) {
		  // Passing NAME back in reassigns it to itself and leaves the file choice unchanged.
		  return getSharedPreferences(context, NAME);
	  }
	  
	  /**
	  * 得到Editor对象
	  */
	  public static SharedPreferences.Editor getSharedPreferencesEditor(Context context) {
		  return getSharedPreferences(context).edit();
	  }
	  
	  /**
	  * 设置缓存
	  */
	  public static void saveCache(Context context, String key, String value) {
	      // Keys that StringUtils.isEmpty reports as empty are ignored, and nothing is written.
	      if (StringUtils.isEmpty(key)) {
	    	   return ;
	      }
	      SharedPreferences preferences = getSharedPreferences(context);
	      SharedPreferences.Editor editor = preferences.edit();
	      editor.putString(key, value);
	      editor.commit();
	      // Logs the key and value at debug level on every save.
	      Log.d(TAG, "设置缓存 -> " + "地址: " + key + " ; 数据: " + value);
	  }
	  
	  /**
	  * 移除缓存
	  */
	  public static void removeCache(Context context, String key) {
		  if (StringUtils.isEmpty(key)) {
			  return ;
		  }
		  SharedPreferences.Editor editor = getSharedPreferencesEditor(context);
		  editor.remove(key);
		  editor.commit();
	  }
	  
	  /**
	  * 清空所有缓存
	  */
	  public static void clearAllCache(Context context) {
		  SharedPreferences.Editor editor = getSharedPreferencesEditor(context);
		  // Wipes every key in the current file, not only entries saved through saveCache.
		  editor.clear();
		  editor.commit();
	  }
}
