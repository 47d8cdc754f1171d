/*
 * Binds a list of Specialist beans to list rows, each showing a round image, the trimmed name and
 * the domain text. The constructor builds one LayoutInflater and one ImageFetcher, and every row
 * shares both. getView inflates a row only when no recycled view is passed; otherwise it reuses
 * the holder stored in the view's tag. resetData swaps the backing list without notifying
 * observers, so the caller has to call notifyDataSetChanged for the list to redraw.
 */
package com.selvovan.smallblackboard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvovan.smallblackboard.R;
import com.selvovan.smallblackboard.net.bean.response.GetSpecialistBeanData.Specialist;
import com.selvovan.smallblackboard.util.ImageFetcher;
import com.selvovan.smallblackboard.views.CircleImageView;

import java.util.List;

public class SpecialistAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context mcontext;
	private List<Specialist> mlist;
	private ImageFetcher mimageFetcher;

	public SpecialistAdapter(List<Specialist> mlist, Context mcontext) {
		this.mlist = mlist;
		this.mcontext = mcontext;
		inflater = LayoutInflater.from(mcontext);
		// One fetcher serves all rows and is built with the default head-portrait drawable.
		mimageFetcher = new ImageFetcher(mcontext,
				R.drawable.view_default_headportrait);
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
		// The position doubles as the row id, so ids move when the list changes.
		return arg0;
	}

	@Override
	public View getView(int position, View childview, ViewGroup parent) {
		SpecialistViewHolder holder;
		if (childview == null) {
			holder = new SpecialistViewHolder();
			childview = inflater.inflate(R.layout.specialist_listview_adapter,
					null);
			holder.img = (CircleImageView) childview
					.findViewById(R.id.specialist_listview_img);
			holder.name = (TextView) childview
					.findViewById(R.id.specialist_listview_name);
			holder.specialist_good = (TextView) childview
					.findViewById(R.id.specialist_listview_specialist_good);
			childview.setTag(holder);
		} else {
			holder = (SpecialistViewHolder) childview.getTag();
		}
		Specialist sp = mlist.get(position);
		// A null entry leaves a recycled row showing whatever it last displayed.
		if (sp != null) {
			// getName must not be null here.
			holder.name.setText(sp.getName().toString().trim());
			holder.specialist_good.setText(sp.getDomain());
			// With no icon the image view is not touched, so a recycled row can keep an earlier
			// specialist's picture.
			if (sp.getIcon() != null) {
				mimageFetcher.loadFormCache(sp.getIcon(), holder.img);
			}
		}
		return childview;
	}

	private class SpecialistViewHolder {
		private TextView name;
		private TextView specialist_good;
		private CircleImageView img;
	}

	public void resetData(List<Specialist> mlist) {
		this.mlist = mlist;
	}
}
