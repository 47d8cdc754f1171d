// Stand-in for ThinkAndroid's DownloadManager: only the root folder of its downloads.
package com.ta.util.download;

import android.os.Environment;

public class DownloadManager {

	public static final String FILE_ROOT = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + "/thinkandroid/";
}
