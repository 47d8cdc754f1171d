/*
 * Shows the subject-selection grid for practice. It loads the category list from the server and
 * turns each category into a `Brush` grid item. When at least one category arrives, it appends two
 * fixed items: the wrong-question book and the favorites. Tapping a category opens
 * `SmallStudyBSubjectActivity` with the tapped position and the whole server response. Tapping a
 * fixed item opens `MyErrorSubjectActivity` with the "error" or "shouc" flag, gated by the same
 * account/role/payment logic as the practice results screen. The panels `content`, `loadingView`
 * and `failView` are swapped by `showView` so that exactly one is visible at a time.
 */
package com.selvovan.smallblackboard.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selvovan.smallblackboard.DemoApplication;
import com.selvovan.smallblackboard.R;
import com.selvovan.smallblackboard.adapter.BrushSubjectAdapter;
import com.selvovan.smallblackboard.constant.Url;
import com.selvovan.smallblackboard.db.bean.RoleListDBBean;
import com.selvovan.smallblackboard.net.AsyncHttpResponseCallback;
import com.selvovan.smallblackboard.net.BaseNetEntity;
import com.selvovan.smallblackboard.net.bean.request.PaysStatusSendData;
import com.selvovan.smallblackboard.net.bean.request.SmallOrCenterSendData;
import com.selvovan.smallblackboard.net.bean.response.PaysStatusGetData;
import com.selvovan.smallblackboard.net.bean.response.PaysStatusGetData.Pays;
import com.selvovan.smallblackboard.net.bean.response.SmallOrCenterData;
import com.selvovan.smallblackboard.net.bean.response.SmallOrCenterData.Cat;
import com.selvovan.smallblackboard.util.NetUtil;
import com.selvovan.smallblackboard.util.PaysDailogUtils;
import com.selvovan.smallblackboard.util.SharePreferencesUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BrushSubjectActivity extends BaseActivity {
	// 控件对象
	private TextView back, title_name;
	LinearLayout content;
	private View loadingView;
	View failView;
	private GridView brush_gv;

	// 数据对象
	RoleListDBBean mrd;
	SharePreferencesUtil util;
	/**
	 * The "error" and "shouc" flags travel to `MyErrorSubjectActivity` as the "content" extra and
	 * select which list it shows.
	 */
	String error = "error";
	String shouc = "shouc";
	SmallOrCenterData alldata;
	BrushSubjectAdapter brushAdapter;
	/**
	 * The drawable ids are stored as strings so that the local items share the `String image`
	 * field with the server icons. These local items get `img_index` 1, while server categories
	 * get 0.
	 */
	String[] image = { R.drawable.cuoti + "", R.drawable.shouc + "" };
	String[] brush_name = { "我的错题", "我的收藏" };
	/**
	 * Each successful `GetData` appends to this list.
	 */
	List<Brush> blist = new ArrayList<BrushSubjectActivity.Brush>();

	@Override
	public void initParameter() {
		mrd = DemoApplication.getInstance().getMrd();
		util = new SharePreferencesUtil(this);
	}

	@Override
	public void initView() {
		setContentView(R.layout.act_subject_small);
		back = (TextView) findViewById(R.id.back);
		back.setOnClickListener(this);
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("优刷题");
		content = (LinearLayout) findViewById(R.id.ll_content);
		loadingView = findViewById(R.id.common_loading_img);
		failView = findViewById(R.id.common_fail_img);
		// Starts with only the content panel visible. `GetData` switches to loading or fail right
		// away.
		content.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.GONE);
		failView.setVisibility(View.GONE);
		findViewById(R.id.common_fail_btn).setOnClickListener(this);
		brush_gv = (GridView) findViewById(R.id.brush_gv);
		GetData();// 获取网络数据
		brush_gv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {
				// Items are matched by display name. A server category named "我的错题" or "我的收藏"
				// would therefore be handled as the fixed item.
				Brush model = (Brush) brushAdapter.getItem(position);
				if (model.getName().equals(brush_name[0])) {// 错题

					if (util.getAccount() == "") {
						if (mrd.getRole_type().equals("1") || mrd.getRole_type().equals("4") || mrd.getRole_type().equals("3") || mrd.getRole_type().equals("2")) {
							AllstartActivity(MyErrorSubjectActivity.class, error);
						} else {
							PaysCheckIsOk("myerror");
						}
					} else {
						AllstartActivity(MyErrorSubjectActivity.class, error);
					}
				} else if (model.getName().equals(brush_name[1])) {// 收藏

					if (util.getAccount() == "") {
						if (mrd.getRole_type().equals("1") || mrd.getRole_type().equals("4") || mrd.getRole_type().equals("3") || mrd.getRole_type().equals("2")) {
							AllstartActivity(MyErrorSubjectActivity.class, shouc);
						} else {
							PaysCheckIsOk("collect");
						}
					} else {
						AllstartActivity(MyErrorSubjectActivity.class, shouc);
					}
				} else {
					Intent mintent = new Intent(BrushSubjectActivity.this, SmallStudyBSubjectActivity.class);
					// Categories are added before the fixed items, so a category's grid position
					// equals its index in `alldata`'s category list. For example, with 3
					// categories, positions 0 to 2 are categories and 3 to 4 are the fixed items.
					mintent.putExtra("position", position);
					mintent.putExtra("alldata", alldata);
					startActivity(mintent);
				}
			}
		});
	}

	/**
	 * Opens the given activity with the "content" extra set to the flag.
	 */
	public void AllstartActivity(Class<MyErrorSubjectActivity> activity, String flag) {
		Intent intent = new Intent(BrushSubjectActivity.this, activity);
		intent.putExtra("content", flag);
		startActivity(intent);
	}

	/**
	 * 小学 获取科目数据
	 */
	public void GetData() {
		// Offline, the fail panel is shown. Its button, `common_fail_btn`, calls this method
		// again.
		if (!NetUtil.isNetworkAvailable(BrushSubjectActivity.this)) {
			Toast.makeText(BrushSubjectActivity.this, "当前网络不可用，请检查网络设置", Toast.LENGTH_SHORT).show();
			showView(failView);
		} else {
			showView(loadingView);
			SmallOrCenterSendData sendData = new SmallOrCenterSendData();
			new BaseNetEntity().sendPostJson(new AsyncHttpResponseCallback<SmallOrCenterData>(SmallOrCenterData.class) {
				@Override
				public void onSuccess(SmallOrCenterData soc) {
					// The content panel is shown as soon as any response arrives, even when the
					// status is not "0" or the response is null.
					showView(content);
					if (soc != null) {
						if (soc.getStatus().equals("0")) {
							alldata = soc;
							List<Cat> c = soc.getCat();
							// The two fixed items are added only when at least one category is
							// returned. An empty category list leaves the grid without an adapter.
							if (c != null && c.size() > 0) {
								for (Cat cat : c) {
									Brush b = new Brush();
									b.setImage(cat.getIcon());
									b.setName(cat.getName());
									b.setImg_index(0);
									blist.add(b);
								}
								for (int i = 0; i < image.length; i++) {
									Brush b = new Brush();
									b.setImage(image[i]);
									b.setName(brush_name[i]);
									b.setImg_index(1);
									blist.add(b);
								}
								setValueAdapter(blist);
							}
						} else {
							Toast.makeText(BrushSubjectActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
						}
					}
				}

				@Override
				public void onFailure(Throwable error) {
					super.onFailure(error);
					showView(failView);
					Toast.makeText(BrushSubjectActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
				}

			}, sendData, Url.SERVER_ADDRESS);

		}

	}

	/**
	 * All three panels are hidden first, so `v` should be one of them for exactly one to end up
	 * visible.
	 */
	final void showView(View v) {
		content.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);
		failView.setVisibility(View.GONE);
		v.setVisibility(View.VISIBLE);
	}

	/**
	 * The first call creates the adapter and attaches it. Later calls reuse it by resetting its
	 * data and refreshing it.
	 */
	public void setValueAdapter(List<Brush> list) {
		if (brushAdapter == null) {
			brushAdapter = new BrushSubjectAdapter(this, list);
			brush_gv.setAdapter(brushAdapter);
		} else {
			brushAdapter.resetData(list);
			brushAdapter.notifyDataSetChanged();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		// The retry button reruns the whole load, including the loading panel.
		case R.id.common_fail_btn:
			GetData();// 获取网络数据
			break;
		default:
			break;
		}
	}

	/**
	 * 
	 * @param type
	 *            : myerror:我的错题；collect：我的收藏
	 * 
	 */
	final void PaysCheckIsOk(final String type) {
		if (!NetUtil.isNetworkAvailable(BrushSubjectActivity.this)) {
			Toast.makeText(BrushSubjectActivity.this, "当前网络不可用，请检查网络设置", Toast.LENGTH_SHORT).show();
		} else {
			PaysStatusSendData ps = new PaysStatusSendData();
			// If `mrd` is null, the request goes out with the defaults of `PaysStatusSendData`.
			if (mrd != null) {
				ps.uid = mrd.getUid();
				ps.id = mrd.getRid();
			}
			new BaseNetEntity().sendPostJson(new AsyncHttpResponseCallback<PaysStatusGetData>(PaysStatusGetData.class) {
				@Override
				public void onSuccess(PaysStatusGetData pg) {
					if (pg != null) {
						if (pg.getStatus().equals("0")) {
							List<Pays> p = pg.getPaying();
							if (p != null && p.size() > 0) {
								// Entries not of type "1" that come before a type "1" entry each
								// show the pay dialog. The first type "1" entry opens the
								// requested list and returns, whichever type was passed.
								for (int i = 0; i < p.size(); i++) {
									if (p.get(i).getType().equals("1")) {
										if (type.equals("myerror")) {// 做错题
											AllstartActivity(MyErrorSubjectActivity.class, error);

										} else if (type.equals("collect")) {// 做收藏练习
											AllstartActivity(MyErrorSubjectActivity.class, shouc);

										}
										return;
									} else {
										// 需要提示购买支付
										PaysDailogUtils.isPayDialog(BrushSubjectActivity.this);
									}
								}
							} else {
								// 需要提示购买支付
								PaysDailogUtils.isPayDialog(BrushSubjectActivity.this);
							}
						} else {
							Toast.makeText(BrushSubjectActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();

						}
					}
				}

				@Override
				public void onFailure(Throwable error) {
					super.onFailure(error);
					Toast.makeText(BrushSubjectActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
				}

			}, ps, Url.SERVER_ADDRESS);
		}
	}

	/**
	 * One grid cell. `name` is also the click key, `image` is either a server icon or a drawable
	 * id as a string, and `img_index` separates the two (0 for server, 1 for local).
	 */
	public class Brush implements Serializable {
		private static final long serialVersionUID = 1L;
		public String name;
		public String image;
		public int img_index;

		public String getImage() {
			return image;
		}

		public int getImg_index() {
			return img_index;
		}

		public String getName() {
			return name;
		}

		public void setImage(String image) {
			this.image = image;
		}

		public void setImg_index(int imgIndex) {
			this.img_index = imgIndex;
		}

		public void setName(String name) {
			this.name = name;
		}

	}

}
