/*
 * Collects a homework post: a subject from four fixed entries, a text, a deadline from a date
 * dialog, and any number of images. Each image is picked from the gallery or shot with the camera,
 * decoded, uploaded at once, and its returned url appended to imgList; the grid shows those urls
 * plus a final add cell. Submitting checks the network and the three required inputs, sends them
 * with the role's rid and cid and the urls joined by commas, and on status "0" sets
 * HomeWorkActivity's flag and closes.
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
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.selvovan.smallblackboard.DemoApplication;
import com.selvovan.smallblackboard.R;
import com.selvovan.smallblackboard.adapter.AssignHomeworkListViewAdapter;
import com.selvovan.smallblackboard.adapter.HomeWorkAddImgAdapter;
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
import com.selvovan.smallblackboard.util.SearchDateTimeDialogUtils;
import com.selvovan.smallblackboard.views.MyGridView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 布置作业：科目、内容、截止日期和图片，提交 board.homework
 */
public class AssignHomeworkActivity extends BaseActivity {

	/**
	 * Request codes that onActivityResult uses to tell gallery picks from camera shots; the two
	 * must differ.
	 */
	private static final int PHOTO_PICKED_WITH_DATA = 1002;
	private static final int CAMERA_WITH_DATA = 1001;
	/**
	 * ob_names and ob_ids are parallel arrays pairing name i with id i, so both must keep the same
	 * length and order.
	 */
	private final String[] ob_names = { "语文", "数学", "英语", "科学" };
	private final String[] ob_ids = { "1", "2", "3", "4" };
	/**
	 * Holds this file's Object type, not java.lang.Object, because the nested class shadows that
	 * name inside the activity.
	 */
	private final List<Object> ob = new ArrayList<Object>();
	/**
	 * Uploaded urls in the order added; both the grid and the submit read them.
	 */
	private final List<String> imgList = new ArrayList<String>();
	private RoleListDBBean mrd;
	private TextView et_object, et_time;
	private EditText et_homework;
	private MyGridView gridView;
	/**
	 * Stays empty until a subject is chosen; sumit treats "" as no subject.
	 */
	private String course_id = "";
	/**
	 * Set just before the camera starts and read back in onActivityResult, so a second camera
	 * launch replaces the path of the first.
	 */
	private String capturePath = "";
	private ProgressDialog progressDialog;

	/** 科目 */
	public static class Object {
		private final String o_id;
		private final String o_name;

		public Object(String o_id, String o_name) {
			this.o_id = o_id;
			this.o_name = o_name;
		}

		public String getO_id() {
			return o_id;
		}

		public String getO_name() {
			return o_name;
		}
	}

