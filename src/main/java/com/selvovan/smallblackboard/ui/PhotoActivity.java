/*
 * Shows the image whose address arrives in the "URL" extra, loaded through ImageFetcher with a
 * default drawable, in a window without a title that closes on any tap.
 */
package com.selvovan.smallblackboard.ui;

import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.selvovan.smallblackboard.R;
import com.selvovan.smallblackboard.util.ImageFetcher;

/**
 * 查看大图：全屏显示"URL"所指的图片，点击关闭
 */
public class PhotoActivity extends BaseActivity {

	private String url;

	@Override
	public void initParameter() {
		url = getIntent().getStringExtra("URL");
	}

	@Override
	public void initView() {
		// requestWindowFeature has to run before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.photo_layout);
		ImageView photo = (ImageView) findViewById(R.id.photoview);
		photo.setOnClickListener(this);
		new ImageFetcher(this, R.drawable.default_adp_img).loadFormCache(url, photo);
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
