/*
 * Shows a list of strings in a dialog and reports the tapped row to a listener. The list and
 * listener come in through the constructors but are bound to the view only in onCreate. There, a
 * tap passes the row's position and text to the listener and then closes the dialog.
 */
package com.selvovan.smallblackboard.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.selvovan.smallblackboard.R;
import com.selvovan.smallblackboard.adapter.AreaSelectAdapter;

import java.util.ArrayList;
import java.util.List;

public class AreaSelectDialog extends Dialog {
	/**
	 * Starts empty, so the one-argument constructor yields a dialog with no rows.
	 */
	List<String> mlist = new ArrayList();
	private Context mcontext;
	OnSelectClickListener mlistener;
	private ListView are_listview;

	public AreaSelectDialog(Context context) {
		super(context);
		mcontext = context;
	}

	public AreaSelectDialog(Context context, List<String> list,int theme) {
		super(context, theme);
		mcontext = context;
		mlist=list;
	}

	public AreaSelectDialog(Context context, List<String> list,
			OnSelectClickListener listener,int theme) {
		super(context, theme);
		mcontext = context;
		mlist=list;
		mlistener=listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_areaselect);
		are_listview = (ListView) findViewById(R.id.are_listview);
		// The adapter gets the same list object, so a tap's position indexes straight into mlist.
		AreaSelectAdapter adapter = new AreaSelectAdapter(mcontext, mlist);
		are_listview.setAdapter(adapter);
		are_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The listener fires before dismiss, so it runs while the dialog is still showing.
				mlistener.onClick(position, mlist.get(position));
				dismiss();
			}
		});
	}

	public interface OnSelectClickListener {
		public void onClick(int position, String area);
	}
}
