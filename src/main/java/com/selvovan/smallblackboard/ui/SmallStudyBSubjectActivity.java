/*
 * Lets the user pick one grade and one subject from a category passed in through the intent, then
 * opens GradeListPracticeActivity with both picks. initParameter pulls the category's grade list,
 * subject list and title out of the extras and gets two DAOs. initView reads those fields,
 * replaces each local table's rows with the new lists, marks every row with selector "0" and shows
 * them in two grids. Taps reported by the grid adapters write the choice through the DAO and
 * redraw that grid from a fresh query.
 */
package com.selvovan.smallblackboard.ui;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.selvovan.smallblackboard.R;
import com.selvovan.smallblackboard.adapter.SmallOrCenterGradeAdapter;
import com.selvovan.smallblackboard.adapter.SmallOrCenterObjectAdapter;
import com.selvovan.smallblackboard.db.bean.BrushObjectListDBBean;
import com.selvovan.smallblackboard.db.bean.BrushTitleListDBBean;
import com.selvovan.smallblackboard.db.dao.BrushObjectListDao;
import com.selvovan.smallblackboard.db.dao.BrushTitleListDao;
import com.selvovan.smallblackboard.db.framework.DaoManagerFactory;
import com.selvovan.smallblackboard.net.bean.response.SmallOrCenterData;

import java.util.List;

/**
 * 选择年级和科目
 */
