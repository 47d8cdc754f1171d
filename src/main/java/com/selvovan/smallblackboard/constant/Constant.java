/*
 * Holds app-wide fixed values: base URLs for shared web pages, image cache directories, reserved
 * list-item user names and third-party app IDs. The cache root is the download library's FILE_ROOT
 * with "thinkandroid/" removed.
 */
package com.selvovan.smallblackboard.constant;

import com.ta.util.download.DownloadManager;

public class Constant {

	public static final String ShARE_WEBUrl = "http://school-board.example/view/news/";
	public static final String ShARE_Parent_WEBUrl = "http://school-board.example/view/course/";

	public static final String VIDEO_WEBVIEW_URL = "http://school-board.example/view/video/";

	// IMCache地址
	public static String CACHE_ROOT_PATH = DownloadManager.FILE_ROOT.replace(
			"thinkandroid/", "");
	/**
	 * Built once at class initialization, so later reassigning CACHE_ROOT_PATH leaves this path
	 * unchanged.
	 */
	public static String IMG_CACHE_ROOT_PATH = CACHE_ROOT_PATH
			+ "SmallBlackBoard/cache/.img1/";
	public static String IMG_CACHE_ROOT_PATH_1 = CACHE_ROOT_PATH
			+ "SmallBlackBoard/cache/img/";

	// 新好友
	public static final String NEW_FRIENDS_USERNAME = "item_new_friends";
	// 群聊
	public static final String GROUP_USERNAME = "item_groups";

	// 微信APPid
	public static final String WEIXIN_APPID = "YOUR_WEIXIN_APPID";

	// 新浪AppID
	public static final String XINlANG_APPID = "YOUR_XINLANG_APPID";
}
