/*
 * Stores app settings in two private SharedPreferences files. One is a config file holding two
 * upload flags, a last-sync string and any string keys callers choose. The other is a separate
 * search-history file that callers read and edit themselves. Every config access goes through
 * getSharedPreferences. Every write opens a new editor and calls commit, so the value is saved
 * synchronously before the method returns. Reads of a missing key never fail: strings come back
 * null and both flags come back true.
 */
package com.selvovan.smallblackboard.db.framework.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class SharePrefUtil {
	private static final String SEARCH_HISTORY = "search_history";
    private static final String SHARE_FILE_CONFIG = "thinkdrive_pref";
    private static final String KEY_UPLOAD_FILE_IN_WIFI = "uploadInWifi";
    private static final String KEY_UPLOAD_IMG_INTEGRAL = "integralImg";
    private static final String KEY_LAST_SYNC_TIME = "lastSyncTime";
    
    
    /**
     * Returns a fresh editor on the config file; nothing is saved until the caller commits or
     * applies it.
     */
    public static Editor getEditor(Context context){
    	return getSharedPreferences(context).edit();
    }
    
    public static Editor getSearchHistoryEditor(Context context){
    	return context.getSharedPreferences(SEARCH_HISTORY,
				Context.MODE_PRIVATE).edit();
    }
    
    public static SharedPreferences getSearchHistorySharedPre(Context context)
    {
    	return context.getSharedPreferences(SEARCH_HISTORY,
				Context.MODE_PRIVATE);
    }
    
    /**
     * Returns null when the key has never been written.
     */
    public static String getSharePrefValue(Context context,String key)
    {
    	return getSharedPreferences(context).getString(key, null);
    }
    
    public static SharedPreferences getSharedPreferences(Context context)
    {
    	return context.getSharedPreferences(SHARE_FILE_CONFIG, Context.MODE_PRIVATE);
    }
    
    /**
     * commit writes synchronously, so a read right after this call already sees the new value.
     */
    public static void updateSharePref(Context context,String key,String value)
    {
    	Editor editor = getEditor(context);
    	editor.putString(key, value);
    	editor.commit();
    }
    
    public static void setUploadInWifiFlag(Context context,boolean flag)
    {
    	Editor editor = getEditor(context);
    	editor.putBoolean(KEY_UPLOAD_FILE_IN_WIFI, flag);
    	editor.commit();
    }
    
    public static boolean getUploadInWifiFlag(Context context)
    {
    	// Defaults to true, so a fresh install behaves as if the flag had been set.
    	return getSharedPreferences(context).getBoolean(KEY_UPLOAD_FILE_IN_WIFI, true);
    }
    
    public static boolean getIntegralImgFlag(Context context)
    {
    	return getSharedPreferences(context).getBoolean(KEY_UPLOAD_IMG_INTEGRAL, true);
    }
    
    public static void setIntegralImgFlag(Context context,boolean flag)
    {
    	Editor editor = getEditor(context);
    	editor.putBoolean(KEY_UPLOAD_IMG_INTEGRAL, flag);
    	editor.commit();
    }

	/**
	 * Stored as a plain string under its own key; null until setLastSyncTime has run once.
	 */
	public static String getLastSyncTime(Context context) {
		return getSharePrefValue(context, KEY_LAST_SYNC_TIME);
	}

	public static void setLastSyncTime(Context context, String lastSyncTime) {
		updateSharePref(context, KEY_LAST_SYNC_TIME, lastSyncTime);
	}
    
    /**
     * Resets only the two flags to their true defaults, each with its own commit; the last sync
     * time and any keys written through updateSharePref are kept.
     */
    public static void clearConfig(Context context)
    {
    	setUploadInWifiFlag(context, true);
    	setIntegralImgFlag(context, true);
    }
    
}
