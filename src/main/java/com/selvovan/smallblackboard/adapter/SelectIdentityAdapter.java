/*
 * Binds a user's role records to list rows, each showing one formatted label and a check box. The
 * label joins the school name, an optional class name and the person name, with a role suffix
 * picked from role_type "1" to "5". The spacing between parts depends on whether a class name is
 * present. The check box mirrors the record's isselect flag, and refreshData swaps the backing
 * list by reference.
 */
package com.selvovan.smallblackboard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.selvovan.smallblackboard.R;
import com.selvovan.smallblackboard.db.bean.RoleListDBBean;

import java.util.List;

/**
 * 选择身份适配器
 */
public class SelectIdentityAdapter extends BaseAdapter {

	private Context mcontext;
	private LayoutInflater inflater;
	private List<RoleListDBBean> mrolelist;

	public SelectIdentityAdapter(List<RoleListDBBean> rolelist, Context context) {
		this.mcontext = context;
		this.mrolelist = rolelist;
		inflater = LayoutInflater.from(mcontext);
	}

	@Override
	public int getCount() {
		return mrolelist.size();
	}

	@Override
	public Object getItem(int position) {
		return mrolelist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view,
							ViewGroup parent) {
		SelectIdentityAdapter.ViewHolder holder = new SelectIdentityAdapter.ViewHolder();
		// A new row is inflated on each call, so a role_type outside "1" to "5" leaves the label
		// at the layout default rather than showing a previous row's text.
		view = inflater.inflate(R.layout.select_identity_item, null);
		holder.school_class_name = (TextView) view
				.findViewById(R.id.tv_school_class_name);
		holder.select =(CheckBox)view
				.findViewById(R.id.ck_select);
		// 设置数据
		RoleListDBBean rolelist =mrolelist.get(position);
		// getRole_type is dereferenced before any check, so a null role type throws
		// NullPointerException. Each branch puts three spaces around a present class name and four
		// spaces when there is none.
		if (rolelist.getRole_type().equals("1")) {//校长
			// 角色存在班级名称的情况
			if(rolelist.getCname() != null){
				holder.school_class_name.setText(rolelist.getSname()
						+ "   "
						+ rolelist.getCname()
						+ "   "
						+ rolelist.getName()
						+ "(校长)");
			}else{
				holder.school_class_name.setText(rolelist.getSname()
						+ "    "+ rolelist.getName()+"(校长)");
			}

		} else if (rolelist.getRole_type().equals("2")) {// 班主任
			if (rolelist.getCname() != null) {
				holder.school_class_name.setText(rolelist.getSname()
						+ "   " + rolelist.getCname()+"   "
						+ rolelist.getName() +"(班主任)");
			} else {
				holder.school_class_name
						.setText(rolelist.getSname()
								+ "    "
								+ rolelist.getName()+"(班主任)");
			}
		} else if (rolelist.getRole_type().equals("3")) {// 教师

			if(rolelist.getCname() != null){
				// Only teachers vary the spacing by class name length. A three-character name such
				// as "ABC" gets three spaces on each side, while any other length, such as "AB" or
				// "ABCD", gets four.
				if(rolelist.getCname().length() == 3){
					holder.school_class_name
							.setText(rolelist.getSname()
									+ "   "
									+ rolelist.getCname()
									+ "   "
									+ rolelist.getName()
									+ "(老师)");
				}else{
					holder.school_class_name
							.setText(rolelist.getSname()
									+ "    "
									+ rolelist.getCname()
									+ "    "
									+ rolelist.getName()
									+ "(老师)");
				}
			}else{
				holder.school_class_name.setText(rolelist.getSname()
						+"    "+ rolelist.getName() + "(老师)");
			}
		} else if (rolelist.getRole_type().equals("4")) {// 专家
			if (rolelist.getCname() != null) {
				holder.school_class_name
						.setText(rolelist.getSname()
								+ "   "
								+ rolelist.getCname()
								+ "   "
								+ rolelist.getName()
								+ "(专家)");
			} else {
				holder.school_class_name
						.setText(rolelist.getSname()
								+ "    "
								+ rolelist.getName() + "(专家)");
			}

		} else if (rolelist.getRole_type().equals("5")) {// 家长
			if (rolelist.getCname() != null) {
				holder.school_class_name
						.setText(rolelist.getSname()
								+ "   "
								+ rolelist.getCname()
								+ "   "
								+ rolelist.getName() + "(学生家长)");
			} else {
				holder.school_class_name
						.setText(rolelist.getSname()
								+ "    "
								+ rolelist.getName() + "(学生家长)");
			}

		}
		String str=rolelist.getIsselect();

		// Only "1" checks the box; null and every other value leave it unchecked, and the state is
		// set explicitly either way.
		if(str != null && str.equals("1")){
			holder.select.setChecked(true);

		}else{
			holder.select.setChecked(false);
		}
		return view;
	}
	/**
	 * Replaces the list without notifying the view; call notifyDataSetChanged afterwards so
	 * getCount and getView read the new list.
	 */
	public void refreshData(List<RoleListDBBean> mrolelist){
		this.mrolelist=mrolelist;
	}

	static class ViewHolder {
		TextView school_class_name;
		CheckBox select;
	}
}
