/*
 * Feeds an ExpandableListView with one group row per SchoolNotificationSelector and one child row
 * per entry of that group's getTeachers() list. Both row builders reuse recycled views through
 * holder objects kept in the view tag, then fill in text and choose a checked or unchecked check
 * box background. For groups the choice comes from looking up getCid() in
 * SchoolNotificationSelectorActivity.mCidList, and for teachers from looking up getTid() in
 * mTidList. Those static lists belong to that activity, so rows show the selection as it stood at
 * the last redraw; this adapter only reads them.
 */
package com.selvovan.smallblackboard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvovan.smallblackboard.R;
import com.selvovan.smallblackboard.net.bean.response.GetSchoolNotificationSelectorBeanData.SchoolNotificationSelector;
import com.selvovan.smallblackboard.net.bean.response.GetSchoolNotificationSelectorBeanData.SchoolNotificationSelector.TeachersList;
import com.selvovan.smallblackboard.ui.SchoolNotificationSelectorActivity;

import java.util.List;

public class ExpandableListViewSchoolAdapter extends BaseExpandableListAdapter {
	private Context mContext;
	private LayoutInflater inflater;
	/**
	 * Outer list of groups; each element's getTeachers() supplies that group's children, so group
	 * and child positions index straight into it.
	 */
	private List<SchoolNotificationSelector> mData;
	private String cid = "";

	public ExpandableListViewSchoolAdapter(Context context, List<SchoolNotificationSelector> mData) {
		super();
		this.mData = mData;
		mContext = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return mData.get(groupPosition).getTeachers().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are plain positions, in line with hasStableIds() returning false, so after resetData
		// the same id may name a different teacher.
		return childPosition;
	}

	class ChildHolder {
		public TextView childName;
		public CheckBox imgChildTz;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {
		ChildHolder holder = null;
		// A null view means there is nothing to recycle, so the layout is inflated and its widgets
		// are looked up once; recycled rows get the same holder back from the tag.
		if (view == null) {
			holder = new ChildHolder();
			view = inflater.inflate(R.layout.item_school_child, null);
			holder.imgChildTz = (CheckBox) view.findViewById(R.id.img_child_tz);
			holder.childName = (TextView) view.findViewById(R.id.child_name);
			view.setTag(holder);
		} else {
			holder = (ChildHolder) view.getTag();
		}
		TeachersList teachersList = mData.get(groupPosition).getTeachers().get(childPosition);
		if (!"".equals(teachersList.getTname()) || teachersList.getTname() != null) {
			holder.childName.setText(teachersList.getTname());
		}
		// Selection is decided by tid membership in the activity's static list, so every row with
		// that tid shows as checked, e.g. a teacher listed under two classes appears checked in
		// both.
		if (SchoolNotificationSelectorActivity.mTidList.contains(teachersList.getTid())) {
			holder.imgChildTz.setBackgroundResource(R.drawable.btn_check_on_pressed);
		} else {
			holder.imgChildTz.setBackgroundResource(R.drawable.btn_check_normal);
		}
		return view;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return mData.get(groupPosition).getTeachers().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return mData.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return mData.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	class GroupHolder {
		public TextView groupName;
		public CheckBox imgTz;
		public ImageView imgYouTz;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
		GroupHolder groupHolder = null;
		if (view == null) {
			groupHolder = new GroupHolder();
			view = inflater.inflate(R.layout.item_school_group, null);
			groupHolder.groupName = (TextView) view.findViewById(R.id.group_class);
			groupHolder.imgTz = (CheckBox) view.findViewById(R.id.img_group_tz);
			groupHolder.imgYouTz = (ImageView) view.findViewById(R.id.img_group_you_tz);
			view.setTag(groupHolder);
		} else {
			groupHolder = (GroupHolder) view.getTag();
		}
		SchoolNotificationSelector schoolNotificationSelector = mData.get(groupPosition);
		groupHolder.groupName.setText(schoolNotificationSelector.getCname());
		if (SchoolNotificationSelectorActivity.mCidList.contains(schoolNotificationSelector.getCid())) {
			groupHolder.imgTz.setBackgroundResource(R.drawable.btn_check_on_pressed);
		} else {
			groupHolder.imgTz.setBackgroundResource(R.drawable.btn_check_normal);
		}

		// The arrow is set on every call because a recycled group view may come from a row that
		// was in the other expansion state.
		if (isExpanded) {
			groupHolder.imgYouTz.setBackgroundResource(R.drawable.selector_list_arrow_dowm);
		} else {
			groupHolder.imgYouTz.setBackgroundResource(R.drawable.selector_list_arrow_right);
		}
		return view;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int arg0, int arg1) {
		return true;
	}

	/**
	 * Only swaps the list; the list view redraws with it once the caller invokes
	 * notifyDataSetChanged().
	 */
	public void resetData(List<SchoolNotificationSelector> mData) {
		this.mData = mData;
	}
}
