/*
 * Holds app-wide constants and mutable per-user storage paths as static fields. The per-user
 * directories are first built at class load from the user "default". resetDirs rebuilds them for a
 * given user name, and callers read the fields after that call to get the current paths. The
 * broadcast names and the root and upgrade directories stay fixed.
 */
package com.selvovan.smallblackboard.db.framework;

import android.os.Environment;

import com.selvovan.smallblackboard.DemoApplication;

/**
 * 用户配置
 */
public class BaseConfig {
	public static final String BROADCAST_LOGOUT = "com.OnePlusBBs.logout";
	public static final String BROADCAST_UPGRADE = "com.OnePlusBBs.upgrade";
	public static final String BROADCAST_DOWNLOAD = "com.OnePlusBBs.download";
	public static final String BROADCAST_UPDATE_SYN_DATE = "com.OnePlusBBs.update_syndate";
	public static final String BROADCAST_SYN_FILE = "com.OnePlusBBs.Synchronous";
	public static final String BROADCAST_RELEASE_EXIT = "com.OnePlusBBs.release_exit";
	 
	public static final String UPGRADE_APK_NAME = "OnePlusBBs.apk";
	
	public static final String SDCARD_DIR = Environment.
			getExternalStorageDirectory().getPath();// 获取SDCARD目录

	public static final String APP_ROOT_DIR = Environment.
			getExternalStorageDirectory().getAbsolutePath() + "/PlayTheWorld";// 应用程序根目录

	public static final String UPGRADE_DIR = APP_ROOT_DIR + "/upgrade/";// 客户端升级程序保存目录

	public static String CURRENT_USER = "default";// 当前用户
	
	/**
	 * Derived once at class load from CURRENT_USER; assigning CURRENT_USER directly does not
	 * update this or the paths below, only resetDirs does.
	 */
	public static String CURRENT_USER_HOME_DIR = APP_ROOT_DIR + "/" + CURRENT_USER;// 当前用户目录
	
	public static String DATABASE_PATH = CURRENT_USER_HOME_DIR + "/db/database.db";// 数据库文件名称

	public static String RECORD_DIR = CURRENT_USER_HOME_DIR + "/record";// 当前用户record目录

	public static String CAMERA_DIR = CURRENT_USER_HOME_DIR + "/camera";// 当前用户拍摄目录

	public static String CACHE_DIR = CURRENT_USER_HOME_DIR + "/cache";// 当前用户缓存目录

	public static String SHARE_DIR = CURRENT_USER_HOME_DIR + "/share";// 当前用户共享目录

	public static String THUMB_DIR = CURRENT_USER_HOME_DIR + "/thumb";// 当前用户缩略图目录

	public static String FAVORITE_DIR = CURRENT_USER_HOME_DIR + "/favorite";// 当前用户收藏目录

	public static String CHARSET_NETWORK = "UTF-8";//网络编码
	
	public static long TRANSFER_BLOACK_SIZE = 1024 * 1024;//传输文件块大小
	 
	
	public static void resetDirs(String userName){
		CURRENT_USER = userName;
		CURRENT_USER_HOME_DIR = APP_ROOT_DIR + "/" + CURRENT_USER;
		// Unlike the initial value, this path comes from the application context's database
		// directory rather than the user home, so it does not vary with userName;
		// applicationContext must already be set.
		DATABASE_PATH = DemoApplication.applicationContext.getDatabasePath("teachwan.db").getAbsolutePath();
		CACHE_DIR = CURRENT_USER_HOME_DIR + "/cache";
		SHARE_DIR = CURRENT_USER_HOME_DIR + "/share";
		THUMB_DIR = CURRENT_USER_HOME_DIR + "/thumb";
		FAVORITE_DIR = CURRENT_USER_HOME_DIR + "/favorite";
		CAMERA_DIR = CURRENT_USER_HOME_DIR + "/camera";
		RECORD_DIR = CURRENT_USER_HOME_DIR + "/record";
	}
	
}
