/*
 * Builds the rows of a reply thread, each showing a main reply's content, author and time, plus
 * its nested replies in an inner MyListview. A reply button on each row calls
 * OnReplyListener.onReply with the id to answer. The id comes from reply_id, or from the item's
 * own id when reply_id is missing. Rows are reused through a ReplyMainViewHolder tag, and
 * resetData swaps the list.
 */
package com.selvovan.smallblackboard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvovan.smallblackboard.R;
import com.selvovan.smallblackboard.net.bean.response.ReplyBean;
import com.selvovan.smallblackboard.views.MyListview;

import java.util.List;

public class ReplyMainAdapter extends BaseAdapter {
	private Context mcontext;
	private LayoutInflater inflater;
	private List<ReplyBean.ReplyItem> mlist;
	/**
	 * Called from every row's reply button. If it is null, a click throws a NullPointerException.
	 */
	ReplyMainAdapter.OnReplyListener listener;

	public ReplyMainAdapter( Context mcontext,List<ReplyBean.ReplyItem> mlist, ReplyMainAdapter.OnReplyListener listener) {
		super();
		this.mcontext = mcontext;
		this.mlist = mlist;
		this.listener=listener;
		this.inflater = LayoutInflater.from(mcontext);
	}

	@Override
	public int getCount() {
		return mlist.size();
	}

	/**
	 * Returns null for every position, so the data is reachable only through the list this adapter
	 * holds.
	 */
	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ReplyMainViewHolder holder;
		if (convertView == null) {
			holder = new ReplyMainViewHolder();
			convertView = inflater.inflate(R.layout.item_replymain_listview,
					null);
			holder.listview = (MyListview) convertView.findViewById(R.id.allRelpy);
			holder.myReply = (TextView) convertView.findViewById(R.id.myreply);
			holder.myName = (TextView) convertView.findViewById(R.id.myName);
			holder.reply = (TextView) convertView.findViewById(R.id.reply);
			holder.time = (TextView) convertView.findViewById(R.id.txv_time);
			convertView.setTag(holder);
		} else {
			holder = (ReplyMainViewHolder) convertView.getTag();
		}

		final ReplyBean.ReplyItem item = mlist.get(position);
		holder.myReply.setText(item.getContent());
		holder.time.setText(item.getTime());
		holder.myName.setText(item.getName());
		List<ReplyBean.ReplyItem.ReplyOfReplyItem> reply=item.getReply();
		// A non-empty nested list shows the inner MyListview with a new ReplyItemAdapter on each
		// bind. A null or empty list hides it with GONE, so the row takes no space for it.
		if(reply!=null && reply.size()>0){
			holder.listview.setVisibility(View.VISIBLE);
			holder.listview.setAdapter(new ReplyItemAdapter(mcontext, reply));
		} else {
			holder.listview.setVisibility(View.GONE);
		}
		// View.setOnClickListener replaces any earlier listener, so a reused row's button always
		// acts on the item this bind captured.
		holder.reply.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// If reply_id is null or empty, the item's id is used instead. For example,
				// reply_id "" and id "42" give onReply("42").
				String replyId=item.getReply_id();
				if(replyId==null || replyId.equals("")){
					replyId=item.getId();
				}
				listener.onReply(replyId);
			}
		});
		
		return convertView;
	}

	/**
	 * Replaces the held reply list, and later getCount and getView calls read it.
	 */
	public void resetData(List<ReplyBean.ReplyItem> mlist) {
		this.mlist = mlist;
	}

	/** 
	 * 回复的点击事件
	 *
	 */
	public interface OnReplyListener {
		/**
		 * Receives the item's reply_id, or its id when reply_id is null or empty.
		 */
		void onReply(String msg_id);
	}
}