	@Override
	public void initParameter() {
		// The role whose rid and cid go into the submit request.
		mrd = DemoApplication.getInstance().getMrd();
		// Builds the subject entries from the parallel arrays; index 1 gives Object("2", "数学").
		for (int i = 0; i < ob_names.length; i++) {
			ob.add(new Object(ob_ids[i], ob_names[i]));
		}
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_assign_homework);
		findViewById(R.id.back).setOnClickListener(this);
		((TextView) findViewById(R.id.title_name)).setText("布置作业");
		findViewById(R.id.title_right).setOnClickListener(this);
		findViewById(R.id.rl_object).setOnClickListener(this);
		findViewById(R.id.rl_time).setOnClickListener(this);
		et_object = (TextView) findViewById(R.id.et_object);
		et_time = (TextView) findViewById(R.id.et_time);
		et_homework = (EditText) findViewById(R.id.et_homework);
		gridView = (MyGridView) findViewById(R.id.homework_gridview);
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gridView.setAdapter(new HomeWorkAddImgAdapter(this, imgList));
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 最后一格添加图片，其余查看大图
				if (position < imgList.size()) {
					Intent intent = new Intent(AssignHomeworkActivity.this, PhotoActivity.class);
					intent.putExtra("URL", imgList.get(position));
					startActivity(intent);
				} else {
					selectPt();
				}
			}
		});
	}

	/**
	 * Shows the subjects in a dialog; a tap copies the name to et_object and the id to course_id,
	 * then closes the dialog.
	 */
	private void selectObject() {
		final Dialog dialog = new Dialog(this, R.style.dialog);
		View layout = LayoutInflater.from(this).inflate(R.layout.mydialog, null);
		ListView lv = (ListView) layout.findViewById(R.id.hw_list);
		final AssignHomeworkListViewAdapter adapter = new AssignHomeworkListViewAdapter(ob, this);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Object o = adapter.getItem(position);
				et_object.setText(o.getO_name());
				course_id = o.getO_id();
				dialog.dismiss();
			}
		});
		dialog.setContentView(layout);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	/**
	 * Reuses the mydialog layout with the list hidden and the photo choices shown; every button,
	 * cancel included, dismisses the dialog after its action.
	 */
	private void selectPt() {
		final Dialog dialog = new Dialog(this, R.style.dialog);
		View layout = LayoutInflater.from(this).inflate(R.layout.mydialog, null);
		layout.findViewById(R.id.dialog_list).setVisibility(View.GONE);
		layout.findViewById(R.id.dialog_pt).setVisibility(View.VISIBLE);
		View.OnClickListener l = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (v.getId() == R.id.take_pt) {
					// Gallery pick through a chooser; the result comes back under
					// PHOTO_PICKED_WITH_DATA with the image uri in data.
					Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
					intent.setType("image/*");
					try {
						startActivityForResult(Intent.createChooser(intent, "选择图片"), PHOTO_PICKED_WITH_DATA);
					} catch (ActivityNotFoundException e) {
						e.printStackTrace();
					}
				} else if (v.getId() == R.id.take_camera) {
					getImageFromCamera();
				}
				dialog.dismiss();
			}
		};
		layout.findViewById(R.id.take_pt).setOnClickListener(l);
		layout.findViewById(R.id.take_camera).setOnClickListener(l);
		layout.findViewById(R.id.cancel).setOnClickListener(l);
		dialog.setContentView(layout);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	private void getImageFromCamera() {
		// The camera writes to external storage, so no shot starts unless that storage is mounted.
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			Toast.makeText(getApplicationContext(), "请确认已经插入SD卡", Toast.LENGTH_LONG).show();
			return;
		}
		File dir = new File(Constant.IMG_CACHE_ROOT_PATH);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		// Names the file by the current millisecond time, giving each shot its own file.
		capturePath = Constant.IMG_CACHE_ROOT_PATH + System.currentTimeMillis() + ".jpg";
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// EXTRA_OUTPUT makes the camera save the full image to capturePath rather than return it
		// in data, so the camera branch below reads the file and ignores data.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(capturePath)));
		try {
			startActivityForResult(intent, CAMERA_WITH_DATA);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick or shot returns here and leaves imgList unchanged.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		Bitmap bitmap = null;
		// A gallery result needs a non-null uri; the camera result needs none because it is read
		// from capturePath.
		if (requestCode == PHOTO_PICKED_WITH_DATA && data != null && data.getData() != null) {
			try {
				bitmap = BitmapUtil.getBitpMap(getContentResolver().openInputStream(data.getData()), data.getData(), this);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		} else if (requestCode == CAMERA_WITH_DATA) {
			bitmap = BitmapUtil.createImageThumbnail(capturePath);
		}
		// A failed decode or an unknown request code leaves bitmap null, and then nothing is
		// uploaded.
		if (bitmap != null) {
			upload(FormatUtil.getInstance().Bitmap2InputStream(bitmap));
		}
	}

	/**
	 * Uploads one image behind a progress dialog that cannot be cancelled; only a status "0" reply
	 * with a non-empty url adds to imgList, so a failed upload adds nothing.
	 */
	private void upload(InputStream stream) {
		progressDialog = ProgressDialog.show(this, "", "正在添加图片", true, false);
		new UploadImgEntity(this, stream, new AsyncHttpResponseCallback<ChangeHeadBean>(ChangeHeadBean.class) {
			@Override
			public void onFailure(Throwable t) {
				super.onFailure(t);
				progressDialog.dismiss();
				Toast.makeText(AssignHomeworkActivity.this, "上传失败，请稍后尝试", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(ChangeHeadBean t) {
				progressDialog.dismiss();
				if (t != null && "0".equals(t.getStatus()) && !TextUtils.isEmpty(t.getUrl())) {
					imgList.add(t.getUrl());
					// The new adapter redraws the grid with the added url, moving the add cell one
					// place on.
					gridView.setAdapter(new HomeWorkAddImgAdapter(AssignHomeworkActivity.this, imgList));
				} else {
					Toast.makeText(AssignHomeworkActivity.this, "上传失败，请稍后尝试", Toast.LENGTH_SHORT).show();
				}
			}
		}).send();
	}

	/**
	 * Checks the network first, so with no network even an incomplete form shows only the network
	 * toast.
	 */
	private void sumit() {
		if (!NetUtil.isNetworkAvailable(this)) {
			Toast.makeText(this, "当前网络不可用，请检查网络设置", Toast.LENGTH_SHORT).show();
			return;
		}
		// Both values are trimmed, so whitespace alone counts as empty.
		String content = et_homework.getText().toString().trim();
		String deadline = et_time.getText().toString().trim();
		// Checks subject, then content, then deadline, and names only the first one missing: with
		// a subject chosen and both content and deadline empty, the toast is "请输入作业内容".
		String tip = course_id.equals("") ? "请选择科目" : content.equals("") ? "请输入作业内容"
				: deadline.equals("") ? "请选择截止日期" : null;
		if (tip != null) {
			Toast.makeText(this, tip, Toast.LENGTH_SHORT).show();
			return;
		}
		HomeWorkSumitSendData entity = new HomeWorkSumitSendData();
		entity.id = mrd.getRid();
		entity.cid = mrd.getCid();
		entity.course_id = course_id;
		entity.content = content;
		entity.deadline = deadline;
		// img stays unset when there are no images; with urls u1 and u2 it becomes "u1,u2".
		if (imgList.size() > 0) {
			entity.img = TextUtils.join(",", imgList);
		}
		new BaseNetEntity().sendPostJson(new AsyncHttpResponseCallback<BaseNetBean>(BaseNetBean.class) {
			@Override
			public void onFailure(Throwable t) {
				super.onFailure(t);
				Toast.makeText(AssignHomeworkActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(BaseNetBean t) {
				if (t != null && "0".equals(t.getStatus())) {
					Toast.makeText(AssignHomeworkActivity.this, "发布成功", Toast.LENGTH_SHORT).show();
					// Sets a static flag on HomeWorkActivity before closing; nothing in this
					// screen resets it.
					HomeWorkActivity.create_homework_or_grade = true;
					finish();
				} else {
					Toast.makeText(AssignHomeworkActivity.this, "发布失败", Toast.LENGTH_SHORT).show();
				}
			}
		}, entity, Url.SERVER_ADDRESS);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.title_right:
			sumit();
			break;
		case R.id.rl_object:
			selectObject();
			break;
		case R.id.rl_time:
			// Passes et_time to the picker, and sumit reads the deadline back from that view's
			// text.
			new SearchDateTimeDialogUtils(this).dateTimePicKDialog(et_time, null);
			break;
		}
	}
}