public class SmallStudyBSubjectActivity extends BaseActivity implements
		SmallOrCenterGradeAdapter.btListenter,
		SmallOrCenterObjectAdapter.btObjectListenter {
	private TextView back;
	private TextView title_name;
	private TextView title_right;
	private GridView grade_gv;
	private GridView object_gv;
	/**
	 * Last grade and subject rows the user tapped; both stay null until a tap, and onClick checks
	 * them before leaving.
	 */
	private BrushTitleListDBBean gradeitem;
	private BrushObjectListDBBean objectitem;
	// 年级Dao
	private BrushTitleListDao bdao;
	// 科目Dao
	private BrushObjectListDao odao;

	/**
	 * Grid adapters are created on first display and reused afterwards; the tap callbacks read
	 * items back from them.
	 */
	private SmallOrCenterGradeAdapter sadapter;

	private SmallOrCenterObjectAdapter oadapter;

	private List<SmallOrCenterData.Cat.MGrade> mgradedataList;
	private List<SmallOrCenterData.Cat.MSubject> msubjectdataList;
	private String name;

	/**
	 * Both the category data and a valid position are needed; if either is missing, the lists,
	 * title and DAOs stay null, so initView leaves the title text unchanged and fills neither
	 * grid.
	 */
	public void initParameter() {
		SmallOrCenterData mySmallOrCenterData = (SmallOrCenterData) getIntent()
				.getSerializableExtra("alldata");
		// -1 marks a missing position.
		int position = getIntent().getIntExtra("position", -1);
		if (mySmallOrCenterData != null && position != -1) {
			mgradedataList = mySmallOrCenterData.getCat().get(position)
					.getGrade();
			msubjectdataList = mySmallOrCenterData.getCat().get(position)
					.getSubject();
			name = mySmallOrCenterData.getCat().get(position).getName();
			// The DAOs are fetched only here, so initView touches them only inside list checks
			// that can pass only if this block ran.
			bdao = DaoManagerFactory.getDaoManager()
					.getDataHelper(BrushTitleListDao.class,
							BrushTitleListDBBean.class);
			odao = DaoManagerFactory.getDaoManager()
					.getDataHelper(BrushObjectListDao.class,
							BrushObjectListDBBean.class);
		}

	}

	public void initView() {
		setContentView(R.layout.activity_smallstudyb_subject);

		back = (TextView) findViewById(R.id.title_left_iv);
		back.setOnClickListener(this);

		title_name = (TextView) findViewById(R.id.title_name_tv);
		if (name != null) {
			title_name.setText(name);
		}

		title_right = (TextView) findViewById(R.id.title_right_btn);
		title_right.setVisibility(View.VISIBLE);
		title_right.setText("确定");
		title_right.setOnClickListener(this);

		grade_gv = (GridView) findViewById(R.id.grade_gv);
		object_gv = (GridView) findViewById(R.id.object_gv);

		// Rows already in the grade table are removed one at a time before the new grades go in,
		// so the grid lists only this category's grades; a row that fails to delete is logged and
		// skipped.
		if (mgradedataList != null && mgradedataList.size() > 0) {
			List<BrushTitleListDBBean> mySSList = bdao.queryAllList();
			if (mySSList != null && mySSList.size() > 0) {
				for (BrushTitleListDBBean row : mySSList) {
					try {
						bdao.deleteAll(row);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}

				// Each grade is stored with selector "0"; an insert failure is logged and the loop
				// continues, so the grid can show fewer rows than the category has.
				for (SmallOrCenterData.Cat.MGrade mgdata : mgradedataList) {
					BrushTitleListDBBean bean = new BrushTitleListDBBean();
					bean.setMid(mgdata.getId());
					bean.setName(mgdata.getName());
					bean.setSeletor("0");
					try {
						bdao.InsertAllList(bean);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				// The grid is filled from a fresh query rather than from the category list, so it
				// shows what the table actually holds.
				List<BrushTitleListDBBean> mySFData = bdao.queryAllList();
				showGradeList(mySFData);
			} else {
				for (SmallOrCenterData.Cat.MGrade mgdata : mgradedataList) {
					BrushTitleListDBBean bean = new BrushTitleListDBBean();
					bean.setMid(mgdata.getId());
					bean.setName(mgdata.getName());
					bean.setSeletor("0");

					try {
						bdao.InsertAllList(bean);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				List<BrushTitleListDBBean> mySFData = bdao.queryAllList();
				showGradeList(mySFData);
			}
		}

		// Subjects follow the same replace-then-query path as grades, using delete instead of
		// deleteAll for each row.
		if (msubjectdataList != null && msubjectdataList.size() > 0) {
			List<BrushObjectListDBBean> myObjectList = odao.queryAllList();
			if (myObjectList != null && myObjectList.size() > 0) {
				for (BrushObjectListDBBean row : myObjectList) {
					try {
						odao.delete(row);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				for (SmallOrCenterData.Cat.MSubject msdata : msubjectdataList) {
					BrushObjectListDBBean bean = new BrushObjectListDBBean();
					bean.setMid(msdata.getId());
					bean.setName(msdata.getName());
					bean.setSeletor("0");
					try {
						odao.InsertAllList(bean);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				List<BrushObjectListDBBean> mySFData = odao.queryAllList();
				showSubjectList(mySFData);
			} else {
				for (SmallOrCenterData.Cat.MSubject msdata : msubjectdataList) {
					BrushObjectListDBBean bean = new BrushObjectListDBBean();
					bean.setMid(msdata.getId());
					bean.setName(msdata.getName());
					bean.setSeletor("0");
					try {
						odao.InsertAllList(bean);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				List<BrushObjectListDBBean> mySFData = odao.queryAllList();
				showSubjectList(mySFData);
			}
		}

	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_iv:
			finish();
			break;
		// Example: a grade tapped but no subject gives the "请选择科目" toast; only when both are set
		// are they sent on as the extras "gradeitem" and "objectitem".
		case R.id.title_right_btn:
			if (gradeitem == null && objectitem == null) {
				Toast.makeText(this, "请选择年级和科目", Toast.LENGTH_SHORT).show();
			} else if (gradeitem != null && objectitem == null) {
				Toast.makeText(this, "请选择科目", Toast.LENGTH_SHORT).show();
			} else if (gradeitem == null && objectitem != null) {
				Toast.makeText(this, "请选择年级", Toast.LENGTH_SHORT).show();
			} else {

				Intent intent = new Intent(this,
						GradeListPracticeActivity.class);
				intent.putExtra("gradeitem", gradeitem);
				intent.putExtra("objectitem", objectitem);
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Adapter callback for a subject tap: the tapped row becomes objectitem, the DAO's
	 * setSelectVlaue writes it, and the grid is redrawn from a new query so every cell reflects
	 * the stored selector values.
	 */
	public void selectorObjectValue(int position, View view) {
		objectitem = (BrushObjectListDBBean) oadapter.getItem(position);
		if (objectitem != null) {
			odao.setSelectVlaue(objectitem);
		}
		List<BrushObjectListDBBean> myList = odao.queryAllList();
		if (myList != null && myList.size() > 0) {
			showSubjectList(myList);
		}

	}

	/**
	 * Grade-tap counterpart of selectorObjectValue, working on gradeitem, bdao and the grade grid.
	 */
	public void selectorValue(int position, View view) {
		gradeitem = (BrushTitleListDBBean) sadapter.getItem(position);
		if (gradeitem != null) {
			bdao.setSelectVlaue(gradeitem);
		}

		List<BrushTitleListDBBean> bList = bdao.queryAllList();
		// A null or empty query leaves the grid as it was.
		if (bList != null && bList.size() > 0) {
			showGradeList(bList);
		}
	}

	/**
	 * The first call binds a new adapter to grade_gv and registers this activity as its tap
	 * listener; later calls hand the new list to the existing adapter and refresh it.
	 */
	private void showGradeList(List<BrushTitleListDBBean> myData) {

		if (sadapter == null) {
			sadapter = new SmallOrCenterGradeAdapter(this, myData, this);
			grade_gv.setAdapter(sadapter);
		} else {
			sadapter.resultData(myData);
			sadapter.notifyDataSetChanged();
		}
	}

	/**
	 * Same create-once-then-refresh pattern as showGradeList, for the subject grid.
	 */
	private void showSubjectList(List<BrushObjectListDBBean> myData) {
		if (oadapter == null) {
			oadapter = new SmallOrCenterObjectAdapter(this, myData, this);
			object_gv.setAdapter(oadapter);
		} else {
			oadapter.resultData(myData);
			oadapter.notifyDataSetChanged();
		}
	}
}
