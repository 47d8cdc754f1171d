/*
 * Fills the nested list of replies to one reply, with each row showing content, author name and
 * time from a ReplyOfReplyItem. ReplyMainAdapter creates one of these for each main reply that has
 * nested replies and sets it on that row's inner MyListview. Rows are reused through a
 * ReplyItemViewHolder kept in the view tag.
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

import java.util.List;

/** 
 * 回复引用
 *
 */
public class ReplyItemAdapter extends BaseAdapter {
	private Context mcontext;
	private LayoutInflater inflater;
	private List<ReplyBean.ReplyItem.ReplyOfReplyItem> replyList;
	
	
	public ReplyItemAdapter(Context mcontext,List<ReplyBean.ReplyItem.ReplyOfReplyItem> replyList){
		this.mcontext=mcontext;
		this.inflater=LayoutInflater.from(mcontext);
		this.replyList=replyList;
	}

	@Override
	public int getCount() {
		return replyList.size();
	}

	/**
	 * Returns null for every position. The items are read only inside getView, straight from
	 * replyList.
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
		ReplyItemViewHolder holder;
		if (convertView == null) {
			holder = new ReplyItemViewHolder();
			convertView = inflater.inflate(R.layout.item_replyitem_listview,
					null);
			holder.reply = (TextView) convertView.findViewById(R.id.reply);
			holder.name = (TextView) convertView.findViewById(R.id.txv_reply_name);
			holder.time = (TextView) convertView.findViewById(R.id.txv_reply_time);
			convertView.setTag(holder);
		} else {
			holder = (ReplyItemViewHolder) convertView.getTag();
		}
		// All three texts are set on every bind, so a reused row shows nothing from its previous
		// item.
		ReplyBean.ReplyItem.ReplyOfReplyItem item=replyList.get(position);
		holder.reply.setText(item.getContent());
		holder.name.setText(item.getName());
		holder.time.setText(item.getTime());
		return convertView;
	}
}
