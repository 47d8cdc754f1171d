/*
 * Home screen: once a role is chosen or tourist mode is entered, it builds a grid of feature
 * tiles, filtered and relabelled by role type, and opens the matching screen when a tile is
 * tapped. initParameter runs before initView, and onNewIntent runs both again. initParameter loads
 * the selected role record, and initView builds nothing beyond the header without it. Network
 * calls fetch headcounts, the launch image and payment status, and a 30-minute countdown refreshes
 * the launch image when an account was passed in. It also registers chat and push receivers, sets
 * push tags by role, turns chat messages into a notification, and replaces the avatar through
 * camera or gallery, a crop step and an upload.
 */
package com.selvovan.smallblackboard.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.selvovan.smallblackboard.DemoApplication;
import com.selvovan.smallblackboard.R;
import com.selvovan.smallblackboard.adapter.HomeAdapter;
import com.selvovan.smallblackboard.broadcastreceiver.MyReceiver;
import com.selvovan.smallblackboard.constant.Constant;
import com.selvovan.smallblackboard.constant.Url;
import com.selvovan.smallblackboard.db.bean.RoleListDBBean;
import com.selvovan.smallblackboard.db.dao.RoleListDao;
import com.selvovan.smallblackboard.db.framework.DaoManagerFactory;
import com.selvovan.smallblackboard.fragment.NewsFragment;
import com.selvovan.smallblackboard.fragment.ParentObjectFragment;
import com.selvovan.smallblackboard.fragment.VideoFragment;
import com.selvovan.smallblackboard.hx.activity.MainActivity;
import com.selvovan.smallblackboard.net.BaseNetEntity;
import com.selvovan.smallblackboard.net.BasePostReceivable;
import com.selvovan.smallblackboard.net.bean.request.ChangeHeadEntity;
import com.selvovan.smallblackboard.net.bean.request.GetLaunchImgSendData;
import com.selvovan.smallblackboard.net.bean.request.PaysStatusSendData;
import com.selvovan.smallblackboard.net.bean.request.StatisticsPeopleSendData;
import com.selvovan.smallblackboard.net.bean.response.ChangeHeadBean;
import com.selvovan.smallblackboard.net.bean.response.GetStatisticsPeopleData;
import com.selvovan.smallblackboard.net.bean.response.LaunchImgBean;
import com.selvovan.smallblackboard.net.bean.response.PaysStatusGetData;
import com.selvovan.smallblackboard.util.ExampleUtil;
import com.selvovan.smallblackboard.util.ImageFetcher;
import com.selvovan.smallblackboard.util.NetUtil;
import com.selvovan.smallblackboard.util.SharePreferencesUtil;
import com.selvovan.smallblackboard.views.CircleImageView;
import com.selvovan.smallblackboard.views.MyGridView;
import com.easemob.EMConnectionListener;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.umeng.update.UpdateStatus;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class HomeActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	private MyGridView gv;

	private HomeAdapter hadapter;
	/**
	 * This array is parallel to name: images[i] is the icon for the label name[i]. Both have 16
	 * entries and must stay the same length and order.
	 */
	public int[] images = new int[] { R.drawable.news, R.drawable.family,
			R.drawable.video, R.drawable.school, R.drawable.subject,
			R.drawable.digital_management, R.drawable.outdoor_class,
			R.drawable.coach, R.drawable.media, R.drawable.speicifyclist,
			R.drawable.growth, R.drawable.homework, R.drawable.meeting,
			R.drawable.systemmanage, R.drawable.ic_study, R.drawable.ic_coach

	};

	public String[] name = new String[] { "新闻资讯", "家庭教育", "优视频", "学校通知",
			"优刷题", "网上班级", "优磨叽", "优专家", "家校圈", "优生活", "成长追踪", "作业", "会议纪要",
			"系统管理", "在线学习", "优辅导"

	};
	/**
	 * Tiles actually shown, rebuilt from images and name by initView and handed to HomeAdapter;
	 * clicks read labels back from here through the adapter.
	 */
	private List<Picture> list = new ArrayList<Picture>();
	private Picture pi;
	private EditText msgText;
	private TextView back;
	private TextView title_name;
	TextView title_right;
	private TextView nameTxv;
	private RelativeLayout rl_home;
	CircleImageView headImg;
	/**
	 * Flag passed to ChangeHeadEntity with the avatar upload: stays "1" by default and in tourist
	 * mode, and becomes "0" on the "selectid" path.
	 */
	private String open = "1";
	/**
	 * NONE matches the result code of a cancelled activity (0); the other three are request codes
	 * for camera, gallery pick and crop.
	 */
	public static final int NONE = 0;
	public static final int PHOTOHRAPH = 1;
	public static final int PHOTOZOOM = 2;
	public static final int PHOTORESOULT = 3;
	private RoleListDBBean mrd;
	private RoleListDao rdao;
	private String tourist = "";
	private String account = null;
	private MessageReceiver mMessageReceiver;
	public static final String MESSAGE_RECEIVED_ACTION = "com.selvovan.smallblackboard.MESSAGE_RECEIVED_ACTION";
	public static final String KEY_TITLE = "title";
	public static final String KEY_MESSAGE = "message";
	public static final String KEY_EXTRAS = "extras";

	ImageFetcher imageFetcher;
	SharePreferencesUtil util;

	private static final int MSG_SET_ALIAS = 1001;
	private static final int MSG_SET_TAGS = 1002;

	TextView line_count, total_count;

	@Override
	public void initParameter() {
		// Stores the account only when the intent carries one, so a later identity switch without
		// an account keeps the stored value.
		util = new SharePreferencesUtil(this);
		tourist = (String) getIntent().getSerializableExtra("tourist");
		account = getIntent().getStringExtra("account");
		if (account != null) {
			util.setAccount(account);
		}

		if (tourist != null) {
			// The role record is read only when a tourist extra is present, and initView builds
			// the grid only when mrd is set, so imageFetcher is always created before getHomeImg
			// or the avatar load use it.
			rdao = DaoManagerFactory.getDaoManager().getDataHelper(
					RoleListDao.class, RoleListDBBean.class);
			mrd = rdao.getSelectIdentity();
			DemoApplication.getInstance().setMrd(mrd);
			imageFetcher = new ImageFetcher(HomeActivity.this,
					R.drawable.defalut);
			// The chat broadcast receivers and the connection listener are registered only on this
			// path, and only once: onNewIntent runs this again. onDestroy copes with them being absent.
			if (msgReceiver == null) {
				registerHx();
				EMChatManager.getInstance().addConnectionListener(
						new HomeActivity.MyConnectionListener());

			}

		}

	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_home);
		DemoApplication.getInstance().addActivity(this);
		back = (TextView) findViewById(R.id.title_back);
		back.setVisibility(View.GONE);
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("首页");
		img_home = (ImageView) findViewById(R.id.img_home);
		total_count = (TextView) findViewById(R.id.total_count);
		line_count = (TextView) findViewById(R.id.line_count);
		rl_home = (RelativeLayout) findViewById(R.id.rl_home);
		// Runs on every initView, before the role check, so the headcounts load even when no grid
		// is built.
		GetStatisticsPeopleData();

		nameTxv = (TextView) findViewById(R.id.name);

		headImg = (CircleImageView) findViewById(R.id.img);
		headImg.setOnClickListener(this);

		title_right = (TextView) findViewById(R.id.title_right);
		title_right.setVisibility(View.VISIBLE);
		title_right.setText("切换身份");
		title_right.setOnClickListener(this);

		gv = (MyGridView) findViewById(R.id.gv);

		if (mrd != null) {

			// The extra holds "tourist" for guest mode or "selectid" after picking an identity;
			// any other value leaves the list empty.
			if (tourist.equals("tourist")) {
				DemoApplication.getInstance().setTourist("tourist");
				title_right.setVisibility(View.GONE);
				nameTxv.setVisibility(View.GONE);
				list.clear();
				open = "1";
				for (int i = 0; i < images.length; i++) {
					pi = new Picture(images[i], name[i]);

					// Tourist mode keeps only the tiles not listed here: "新闻资讯", "家庭教育", "优视频",
					// "系统管理", "在线学习" and "优辅导".
					if (!(name[i].equals("家校圈") || name[i].equals("优生活")
							|| name[i].equals("网上班级") || name[i].equals("优磨叽")
							|| name[i].equals("成长追踪") || name[i].equals("作业")
							|| name[i].equals("学校通知") || name[i].equals("优专家")
							|| name[i].equals("会议纪要") || name[i]
									.equals("优刷题"))) {
						list.add(pi);
					}

				}

			} else if (tourist.equals("selectid"))

			{
				// Push is resumed here in case an earlier double-back exit stopped it.
				JPushInterface.setDebugMode(true);
		        JPushInterface.init(this);
		        if(JPushInterface.isPushStopped(this)){
		        	JPushInterface.resumePush(getApplicationContext());
		        }
				// Only role types 1, 2, 3 and 5 get push tags and the custom-message receiver;
				// type 4 gets neither.
				if (mrd.getRole_type().equals("1")
						|| mrd.getRole_type().equals("2")
						|| mrd.getRole_type().equals("3")
						|| mrd.getRole_type().equals("5"))
				{

					init();
					registerMessageReceiver();
					setTag();

				}
				// An account login hides the identity switch and starts the launch-image
				// countdown; any timer left by a previous onNewIntent pass is cancelled first so
				// only one ticks.
				if (account != null) {
					title_right.setVisibility(View.GONE);
					time = lenght;
					if (mTimer != null) {
						mTimer.cancel();
					}
					mTimer = new Timer();
					timerTask();

				}
				open = "0";
				// The identity button ignores taps for 1000 ms after the screen is built; the
				// posted runnable then enables it again.
				title_right.setClickable(false);
				title_right.setEnabled(false);
				new Handler().postDelayed(new Runnable() {
					public void run() {
						title_right.setClickable(true);
						title_right.setEnabled(true);
					}

				}, 1000);
				list.clear();
				for (int i = 0; i < images.length; i++) {
					pi = new Picture(images[i], name[i]);

					// Every role drops the two tiles named here. The homework tile becomes "布置作业"
					// for types 2 and 3, keeps its name for type 5 and is skipped for the rest;
					// the tracking tile becomes "成长报告" only for type 5.
					if (!(name[i].equals("家校圈") || name[i].equals("优生活"))) {
						if (name[i].equals("作业")) {
							if (mrd.getRole_type().equals("3")|| mrd.getRole_type().equals("2")) {
								pi = new Picture(images[i], "布置作业");

							} else if (mrd.getRole_type().equals("5")) {
								pi = new Picture(images[i], name[i]);
							} else {
								continue;
							}
						}
						if (name[i].equals("成长追踪")) {
							if (mrd.getRole_type().equals("5")) {
								pi = new Picture(images[i], "成长报告");
							}else {
								pi = new Picture(images[i], name[i]);
							}
						}
						list.add(pi);
					}
				}

				if (mrd.getRole_type().equals("1")) {

					// Each of these loops walks from the last index down to 1. Index 0 holds
					// "新闻资讯", which no loop removes, and going backwards keeps the unvisited
					// indices valid after a removal.
					for (int i = list.size() - 1; i > 0; i--) {

						if (list.get(i).getName().equals("网上班级")) {
							list.remove(i);
						}

					}
					nameTxv.setText(mrd.getName() + "校长" + "  欢迎回来");

				} else if (mrd.getRole_type().equals("2")) {

					for (int i = list.size() - 1; i > 0; i--) {
						if (list.get(i).getName().equals("成长追踪")) {
							list.remove(i);
						}

					}
					nameTxv.setText(mrd.getName() + "班主任" + "  欢迎回来");

				} else if (mrd.getRole_type().equals("3")) {
					for (int i = list.size() - 1; i > 0; i--) {
						if (list.get(i).getName().equals("成长追踪")) {
							list.remove(i);
						}

					}
					nameTxv.setText(mrd.getName() + "老师" + "  欢迎回来");

				} else if (mrd.getRole_type().equals("4")) {
					// Type 4 targets the notice, class, tracking, meeting and homework tiles. The
					// notice tile is checked one slot behind the cursor; the homework tile was
					// already skipped above for this type.
					for (int i = list.size() - 1; i > 0; i--) {
						if (list.get(i - 1).getName().equals("学校通知")) {
							list.remove(i - 1);

						}
						if (list.get(i).getName().equals("网上班级")) {
							list.remove(i);

						}
						if (list.get(i).getName().equals("成长追踪")) {
							list.remove(i);

						}
						if (list.get(i).getName().equals("会议纪要")) {
							list.remove(i);

						}
						if (list.get(i).getName().equals("作业")) {
							list.remove(i);

						}
					}
					nameTxv.setText(mrd.getName() + "专家" + "  欢迎回来");

				} else if (mrd.getRole_type().equals("5")) {
					for (int i = list.size() - 1; i > 0; i--) {
						if (list.get(i).getName().equals("会议纪要")) {
							list.remove(i);
						}
					}
					nameTxv.setText(mrd.getName() + "家长" + "  欢迎回来");

				}
			}

			// A cached avatar URL from preferences is shown at once, before any new upload; an
			// empty string means none was saved.
			String url = util.getHead();
			if (!url.equals("")) {
				imageFetcher.loadFormCache(url, headImg);
			}
			// The adapter is built after the list is final, so it shows this filtered order; tile
			// clicks look up entries by position through it.
			hadapter = new HomeAdapter(list, this, images);
			gv.setAdapter(hadapter);
			getHomeImg();
			
			// With auto popup off, this screen's listener decides what the user sees: the update
			// dialog on Yes, a toast on No, and nothing for any other status.
			checkUpdate();
			

			// Only the root layout takes focus, not the grid, so the grid does not grab initial
			// focus when the screen is built.
			gv.setFocusable(false);			
			rl_home.setFocusable(true);
			rl_home.setFocusableInTouchMode(true);
			gv.setOnItemClickListener(this);
		}

	}

	private void checkUpdate() {

		// Full packages, not deltas, and the check runs on any network, not just Wi-Fi.
		UmengUpdateAgent.setDeltaUpdate(false);


		UmengUpdateAgent.setUpdateAutoPopup(false);

		UmengUpdateAgent.setUpdateOnlyWifi(false);

		UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
			@Override
			public void onUpdateReturned(int iRet, UpdateResponse updateInfo) {

				switch (iRet) {

				case UpdateStatus.Yes:

					UmengUpdateAgent.showUpdateDialog(HomeActivity.this,
							updateInfo);

					break;

				case UpdateStatus.No:

					Toast.makeText(HomeActivity.this, "您已是最新版本",
							Toast.LENGTH_SHORT).show();

					break;
				}

			}

		});

		UmengUpdateAgent.update(this);
	}

	/**
	 * Grid tile: a drawable resource id paired with its label. getId and getImageId return the
	 * same field, and the label is what onItemClick dispatches on.
	 */
	public class Picture {
		private int id;
		private String name;

		public Picture(int id, String name) {
			this.id = id;
			this.name = name;
		}

		public int getId() {
			return id;
		}

		public int getImageId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The identity picker is told it was opened from home, so it can tell this entry apart
		// from others.
		case R.id.title_right:
			overridePendingTransition(R.anim.activity_open, R.anim.activity_close);
			Intent intent = new Intent(HomeActivity.this,
					SelectIdentityActivity.class);
			intent.putExtra("from", "home");
			startActivity(intent);
			break;

		// Tapping the avatar opens the photo source dialog, which starts the capture, pick, crop
		// and upload chain in onActivityResult.
		case R.id.img:
			selectPic();
			break;

		default:
			break;
		}
	}

	private void selectPic() {
		final Dialog dialog = new Dialog(this, R.style.dialog);
		View view = LayoutInflater.from(this).inflate(
				R.layout.dialog_select_photo, null);
		view.findViewById(R.id.btn_take_photo).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						Intent intent = new Intent(
								MediaStore.ACTION_IMAGE_CAPTURE);
						// The camera writes to a fixed temp file under the image cache root, which
						// onActivityResult reads back by the same path.
						intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri
								.fromFile(new File(Constant.IMG_CACHE_ROOT_PATH
										+ "temp.jpg")));
						startActivityForResult(intent, PHOTOHRAPH);
					}
				});
		view.findViewById(R.id.btn_pick_photo).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						Intent intent = new Intent(Intent.ACTION_PICK, null);
						intent.setDataAndType(
								MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
								"image/*");
						startActivityForResult(intent, PHOTOZOOM);
					}
				});
		view.findViewById(R.id.btn_cancel).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled result (0) at any step ends the chain with no upload.
		if (resultCode == NONE) {
			return;
		}
		// Handled before the null-data check: with EXTRA_OUTPUT the photo is in the temp file, and
		// the camera may return no intent.
		if (requestCode == PHOTOHRAPH) {
			startPhotoZoom(Uri.fromFile(new File(Constant.IMG_CACHE_ROOT_PATH
					+ "temp.jpg")));
		}
		if (data == null) {
			return;
		}
		// A gallery pick returns the image URI in the intent data, which goes straight to the
		// cropper.
		if (requestCode == PHOTOZOOM) {
			startPhotoZoom(data.getData());
		}
		if (requestCode == PHOTORESOULT) {
			Bundle extras = data.getExtras();
			if (extras != null) {
				Bitmap photo = (Bitmap) extras.getParcelable("data");
				// the crop app may return no bitmap
				if (photo != null) {
					ByteArrayOutputStream stream = new ByteArrayOutputStream();
					// Compressed as JPEG at quality 75 for upload, while the full bitmap is shown
					// at once, whatever the server answers.
					photo.compress(Bitmap.CompressFormat.JPEG, 75, stream);
					headImg.setImageBitmap(photo);
					postHead(new ByteArrayInputStream(stream.toByteArray()));
				}
			}
		}
	}

	/**
	 * Asks the system crop action for a 1:1 square scaled to 320x320 and returned inline as a
	 * bitmap in the "data" extra, under request code PHOTORESOULT.
	 */
	public void startPhotoZoom(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 320);
		intent.putExtra("outputY", 320);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, PHOTORESOULT);
	}

	private void postHead(InputStream stream) {
		new ChangeHeadEntity(open, this, stream,
				new BasePostReceivable<ChangeHeadBean>(ChangeHeadBean.class) {
					@Override
					public void be(ChangeHeadBean respBean) {
						// Only a non-zero errcode is reported, as the server's message; success
						// changes nothing since the new image is already shown.
						if (respBean.errcode != 0) {
							Toast.makeText(HomeActivity.this,
									respBean.usermsg, Toast.LENGTH_SHORT)
									.show();
						}
					}
				}).send();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Each label below is tested in its own if, but labels are distinct, so at most one branch
		// opens a screen.
		final Picture p = (Picture) hadapter.getItem(position);
		if (p != null) {
			if (p.getName().equals("学校通知") ) {
				AllstartActivity(SchoolNotificationActivity.class);

			}  if (p.getName().equals("优磨叽")) {

				AllstartActivity(MainActivity.class);

			}

			if (p.getName().equals("优辅导")) {

				AllstartActivity(CoachActivity.class);

			}
			if (p.getName().equals("优视频")) {

				AllstartActivity(VideoFragment.class);

			}
			if (p.getName().equals("优专家")) {

				AllstartActivity(SpecialistActivity.class);

			}
			if (p.getName().equals("在线学习")) {

				AllstartActivity(StudyActivity.class);

			}
			if (p.getName().equals("网上班级")) {

				AllstartActivity(FamilySchoolActivity.class);

			}
			if (p.getName().equals("成长追踪")||p.getName().equals("成长报告")) {

				// With no account, types 1 to 4 open comments directly and any other type, in
				// practice 5, must pass the payment check first; an account login always goes
				// straight in.
				if (TextUtils.isEmpty(account)) {
					if (mrd.getRole_type().equals("1")
							|| mrd.getRole_type().equals("4")
							|| mrd.getRole_type().equals("3")
							|| mrd.getRole_type().equals("2")) {
						
						AllstartActivity(TeachCommentActivity.class);

					} else {
						PaysCheckIsOk();
					}

				} else {
					AllstartActivity(TeachCommentActivity.class);
				}
			}

			if (p.getName().equals("优刷题")) {

				AllstartActivity(BrushSubjectActivity.class);

			}

			if (p.getName().equals("家庭教育")) {

				AllstartActivity(ParentObjectFragment.class);

			}
			if (p.getName().equals("系统管理")) {

				AllstartActivity(SystemManagerActivity.class);

			}
			if (p.getName().equals("新闻资讯")) {
				AllstartActivity(NewsFragment.class);
			}
			// Type 5 opens the homework list and types 2 and 3 open the assignment screen; the
			// tile is absent for the other types.
			if(p.getName().equals("作业")||p.getName().equals("布置作业")){
				if (mrd.getRole_type().equals("5")) {
					AllstartActivity(HomeWorkActivity.class);
				}else {
					if (mrd.getRole_type().equals("3")|| mrd.getRole_type().equals("2")) {
						AllstartActivity(SmsOrHomeworkActivity.class);
					}
				}
			}
			if (p.getName().equals("会议纪要")) {
				AllstartActivity(MettingRecordActivity.class);

			}
		}
	}

	/**
	 * Posts the role's uid and rid; errcode 0 opens the comment screen, anything else shows the
	 * server's message. Without a role record the fields are sent unset.
	 */
	private void PaysCheckIsOk() {
		if (!NetUtil.isNetworkAvailable(this)) {
			Toast.makeText(this, "当前网络不可用，请检查网络设置", Toast.LENGTH_SHORT)
					.show();
			return;
		}
		PaysStatusSendData data = new PaysStatusSendData();
		if (mrd != null) {
			data.uid = mrd.getUid();
			data.id = mrd.getRid();
		}
		BaseNetEntity entity = new BaseNetEntity();
		BasePostReceivable<PaysStatusGetData> receivable = new BasePostReceivable<PaysStatusGetData>(
				PaysStatusGetData.class) {
			@Override
			public void be(PaysStatusGetData respBean) {
				if (respBean.errcode == 0) {
					AllstartActivity(TeachCommentActivity.class);
				} else {
					Toast.makeText(HomeActivity.this, respBean.usermsg,
							Toast.LENGTH_SHORT).show();
				}
			}
		};
		entity.sendPostJson(receivable, data, Url.SERVER_ADDRESS);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Each receiver is unregistered in its own try, so one that was never registered throws,
		// is caught and does not stop the rest.
		try {
			unregisterReceiver(HomeActivity.this.msgReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			unregisterReceiver(ackMessageReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			unregisterReceiver(offlineMessageReceiver);
		} catch (Exception e) {
		}
		// The countdown stops with the screen, and no tick already posted runs after it.
		clearTimer();
		mHandler.removeMessages(0);

		// Logging out and clearing the tourist flag make the next launch start without a session
		// or guest state.
		DemoApplication.getInstance().logout();
		DemoApplication.getInstance().setTourist(null);
	}

	/**
	 * True for 1500 ms after the first back press; a second press inside that window exits.
	 */
	Boolean isExit = false;


	private void exitBy2Click() {
		// First press arms isExit and schedules its reset after 1500 ms. A second press before the
		// reset cleans up and finishes this screen and the login screen if it is still held.
		Timer tExit = null;
		if (isExit == false) {
			isExit = true;
			Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
			tExit = new Timer();
			tExit.schedule(new TimerTask() {
				@Override
				public void run() {
					isExit = false;
				}
			}, 1500);

		} else {
			// The tourist flag is null outside tourist mode, so push is stopped only for signed-in
			// identities. The message receiver is registered only for role types 1, 2, 3 and 5.
			if (DemoApplication.getInstance().getTourist() == null) {
				if (mMessageReceiver != null) {
					unregisterReceiver(mMessageReceiver);
				}
				JPushInterface.stopPush(getApplicationContext());
			}
			// All notifications posted through the receiver's manager are cleared on exit.
			if (MyReceiver.manager != null) {
				MyReceiver.manager.cancelAll();
			}
			finish();

			if (LoginActivity.loginActivity != null) {
				LoginActivity.loginActivity.finish();
			}

		}
	}




	private void getHomeImg() {
		if (!NetUtil.isNetworkAvailable(this)) {
			Toast.makeText(this, "当前网络不可用，请检查网络设置", Toast.LENGTH_SHORT)
					.show();
			return;
		}
		GetLaunchImgSendData data = new GetLaunchImgSendData();
		BaseNetEntity entity = new BaseNetEntity();
		BasePostReceivable<LaunchImgBean> receivable = new BasePostReceivable<LaunchImgBean>(
				LaunchImgBean.class) {
			@Override
			public void be(LaunchImgBean respBean) {
				if (respBean.errcode == 0) {
					String imgUrl = respBean.url;
					imageFetcher.loadFormCache(imgUrl, img_home);

				} else {
					Toast.makeText(HomeActivity.this, respBean.usermsg,
							Toast.LENGTH_SHORT).show();
				}
			}
		};
		entity.sendPostJson(receivable, data, Url.SERVER_ADDRESS);

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent comes first so initParameter reads the new extras; initView then inflates the
		// layout again and rebuilds the grid.
		setIntent(intent);
		initParameter();
		initView();
	}

	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		// Every back press goes through exitBy2Click and super is not called; false is returned
		// for every key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitBy2Click();
		}
		return false;

	}

	public void registerMessageReceiver() {
		// Registered once: onNewIntent rebuilds the screen with the receiver still registered.
		if (mMessageReceiver != null) {
			return;
		}
		mMessageReceiver = new MessageReceiver();
		IntentFilter filter = new IntentFilter();
		// Highest system priority so this receiver gets MESSAGE_RECEIVED_ACTION ahead of
		// lower-priority ones.
		filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		filter.addAction(MESSAGE_RECEIVED_ACTION);
		registerReceiver(mMessageReceiver, filter);
	}

	public class MessageReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
					String message = intent.getStringExtra(KEY_MESSAGE);
					String extras = intent.getStringExtra(KEY_EXTRAS);
					// Builds "message : <text>\n", plus "extras : <extras>\n" only when
					// ExampleUtil.isEmpty says extras is not empty; any exception while reading is
					// swallowed.
					StringBuilder showMsg = new StringBuilder();
					showMsg.append(KEY_MESSAGE + " : " + message + "\n");
					if (!ExampleUtil.isEmpty(extras)) {
						showMsg.append(KEY_EXTRAS + " : " + extras + "\n");
					}
					setCostomMsg(showMsg.toString());
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Posts message 0 to mHandler at once and then every 1000 ms on the timer's thread; all
	 * counting happens in mHandler on the main thread.
	 */
	public void timerTask() {
		mTimer.schedule(new TimerTask() {
			public void run() {

				Message message = new Message();

				message.what = 0;

				mHandler.sendMessage(message);

			}
		}, 0, 1000);

	}

	/**
	 * Countdown length in ms: 1800000 ms is 30 minutes, or 1800 ticks of 1000 ms.
	 */
	private long lenght = 1800000;
	long time;

	public Timer mTimer = new Timer();

	/**
	 * Cancels and drops the timer; any null check on mTimer afterwards treats the countdown as
	 * stopped.
	 */
	final void clearTimer() {
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
	}

	@SuppressLint("HandlerLeak")
	public Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {

			switch (msg.what) {

			// Each tick takes 1000 from time. Starting at 1800000, the 1800th tick brings it to 0:
			// the timer is cancelled, time goes to -1000, and the branch below fetches the launch
			// image again, resets time to 1800000 and starts a new timer, so the refresh repeats
			// every 30 minutes.
			case 0:
				time = time - 1000;
				if (time == 0) {
					mTimer.cancel();
					time = time - 1000;
				}
				if (time <= 0) {

					GetLaunchImgSendData data = new GetLaunchImgSendData();
					BaseNetEntity entity = new BaseNetEntity();
					BasePostReceivable<LaunchImgBean> receivable = new BasePostReceivable<LaunchImgBean>(
							LaunchImgBean.class) {
						@Override
						public void be(LaunchImgBean respBean) {
							if (respBean.errcode == 0) {
								String imgUrl = respBean.url;
								imageFetcher.loadFormCache(imgUrl, img_home);
							} else {
								Toast.makeText(HomeActivity.this,
										respBean.usermsg, Toast.LENGTH_SHORT)
										.show();
							}
						}
					};
					entity.sendPostJson(receivable, data, Url.SERVER_ADDRESS);
					time = lenght;
					mTimer = new Timer();
					timerTask();

				}
				break;

			}
		}
	};

	public void GetStatisticsPeopleData() {
		if (!NetUtil.isNetworkAvailable(this)) {
			Toast.makeText(this, "当前网络不可用，请检查网络设置", Toast.LENGTH_SHORT)
					.show();
			return;
		}
		StatisticsPeopleSendData data = new StatisticsPeopleSendData();
		BaseNetEntity entity = new BaseNetEntity();
		BasePostReceivable<GetStatisticsPeopleData> receivable = new BasePostReceivable<GetStatisticsPeopleData>(
				GetStatisticsPeopleData.class) {
			@Override
			public void be(GetStatisticsPeopleData result) {

				int code = result.errcode;

				if (code == 0) {

					line_count.setText("(" + result.line + ")");
					total_count.setText(result.total + "");
				} else {

					Toast.makeText(HomeActivity.this, result.usermsg,
							Toast.LENGTH_SHORT).show();
				}
			}
		};
		entity.sendPostJson(receivable, data, Url.SERVER_ADDRESS);
	}

	ImageView img_home;


	private void init() {
		JPushInterface.init(getApplicationContext());
	}



	/**
	 * Runs the JPush tag and alias calls posted by setTag. MSG_SET_ALIAS sets only the alias and
	 * MSG_SET_TAGS only the tags, each with its own callback.
	 */
	private final Handler wHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case MSG_SET_ALIAS:
				JPushInterface.setAliasAndTags(getApplicationContext(),
						(String) msg.obj, null, mAliasCallback);
				break;

			case MSG_SET_TAGS:
				JPushInterface.setAliasAndTags(getApplicationContext(), null,
						(Set<String>) msg.obj, mTagsCallback);
				break;

			default:
			}
		}
	};

	/**
	 * Reports the alias result as a toast; the tags callback below logs instead.
	 */
	final TagAliasCallback mAliasCallback = new TagAliasCallback() {
		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			String logs;
			switch (code) {
			case 0:
				logs = "别名设置成功";
				break;

			case 6002:
				logs = "远程调用失败";
				break;

			default:
				logs = "Failed with errorCode = " + code;
			}
			Toast.makeText(HomeActivity.this, logs, Toast.LENGTH_SHORT).show();
		}
	};

	/**
	 * Roles 1 to 3 get "notification"+sid and "notificationtid"+rid, role 5 gets
	 * "notification"+sid and "notificationcid"+cid; for sid 7 and rid 12 that is "notification7"
	 * and "notificationtid12". Other types get no tag and a toast.
	 */
	private void setTag() {
		String tag = null;
		if (mrd.getRole_type().equals("1")
				|| mrd.getRole_type().equals("2")
				|| mrd.getRole_type().equals("3"))
		{
			tag = "notification" + mrd.getSid() + "," + "notification"
					+ "tid" + mrd.getRid();
		} else if (mrd.getRole_type().equals("5")) {
			tag = "notification" + mrd.getSid() + "," + "notification" + "cid"
					+ mrd.getCid();
		}

		if (TextUtils.isEmpty(tag)) {
			Toast.makeText(HomeActivity.this, "tag不存在", Toast.LENGTH_SHORT)
					.show();
			return;
		}

		// Each part must pass ExampleUtil.isValidTagAndAlias or nothing is sent; the LinkedHashSet
		// keeps order and drops duplicates.
		String[] sArray = tag.split(",");
		Set<String> tagSet = new LinkedHashSet<String>();
		for (String tagItem : sArray) {
			if (!ExampleUtil.isValidTagAndAlias(tagItem)) {
				Toast.makeText(HomeActivity.this, "格式不对", Toast.LENGTH_SHORT)
						.show();
				return;
			}
			tagSet.add(tagItem);
		}
		wHandler.sendMessage(wHandler.obtainMessage(MSG_SET_TAGS, tagSet));
	}

	final TagAliasCallback mTagsCallback = new TagAliasCallback() {
		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			String logs;
			switch (code) {
			case 0:
				logs = "tags设置成功";
				break;
			case 6002:
				logs = "远程调用失败";
				break;

			default:
				logs = "Failed with errorCode = " + code;
			}
			Log.i("JPush", logs);
		}
	};

	private BroadcastReceiver ackMessageReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
		}
	};

	private NewMessageBroadcastReceiver msgReceiver;

	private BroadcastReceiver offlineMessageReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
		}
	};

	/**
	 * Registers the chat receivers for new, acked and offline messages; the first two use priority
	 * 1 and the offline one keeps the default priority.
	 */
	private void registerHx() {
		System.out.println("message#############  注册消息广播");

		this.msgReceiver = new HomeActivity.NewMessageBroadcastReceiver();

		IntentFilter intentFilter = new IntentFilter(EMChatManager
				.getInstance().getNewMessageBroadcastAction());
		intentFilter.setPriority(1);
		registerReceiver(this.msgReceiver, intentFilter);

		IntentFilter ackMessageIntentFilter = new IntentFilter(EMChatManager
				.getInstance().getAckMessageBroadcastAction());
		ackMessageIntentFilter.setPriority(1);
		registerReceiver(ackMessageReceiver, ackMessageIntentFilter);

		IntentFilter offlineMessageIntentFilter = new IntentFilter(EMChatManager
				.getInstance().getOfflineMessageBroadcastAction());
		registerReceiver(offlineMessageReceiver, offlineMessageIntentFilter);

	}

	private class NewMessageBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String msgid = intent.getStringExtra("msgid");
			// An id with no stored message returns early without aborting, so other receivers
			// still get the broadcast.
			EMMessage message = EMChatManager.getInstance().getMessage(msgid);
			if (message == null) {
				return;
			}

			// Stops this ordered broadcast from reaching lower-priority receivers once this screen
			// has shown the notification.
			abortBroadcast();

			// Only text messages supply ticker text; other types leave it empty. Group messages
			// name the group (getTo) instead of the sender.
			String ticker = "";
			if (message.getType() == EMMessage.Type.TXT) {
				ticker = ((TextMessageBody) message.getBody()).getMessage();
			}

			String userName = message.getFrom();
			if (message.getChatType() == EMMessage.ChatType.GroupChat) {
				userName = message.getTo();
			}

			showNotification(userName, ticker);

		}
	}

	/**
	 * Shows the text only if msgText has been set; otherwise the message is dropped.
	 */
	final void setCostomMsg(String msg) {
		if (null != msgText) {
			msgText.setText(msg);
			msgText.setVisibility(android.view.View.VISIBLE);
		}
	}

	final void showNotification(String sender, String msg) {
		System.out.println("message#############  收到信息：" + msg);
		// Every earlier notification is cleared and id 0 is reused, so at most one chat alert
		// stays visible; tapping it opens the chat screen and dismisses it.
		DemoApplication.getInstance().manager.cancelAll();
		Notification notification = new Notification(
				R.drawable.ic_launcher_small, sender + ":" + msg,
				System.currentTimeMillis());
		notification.setLatestEventInfo(HomeActivity.this, "小黑板",
				"您有新的消息，快点去查看吧。", PendingIntent.getActivity(HomeActivity.this,
						0, new Intent(HomeActivity.this, MainActivity.class),
						0));
		notification.defaults = Notification.DEFAULT_SOUND;
		notification.defaults |= Notification.DEFAULT_VIBRATE;
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		DemoApplication.getInstance().manager.notify(0, notification);

	}

	private class MyConnectionListener implements EMConnectionListener {
		@Override
		public void onConnected() {

		}

		@Override
		public void onDisconnected(final int error) {
		}
	}

	AlertDialog.Builder conflictBuilder;

	/**
	 * Logs out first, then shows a non-cancelable dialog only while the screen is not finishing;
	 * OK clears the stored login state and returns to the login screen. The builder is kept and
	 * reused on later calls.
	 */
	final void showConflictDialog() {
		DemoApplication.getInstance().logout();

		if (!this.isFinishing()) {
			try {
				if (conflictBuilder == null)
					conflictBuilder = new AlertDialog.Builder(this);
				conflictBuilder.setTitle("下线通知");
				conflictBuilder.setMessage(R.string.connect_conflict);
				conflictBuilder.setPositiveButton(R.string.ok,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								util.setLoginStats(false);
								Intent intent = new Intent(HomeActivity.this,
										LoginActivity.class);
								startActivity(intent);
								finish();
							}
						});
				conflictBuilder.setCancelable(false);
				conflictBuilder.create().show();
			} catch (Exception e) {
				Log.e("###", "---------color conflictBuilder error"
						+ e.getMessage());
			}

		}

	}

}
