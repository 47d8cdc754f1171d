/*
 * Binds school notifications to list rows, inflating a new row for every position. Each row shows
 * the title and time, a category label and icon picked from the numeric type, and a colour scheme
 * chosen by the read flag. Fixed categories use bundled drawables, while types 10 and 11 pass the
 * bean's icon to one shared ImageFetcher.
 */
package com.selvovan.smallblackboard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvovan.smallblackboard.R;
import com.selvovan.smallblackboard.db.bean.SchoolNotifyDBBean;
import com.selvovan.smallblackboard.util.ImageFetcher;
import com.selvovan.smallblackboard.views.CircleImageView;

import java.util.List;

/**
 * 校内通知类别适配器
 */
public class SchollNotificationAdapter extends BaseAdapter {

	private Context mcontext;
	private LayoutInflater inflater;
	private List<SchoolNotifyDBBean> mlist;
	private ImageFetcher mimageFetcher;
	public SchollNotificationAdapter(List<SchoolNotifyDBBean> mlist, Context context){
		this.mcontext=context;
		this.mlist=mlist;
		inflater = LayoutInflater.from(this.mcontext);
		// The fetcher is built once here with ic_head_defaul and is shared by all rows.
		mimageFetcher = new ImageFetcher(this.mcontext,R.drawable.ic_head_defaul);
	}

	@Override
	public int getCount() {
		return mlist.size();
	}

	@Override
	public Object getItem(int position) {
		return mlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// The passed-in view is ignored: each call inflates a new row and a local holder, so
		// nothing carries over between rows.
		SchollNotificationAdapter.ViewHolder holder=new SchollNotificationAdapter.ViewHolder();
		view = inflater.inflate(R.layout.activity_school_notification_item,null);
		holder.tv_notification=(TextView)view.findViewById(R.id.tv_notification);
		holder.tv_content=(TextView)view.findViewById(R.id.tv_content);
		holder.tv_time=(TextView)view.findViewById(R.id.tv_time);
		holder.img_notification=(CircleImageView)view.findViewById(R.id.img_notification);
		
		SchoolNotifyDBBean bean=mlist.get(position);
		holder.tv_content.setText(bean.getTitle());
		holder.tv_time.setText(bean.getTime());
		String type=bean.getType();
		// A null or empty type skips the switch and leaves the label and icon at the layout
		// defaults. Any other text must parse as a decimal int, or Integer.parseInt throws
		// NumberFormatException.
		if(type!=null && !type.equals("")){
			switch (Integer.parseInt(type)) {
			case 1://放假通知
				holder.tv_notification.setText("放假通知");
				holder.img_notification.setImageResource(R.drawable.ic_recess_nt);
				break;
			case 2://校办通知
				holder.tv_notification.setText("校办通知");
				holder.img_notification.setImageResource(R.drawable.ic_school_do_nt);
				break;
			case 3://开学通知
				holder.tv_notification.setText("开学通知");
				holder.img_notification.setImageResource(R.drawable.ic_term_begins_nt);
				break;
			case 4://活动通知
				holder.tv_notification.setText("活动通知");
				holder.img_notification.setImageResource(R.drawable.ic_activity_nt);
				break;
			case 5://开会通知
				holder.tv_notification.setText("开会通知");
				holder.img_notification.setImageResource(R.drawable.ic_meeting_nt);
				break;
			case 6://政府通知
				holder.tv_notification.setText("政府通知");
				holder.img_notification.setImageResource(R.drawable.ic_government);
				break;
			// Types 10 and 11 load the bean's icon through the shared fetcher. Unlisted values
			// such as 7 or 12 hit default and keep the layout's label and image.
			case 10://校长通知
				holder.tv_notification.setText("校长通知");
				mimageFetcher.loadFormCache(bean.getIcon(), holder.img_notification);
				break;
			case 11://班主任通知
				holder.tv_notification.setText("班主任通知");
				mimageFetcher.loadFormCache(bean.getIcon(), holder.img_notification);
				break;

			default:
				break;
			}
		}
		// Exactly "1" counts as read and greys all three texts with color4. A null, "0" or any
		// other value uses color1 for the label and title and comment_time for the time.
		if(bean.getIsread()!=null && bean.getIsread().equals("1")){
			holder.tv_notification.setTextColor(mcontext.getResources().getColor(R.color.color4));
			holder.tv_content.setTextColor(mcontext.getResources().getColor(R.color.color4));
			holder.tv_time.setTextColor(mcontext.getResources().getColor(R.color.color4));
		}else{
			holder.tv_notification.setTextColor(mcontext.getResources().getColor(R.color.color1));
			holder.tv_content.setTextColor(mcontext.getResources().getColor(R.color.color1));
			holder.tv_time.setTextColor(mcontext.getResources().getColor(R.color.comment_time));
		}
		return view;
	}
	/**
	 * Only the reference is swapped, so the caller must call notifyDataSetChanged for visible rows
	 * to rebind.
	 */
	public void resetData(List<SchoolNotifyDBBean> mlist){
		this.mlist=mlist;
	}

	static class ViewHolder{ 
		TextView tv_notification,tv_content,tv_time;
		CircleImageView img_notification;
	}
}
