/*
 * Lets the user publish exam results by choosing an exam type from a fixed five-entry list and
 * attaching two sets of uploaded images: paper images and score images. Images come from the
 * gallery or the camera through selectPt. They return in onActivityResult, are turned into a
 * stream and uploaded by postImage, which appends the returned URL to whichever list
 * is_UpLoad_Paper_Img points at. The add cell in showGridView sets that flag before opening the
 * picker. sumit checks the network and test_id, joins each list with commas and posts them
 * together with mrd's ids, so initParameter must have set mrd first.
 */
package com.selvovan.smallblackboard.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.selvovan.smallblackboard.DemoApplication;
import com.selvovan.smallblackboard.R;
import com.selvovan.smallblackboard.adapter.HomeWorkAddImgAdapter;
import com.selvovan.smallblackboard.adapter.PublishedResultsListViewAdapter;
import com.selvovan.smallblackboard.constant.Constant;
import com.selvovan.smallblackboard.constant.Url;
import com.selvovan.smallblackboard.db.bean.RoleListDBBean;
import com.selvovan.smallblackboard.net.AsyncHttpResponseCallback;
import com.selvovan.smallblackboard.net.BaseNetEntity;
import com.selvovan.smallblackboard.net.bean.request.HomeWorkSumitSendData;
import com.selvovan.smallblackboard.net.bean.request.UploadImgEntity;
import com.selvovan.smallblackboard.net.bean.response.BaseNetBean;
import com.selvovan.smallblackboard.net.bean.response.ChangeHeadBean;
import com.selvovan.smallblackboard.util.BitmapUtil;
import com.selvovan.smallblackboard.util.FormatUtil;
import com.selvovan.smallblackboard.util.NetUtil;
import com.selvovan.smallblackboard.views.MyGridView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 发布成绩界面
 */
public class PublishedResultsActivity extends BaseActivity {

	private TextView back;
	private TextView title_name;
	private TextView title_right;
	/**
	 * Role record from the application, read by sumit for rid and cid; null until initParameter
	 * runs.
	 */
	private RoleListDBBean mrd;
	TextView et_examination;
	MyGridView examination_gridview;
	MyGridView results_gridview;
	/**
	 * Holds the last Examine built by the loop in initView; nothing else reads it.
	 */
	private Examine mob;

	/**
	 * Labels paired by index with ob_id; initView indexes both arrays with ob_results.length, so
	 * they must stay the same length.
	 */
	private String ob_results[] = { "单元测试", "月考", "模拟考试", "期中考试", "期末考试" };
	private String ob_id[] = { "1", "2", "3", "4", "5" };
	/**
	 * Filled in initView and used as the data source of the exam-type dialog in selectResults.
	 */
	private List<Examine> ob = new ArrayList<Examine>();

	/**
	 * URLs returned by uploads, in upload order; sumit joins them with commas, and the grid
	 * adapter is built over the same list object.
	 */
	List<String> paperImgList = new ArrayList<String>();
	List<String> gradeImgList = new ArrayList<String>();

	// true: the next uploaded image belongs to the paper grid, false: to the results grid
	boolean is_UpLoad_Paper_Img = true;

