/*
 * Lists sent-message records from a network response, showing the class name, student name and a
 * shortened time in each row. Rows are recycled through a ViewHolder stored in the view tag, and
 * resultData replaces the list by reference.
 */
package com.selvovan.smallblackboard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvovan.smallblackboard.R;
import com.selvovan.smallblackboard.net.bean.response.SmsRecorderGetData;

import java.util.List;

/**
 * 发送记录适配器
 */
public class SmsRecoderAdapter  extends BaseAdapter{

	private List<SmsRecorderGetData.SmsList> mList;
	private Context mconContext;
	private LayoutInflater inflater;
	public SmsRecoderAdapter(Context mconContext,List<SmsRecorderGetData.SmsList> mList) {
		this.mconContext=mconContext;
		this.mList=mList;
		inflater = LayoutInflater.from(mconContext);
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		SmsRecoderAdapter.ViewHolder holder=null;
		// Inflation and findViewById run only for new rows; a reused row gets its three TextViews
		// back from its tag.
		if (view==null) {
			holder=new SmsRecoderAdapter.ViewHolder();
			view= inflater.inflate(R.layout.sms_recorder_item, null);
			holder.mSmsClass=(TextView) view.findViewById(R.id.txv_smsrecoder_class);
			holder.mSmsName=(TextView) view.findViewById(R.id.txv_smsrecoder_name);
			holder.mSmsTime=(TextView) view.findViewById(R.id.txv_smsrecoder_time);
			view.setTag(holder);
		}else{
			holder=(SmsRecoderAdapter.ViewHolder) view.getTag();
		}
		SmsRecorderGetData.SmsList record= mList.get(position);
		holder.mSmsClass.setText(record.getClass_name());
		holder.mSmsName.setText(record.getStu_name());
		// substring(5,16) keeps the 11 characters at indexes 5 through 15, so a time shaped like
		// yyyy-MM-dd HH:mm:ss shows as MM-dd HH:mm. A string shorter than 16 characters throws
		// StringIndexOutOfBoundsException.
		holder.mSmsTime.setText( record.getTime().substring(5,16));
		return view;
	}
	/**
	 * Only the reference is replaced; the caller must call notifyDataSetChanged for the rows to
	 * show the new records.
	 */
	public void resultData(List<SmsRecorderGetData.SmsList> list){
		this.mList=list;
	}

	static class ViewHolder{
		TextView mSmsClass,mSmsName,mSmsTime;
	}
}
