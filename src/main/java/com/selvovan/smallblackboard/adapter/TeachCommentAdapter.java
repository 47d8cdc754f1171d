/*
 * Lists teacher comments from TeachCommentListDBBean rows. Each row shows a smiling or crying
 * face, a header with the first ten characters of the creation time, and a line built from the
 * role's names. The role is fetched once from DemoApplication in the constructor, and every row
 * uses it. Unread entries draw in black and red, read ones in gray. Rows are recycled through a
 * TeachCommentViewHolder tag, and resetData swaps the list without redrawing.
 */
package com.selvovan.smallblackboard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvovan.smallblackboard.DemoApplication;
import com.selvovan.smallblackboard.R;
import com.selvovan.smallblackboard.db.bean.RoleListDBBean;
import com.selvovan.smallblackboard.db.bean.TeachCommentListDBBean;

import java.util.List;

public class TeachCommentAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context mcontext;
	private List<TeachCommentListDBBean> mlist;
	private RoleListDBBean role;

	public TeachCommentAdapter(List<TeachCommentListDBBean> mlist,
			Context mcontext) {
		this.mlist = mlist;
		this.mcontext = mcontext;
		inflater = LayoutInflater.from(mcontext);
		// Fetched once here and used by every row.
		role = DemoApplication.getInstance().getMrd();
	}

	@Override
	public int getCount() {
		return mlist.size();
	}

	@Override
	public Object getItem(int arg0) {
		return mlist.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View childview, ViewGroup parent) {
		TeachCommentViewHolder holder;
		if (childview == null) {
			holder = new TeachCommentViewHolder();
			childview = inflater.inflate(
					R.layout.teacher_comment_listview_item, null);
			holder.comment_image = (ImageView) childview
					.findViewById(R.id.teacher_comment_item_img);
			holder.comment_year_month_day = (TextView) childview
					.findViewById(R.id.teacher_comment_item_commentText_one);
			holder.comment_time = (TextView) childview
					.findViewById(R.id.teacher_comment_item_commentText_two);
			childview.setTag(holder);
		} else {
			holder = (TeachCommentViewHolder) childview.getTag();
		}
		TeachCommentListDBBean tcb = mlist.get(position);
		if (tcb != null) {
			// Only "1" gives the smiling face; any other value gives the crying one. getGood must
			// not be null.
			if (tcb.getGood().equals("1")) {
				holder.comment_image
						.setBackgroundResource(R.drawable.view_smiling_face);
			} else {
				holder.comment_image
						.setBackgroundResource(R.drawable.view_crying_face);
			}
			// substring(0, 10) keeps the first ten characters of the creation time, so that value
			// needs at least ten characters.
			holder.comment_year_month_day.setText("您孩子近期表现情况,发送时间["
					+ tcb.getCreate_time().substring(0, 10) + "]");
			// There are three cases. With both cname and name, sname, cname, name and the time are
			// joined by spaces. With only name, the name is glued directly to the time. Otherwise
			// only the time shows, including when cname is set and name is null.
			if (role.getCname() != null && role.getName() != null) {
				holder.comment_time.setText(role.getSname() + "   "
						+ role.getCname() + "   " + role.getName() + "  "
						+ tcb.getCreate_time());
			} else if (role.getCname() == null && role.getName() != null) {
				holder.comment_time.setText(role.getName()
						+ tcb.getCreate_time());
			} else {
				holder.comment_time.setText(tcb.getCreate_time());
			}
		}
		// Read comments are greyed out.
		if (tcb != null && tcb.getIsread() != null &&tcb.getIsread().equals("1")) {
			holder.comment_year_month_day.setTextColor(mcontext.getResources()
					.getColor(R.color.gray1));
			holder.comment_time.setTextColor(mcontext.getResources().getColor(
					R.color.gray1));
		} else {
			// Both colours are set in each branch because a recycled row keeps the colours of its
			// last use.
			holder.comment_year_month_day.setTextColor(mcontext.getResources()
					.getColor(R.color.black));
			holder.comment_time.setTextColor(mcontext.getResources().getColor(
					R.color.red1));
		}
		return childview;
	}

	public void resetData(List<TeachCommentListDBBean> mlist) {
		this.mlist = mlist;
	}

}
