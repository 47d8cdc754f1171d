/*
 * Shows a two-row menu for choosing how to publish. Tapping the first row opens `HomeWorkActivity`
 * through `AllstartActivity`; tapping any other row opens `SmsCheckBoxActivity`. The back button
 * closes the screen.
 */
package com.selvovan.smallblackboard.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.selvovan.smallblackboard.R;
import com.selvovan.smallblackboard.views.MyListview;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SmsOrHomeworkActivity extends BaseActivity{	
	private TextView back;
	private MyListview setListView;

	@Override
	public void initParameter() {
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_sms);
		init();
	}
	
	/**
	 * Each row is a map with the key "info", which the `SimpleAdapter` puts into `setting_item`;
	 * the order of the maps sets the row positions the click handler uses.
	 */
	private List<Map<String, Object>> getData(){
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("info", "智能发布");
		list.add(map);
		map = new HashMap<String, Object>();
		map.put("info", "短信发布");
		list.add(map);
		return list;
	}
	
	public void init() {
		back = (TextView) findViewById(R.id.back);
		back.setOnClickListener(this);
		setListView = (MyListview) findViewById(R.id.setListView);
		setListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {           	
				// Position 0 is the first entry of `getData`; every other position takes the
				// second.
				if(position == 0){
					AllstartActivity(HomeWorkActivity.class);
				}else{
					Intent intent = new Intent(SmsOrHomeworkActivity.this, SmsCheckBoxActivity.class);
					startActivity(intent);
				}
				
			}
		});
		SimpleAdapter adapter = new SimpleAdapter(this, this.getData(), R.layout.item_of_set,
				new String[]{"info"}, new int[]{R.id.setting_item});
		setListView.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		
		default:
			break;
		}
	}
}
