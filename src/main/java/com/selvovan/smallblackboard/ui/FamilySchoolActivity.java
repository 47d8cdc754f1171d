/*
 * Loads the current class roster and shows it in two grids: teacher names in a plain text grid,
 * and students through StudenetGridviewAdapter. initParameter reads the role record before
 * initView builds the views and starts getData. showView switches among the content, loading and
 * failure panes so that one of them is visible at a time. The students field is shared by the
 * reply handler and getStudentValue, so a tapped position is looked up in the list last handed to
 * the adapter. The reload button repeats the whole request.
 */
package com.selvovan.smallblackboard.ui;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.selvovan.smallblackboard.DemoApplication;
import com.selvovan.smallblackboard.R;
import com.selvovan.smallblackboard.adapter.StudenetGridviewAdapter;
import com.selvovan.smallblackboard.constant.Url;
import com.selvovan.smallblackboard.db.bean.RoleListDBBean;
import com.selvovan.smallblackboard.net.AsyncHttpResponseCallback;
import com.selvovan.smallblackboard.net.BaseNetEntity;
import com.selvovan.smallblackboard.net.bean.request.FamilySchoolSendData;
import com.selvovan.smallblackboard.net.bean.response.GetFamilySchoolData;

import java.util.ArrayList;
import java.util.List;

/**
 * 网上班级：本班的老师和学生（school.interactive），学生每行两个，按性别显示头像
 */
public class FamilySchoolActivity extends BaseActivity implements StudenetGridviewAdapter.GetStudentListenter {

	/** The reply also lists the class's teachers. */
	static class ClassData extends GetFamilySchoolData {
		/**
		 * Teacher entries reuse the Student type, and only their names are shown.
		 */
		List<GetFamilySchoolData.Student> teacher;
	}

	/**
	 * A null role record leaves the title as the fallback text and sends the request without a
	 * cid.
	 */
	private RoleListDBBean mrd;
	private GridView teacherGridView, studentGridView;
	private View content, loadingView, failView;
	/**
	 * Starts empty so the adapter and getStudentValue always have a list, even before any reply; a
	 * successful reply that carries students replaces it.
	 */
	private List<GetFamilySchoolData.Student> students = new ArrayList<GetFamilySchoolData.Student>();

	@Override
	public void initParameter() {
		mrd = DemoApplication.getInstance().getMrd();
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_family_school_activities);
		findViewById(R.id.back).setOnClickListener(this);
		((TextView) findViewById(R.id.title_name)).setText(mrd == null ? "网上班级" : mrd.getCname());
		teacherGridView = (GridView) findViewById(R.id.teacher_gridview);
		studentGridView = (GridView) findViewById(R.id.student_gridview);
		content = findViewById(R.id.ll_content);
		loadingView = findViewById(R.id.load);
		failView = findViewById(R.id.fail);
		findViewById(R.id.reload_button).setOnClickListener(this);
		getData();
	}

	private void getData() {
		showView(loadingView);
		FamilySchoolSendData sd = new FamilySchoolSendData();
		if (mrd != null) {
			sd.cid = mrd.getCid();
		}
		new BaseNetEntity().sendPostJson(new AsyncHttpResponseCallback<ClassData>(ClassData.class) {
			@Override
			public void onFailure(Throwable t) {
				super.onFailure(t);
				showView(failView);
				Toast.makeText(FamilySchoolActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(ClassData data) {
				// A null body or any status other than "0" counts as failure and leaves the grids
				// as they were.
				if (data == null || !"0".equals(data.getStatus())) {
					showView(failView);
					return;
				}
				showView(content);
				List<String> names = new ArrayList<String>();
				if (data.teacher != null) {
					for (GetFamilySchoolData.Student t : data.teacher) {
						names.add(t.getName());
					}
				}
				teacherGridView.setAdapter(new ArrayAdapter<String>(FamilySchoolActivity.this,
						android.R.layout.simple_list_item_1, names));
				// With no student list in the reply the previous list is kept, so a reload that
				// returns none still shows the earlier students.
				if (data.getStudent() != null) {
					students = data.getStudent();
				}
				studentGridView.setAdapter(new StudenetGridviewAdapter(FamilySchoolActivity.this, students,
						FamilySchoolActivity.this));
			}
		}, sd, Url.SERVER_ADDRESS);
	}

	@Override
	public void getStudentValue(int position) {
		Toast.makeText(this, students.get(position).getName(), Toast.LENGTH_SHORT).show();
	}

	/**
	 * Hides all three panes first and then shows v; passing any other view leaves all three
	 * hidden.
	 */
	final void showView(View v) {
		content.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);
		failView.setVisibility(View.GONE);
		v.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.reload_button:
			getData();
			break;
		}
	}
}
