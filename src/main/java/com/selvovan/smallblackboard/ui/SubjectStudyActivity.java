/*
 * Shows the second-level categories under one first-level category as a grid and opens the article
 * list for the cell tapped. initParameter reads the serialized StudyCategoryBean and the chosen
 * index from the Intent and keeps that entry's children. initView builds the grid and fills it
 * only when that list is non-empty. Tapping a cell passes its id to StudyObjectListActivity as
 * "category".
 */
package com.selvovan.smallblackboard.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.TextView;

import com.selvovan.smallblackboard.R;
import com.selvovan.smallblackboard.adapter.StudyCategoryTwoAdapter;
import com.selvovan.smallblackboard.net.bean.response.StudyCategoryBean;
import com.selvovan.smallblackboard.net.bean.response.StudyCategoryBean.CategoryOne;
import com.selvovan.smallblackboard.net.bean.response.StudyCategoryBean.CategoryOne.CategoryTwo;

import java.util.List;

/**
 * 在线学习科目Activity
 * 
 */
public class SubjectStudyActivity extends BaseActivity {
	private TextView back;
	private TextView title_name;
	private GridView gridview;
	StudyCategoryTwoAdapter adapter;
	/**
	 * Null when the bean or the position extra is missing, which leaves the grid empty.
	 */
	private List<CategoryTwo> dataList;
	
	
	public void initParameter() {
		//首先读取数据
		StudyCategoryBean bean = (StudyCategoryBean) getIntent().getSerializableExtra("bean");
		// -1 is the default that marks a missing position extra.
		int current=getIntent().getIntExtra("position", -1);
		if(bean==null||current==-1){
			return ;
		}
		List<CategoryOne> one=bean.getList();
		CategoryOne current_one=one.get(current);
		dataList=current_one.getChild();
	}
	
	private void showList(List<CategoryTwo> list){
		// The adapter is built once; later calls reset its data and notify it.
		if(adapter==null){
			adapter=new StudyCategoryTwoAdapter(list, this);
			gridview.setAdapter(adapter);
		}else{
			adapter.resetData(list);
			adapter.notifyDataSetChanged();
		}
	}
	
	public void initView() {
		setContentView(R.layout.activity_subject_study);
		back = (TextView) this.findViewById(R.id.back);
		back.setOnClickListener(this);
		title_name = (TextView) this.findViewById(R.id.title_name);
		title_name.setText("在线学习科目");
		gridview=(GridView) this.findViewById(R.id.gridview);
		gridview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent,View view, int position, long id) {
				// The cell's item is taken from the adapter by grid position, and its id becomes
				// the list's category filter.
				CategoryTwo twoitem=(CategoryTwo) adapter.getItem(position);
				String id_data=twoitem.getId();
				Intent intent=new Intent(SubjectStudyActivity.this, StudyObjectListActivity.class);
				intent.putExtra("category", id_data);
				startActivity(intent);
			}
		});
		// dataList is only set in initParameter, so that call must come before this one for the
		// grid to fill.
		if(dataList!=null&&dataList.size()!=0){
			showList(dataList);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			this.finish();
			break;
		}
	}
}