	/**
	 * Id of the chosen exam type; sumit refuses to send while it is empty, null or "请选择".
	 */
	String test_id = "";
	private static final int PHOTO_PICKED_WITH_DATA = 1002;
	private static final int CAMERA_WITH_DATA = 1001;
	/**
	 * Output file path for the camera, set in getImageFromCamera and read back in
	 * onActivityResult; this field carries the path between the two calls.
	 */
	private String capturePath = "";
	private ProgressDialog progressDialog;
	/**
	 * Checks for null and isShowing so both upload callbacks can call it whether or not the dialog
	 * is still up.
	 */
	final void dismissProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
	private void postImage(InputStream stream) {
		// Indeterminate, non-cancelable dialog that blocks the screen until one of the callbacks
		// dismisses it.
		progressDialog = ProgressDialog.show(this, "", "正在添加图片", true, false);
		new UploadImgEntity(this, stream,
				new AsyncHttpResponseCallback<ChangeHeadBean>(
						ChangeHeadBean.class) {

					@Override
					public void onFailure(Throwable t) {
						super.onFailure(t);
						dismissProgressDialog();
						Toast.makeText(PublishedResultsActivity.this,
								"上传失败，请稍后尝试", Toast.LENGTH_SHORT).show();

					}

					@Override
					public void onSuccess(ChangeHeadBean t) {
						dismissProgressDialog();
						if (t != null) {
							// Only status "0" counts as success; any other status closes the
							// dialog with no message.
							if (t.getStatus().equals("0")) {
								Toast.makeText(PublishedResultsActivity.this,
										"上传成功", Toast.LENGTH_SHORT).show();
								String url = t.getUrl();
								if (url != null && !url.equals("")) {
									// The flag is read when the response arrives, so it reflects
									// the grid tapped most recently, not necessarily the one that
									// started this upload.
									if (is_UpLoad_Paper_Img) {
										paperImgList.add(url);
										// Rebuilds the adapter over the grown list so the new
										// image appears.
										showGridView(examination_gridview,
												paperImgList);
									} else {
										gradeImgList.add(url);
										showGridView(results_gridview,
												gradeImgList);
									}
								}
							}
						}

					}
				}).send();

	}
	/**
	 * Reuses the mydialog layout with its list section hidden and its picture section shown; the
	 * gallery and camera buttons start their picker, and all three buttons close the dialog.
	 */
	final void selectPt() {
		final Dialog mydialog = new Dialog(this, R.style.dialog);
		LayoutInflater inflater = LayoutInflater.from(this);
		View dialogView = inflater.inflate(R.layout.mydialog, null);
		LinearLayout listLayout = (LinearLayout) dialogView
				.findViewById(R.id.dialog_list);
		listLayout.setVisibility(View.GONE);
		LinearLayout pictureLayout = (LinearLayout) dialogView
				.findViewById(R.id.dialog_pt);
		pictureLayout.setVisibility(View.VISIBLE);
		View take_pt = dialogView.findViewById(R.id.take_pt);
		take_pt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				try {
					Intent intent = new Intent();
					intent.setType("image/*");
					intent.setAction(Intent.ACTION_GET_CONTENT);
					// The chooser wraps the GET_CONTENT intent; if no app can handle it, the
					// exception is printed and the dialog is still dismissed.
					Intent wrapperIntent = Intent.createChooser(intent, "选择图片");
					startActivityForResult(wrapperIntent, PHOTO_PICKED_WITH_DATA);

				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
				}
				mydialog.dismiss();
			}
		});
		View take_camera = dialogView.findViewById(R.id.take_camera);
		take_camera.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				getImageFromCamera();
				mydialog.dismiss();
			}
		});
		View cancel = dialogView.findViewById(R.id.cancel);
		cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				mydialog.dismiss();

			}
		});
		mydialog.setContentView(dialogView);
		mydialog.setCanceledOnTouchOutside(true);
		mydialog.show();
	}
	/**
	 * Uses the hw_list of the mydialog layout; tapping a row copies its name into et_examination
	 * and its id into test_id, so tapping "月考" sets test_id to "2".
	 */
	private void selectResults() {
		final Dialog mydialog = new Dialog(this, R.style.dialog);
		LayoutInflater inflater = LayoutInflater.from(this);
		View dialogView = inflater.inflate(R.layout.mydialog, null);
		ListView lv = (ListView) dialogView.findViewById(R.id.hw_list);
		final PublishedResultsListViewAdapter mAdapter = new PublishedResultsListViewAdapter(
				ob, this);
		lv.setAdapter(mAdapter);
		lv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Examine examination = (Examine) mAdapter.getItem(position);
				et_examination.setText(examination.getO_name());
				test_id = examination.getO_id();
				mydialog.dismiss();
			}

		});

		mydialog.setContentView(dialogView);
		mydialog.setCanceledOnTouchOutside(true);
		mydialog.show();
	}
	/**
	 * Each call sets a new adapter over the given list. A tap at a position below the list size
	 * opens PhotoActivity with that URL. Any other position records which grid was tapped and
	 * opens the picker.
	 */
	final void showGridView(final GridView gv, final List<String> list) {
		final HomeWorkAddImgAdapter adapter = new HomeWorkAddImgAdapter(this,
				list);
		gv.setAdapter(adapter);
		gv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// items past the end of the list are the "add image" cell
				if (position < list.size()) {
					String url = list.get(position);
					Intent intent = new Intent(PublishedResultsActivity.this,
							PhotoActivity.class);
					intent.putExtra("URL", url);
					startActivity(intent);
				} else {
					// A reference comparison: any grid other than examination_gridview is treated
					// as the results grid.
					if (gv == examination_gridview) {
						is_UpLoad_Paper_Img = true;
					} else {
						is_UpLoad_Paper_Img = false;
					}
					selectPt();
				}
			}
		});
	}
	/**
	 * Checks the network first and then the exam type. Each failure shows a toast and returns
	 * without sending anything.
	 */
	private void sumit() {
		if (!NetUtil.isNetworkAvailable(this)) {
			Toast.makeText(this, "当前网络不可用，请检查网络设置", Toast.LENGTH_SHORT).show();
			return;
		}

		HomeWorkSumitSendData entity = new HomeWorkSumitSendData();
		// Reads mrd, so initParameter must already have run.
		entity.id = mrd.getRid();
		entity.cid = mrd.getCid();
		if (test_id == null || test_id.equals("") || test_id.equals("请选择")) {
			Toast.makeText(this, "请选择考试类型", Toast.LENGTH_SHORT).show();
			return;
		}
		entity.test_id = test_id;
		String img = "";
		// Joins without a trailing comma: ["a","b"] becomes "a,b" and ["a"] stays "a".
		if (paperImgList.size() > 0) {
			for (int i = 0; i < paperImgList.size(); i++) {
				img += paperImgList.get(i);
				if (i < paperImgList.size() - 1) {
					img += ",";
				}
			}
		}
		// With no paper images, entity.img keeps whatever value HomeWorkSumitSendData starts with.
		if (!img.equals("")) {
			entity.img = img;
		}
		String scoreimg = "";
		if (gradeImgList.size() > 0) {
			for (int i = 0; i < gradeImgList.size(); i++) {
				scoreimg += gradeImgList.get(i);
				if (i < gradeImgList.size() - 1) {
					scoreimg += ",";
				}
			}
		}
		// Score images follow the same rule: the field is set only when at least one URL exists.
		if (!scoreimg.equals("")) {
			entity.scoreimg = scoreimg;
		}
		BaseNetEntity netEntity = new BaseNetEntity();
		netEntity.sendPostJson(
				new AsyncHttpResponseCallback<BaseNetBean>(BaseNetBean.class) {

					@Override
					public void onFailure(Throwable t) {
						super.onFailure(t);
						Toast.makeText(PublishedResultsActivity.this, "请求失败",
								Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(BaseNetBean t) {
						if (t != null) {
							String status = t.getStatus();
							if (status != null && status.equals("0")) {
								Toast.makeText(PublishedResultsActivity.this,
										"发布成功", Toast.LENGTH_SHORT).show();
								// Runs only on status "0": raises the static create_grade flag on
								// HomeWorkActivity and then closes this screen; any other status
								// gives no feedback.
								HomeWorkActivity.create_grade = true;
								finish();
							}
						}
					}
				}, entity, Url.SERVER_ADDRESS);
	}
	/**
	 * Requires mounted external storage. Creates the cache directory if it is missing, then builds
	 * a path such as root plus "<millis>.jpg" and passes it as EXTRA_OUTPUT so the camera writes
	 * the full image there.
	 */
	protected void getImageFromCamera() {
		try {
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
				String path = Constant.IMG_CACHE_ROOT_PATH;
				File file = new File(path);
				if (!file.exists()) {
					file.mkdirs();
				}
				capturePath = path + System.currentTimeMillis() + ".jpg";
				intent.putExtra(MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(new File(capturePath)));
				intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
				startActivityForResult(intent, CAMERA_WITH_DATA);
			} else {
				Toast.makeText(getApplicationContext(), "请确认已经插入SD卡",
						Toast.LENGTH_LONG).show();
			}
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Inner class pairing an exam id with its display name; instances are the rows of the
	 * exam-type dialog.
	 */
	public class Examine {
		private String o_name;
		private String o_id;

		public Examine() {

		}

		public Examine(String o_id, String o_name) {
			this.o_name = o_name;
			this.o_id = o_id;
		}

		public String getO_id() {
			return o_id;
		}

		public String getO_name() {
			return o_name;
		}

		public void setO_id(String o_id) {
			this.o_id = o_id;
		}

		public void setO_name(String o_name) {
			this.o_name = o_name;
		}
	}
	@Override
	public void initParameter() {
		// Taken from the application singleton; sumit depends on this being non-null.
		mrd = DemoApplication.getInstance().getMrd();
	}
	@Override
	public void initView() {
		setContentView(R.layout.activity_published_results);
		back = (TextView) findViewById(R.id.title_back);
		back.setOnClickListener(this);
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("发布成绩");
		title_right = (TextView) findViewById(R.id.title_right);
		title_right.setVisibility(View.VISIBLE);
		title_right.setText("确定");
		title_right.setOnClickListener(this);
		et_examination = (TextView) findViewById(R.id.et_examination);
		et_examination.setOnClickListener(this);
		examination_gridview = (MyGridView) findViewById(R.id.examination_gridview);
		results_gridview = (MyGridView) findViewById(R.id.results_gridview);
		examination_gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		results_gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		// Builds ob from the two parallel arrays, so every run of initView appends another five
		// entries.
		for (int i = 0; i < ob_results.length; i++) {
			mob = new Examine(ob_id[i], ob_results[i]);
			ob.add(mob);
		}

		// Binds both grids to their still-empty lists so their click handling exists before any
		// image has been uploaded.
		showGridView(examination_gridview, paperImgList);
		showGridView(results_gridview, gradeImgList);

	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		Bitmap bitmap = null;
		// Any result other than RESULT_OK, such as a cancel, is ignored, so no upload starts.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case PHOTO_PICKED_WITH_DATA:
				Uri uri = data.getData();
				if (uri != null) {
					try {
						// The gallery result is a content URI, opened as a stream for BitmapUtil;
						// a FileNotFoundException leaves bitmap null, so nothing is uploaded.
						bitmap = BitmapUtil.getBitpMap(getContentResolver()
								.openInputStream(uri), uri, this);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}
					if (bitmap != null) {
						InputStream inputStream = FormatUtil.getInstance().Bitmap2InputStream(bitmap);
						postImage(inputStream);
					}
				}
				break;
			case CAMERA_WITH_DATA:
				// The camera result has no data to read; the image is loaded from capturePath, and
				// a null thumbnail skips the upload.
				Bitmap camera_bitmap = BitmapUtil.createImageThumbnail(capturePath);
				if (camera_bitmap != null) {
					InputStream inputStream = FormatUtil.getInstance()
							.Bitmap2InputStream(camera_bitmap);
					postImage(inputStream);
				}
				break;
			}
		}
	}
	@Override
	public void onClick(View v) {
		// Handles the three views that initView registers with this activity: back closes the
		// screen, the right title button submits, and the exam field opens the type picker.
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.title_right:
			sumit();
			break;
		case R.id.et_examination:
			selectResults();
			break;
		}
	}
}
