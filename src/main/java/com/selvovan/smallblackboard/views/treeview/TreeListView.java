/*
 * Shows a tree of Nodes as a flat list. initNodRoot links the resources into trees, and initNode
 * stores the roots and the options and sets the starting expansion. refresh then rebuilds the
 * visible rows with a depth-first walk that skips the children of collapsed nodes. The adapter
 * builds every row from that list, indented by level. A tap on a row and a tap on its check box
 * both change Node state and then call refresh, so the rows always follow the nodes; initNode must
 * run before any of this.
 */
package com.selvovan.smallblackboard.views.treeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A ListView showing a tree of Nodes. Tapping a node with children expands or collapses it;
 * tapping a leaf (or any check box) toggles its check, and a checked parent checks its children.
 */
public class TreeListView extends ListView implements AdapterView.OnItemClickListener {
	/**
	 * The top-level nodes given to initNode; every walk over the tree starts here.
	 */
	private final List<Node> roots = new ArrayList<Node>();
	/**
	 * The depth-first order of the rows shown now. Adapter positions and click positions index
	 * into it, so refresh must rebuild it after any change of expansion.
	 */
	private final List<Node> visible = new ArrayList<Node>();
	private final TreeAdapter adapter = new TreeAdapter();
	private boolean hasCheckBox;
	private int expandIconId = -1, collapseIconId = -1;

	public TreeListView(Context context) {
		super(context);
	}

	public TreeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Builds the tree from the resources and returns its roots, in the order given. */
	public List<Node> initNodRoot(List<NodeResource> resources) {
		// On a duplicate curId the first node keeps the id. With two nodes of curId "a", every
		// child whose parentId is "a" attaches to the first one.
		Map<String, Node> byId = new LinkedHashMap<String, Node>();
		List<Node> nodes = new ArrayList<Node>();
		for (NodeResource res : resources) {
			Node node = new Node(res);
			nodes.add(node);
			if (!byId.containsKey(node.curId)) {
				byId.put(node.curId, node);
			}
		}
		List<Node> result = new ArrayList<Node>();
		for (Node node : nodes) {
			Node parent = byId.get(node.parentId);
			// A parentId that matches no curId, or that matches the node's own id, makes the node
			// a root.
			if (parent == null || parent == node) {
				result.add(node);
			} else {
				node.parent = parent;
				parent.children.add(node);
			}
		}
		return result;
	}

	/**
	 * Shows the tree. expandIconId / collapseIconId are drawables shown beside a parent node that
	 * is open / closed (-1 for none); nodes above expandLevel (roots are level 0) start open.
	 */
	public void initNode(Context context, List<Node> root, boolean hasCheckBox, int expandIconId,
			int collapseIconId, int expandLevel) {
		this.hasCheckBox = hasCheckBox;
		this.expandIconId = expandIconId;
		this.collapseIconId = collapseIconId;
		roots.clear();
		roots.addAll(root);
		// Levels come from the parent links set in initNodRoot. expandLevel 1 opens only the
		// roots, and 0 leaves every node closed.
		for (Node node : all()) {
			node.expanded = node.getLevel() < expandLevel;
		}
		setOnItemClickListener(this);
		setAdapter(adapter);
		refresh();
	}

	/** Returns the checked nodes, parents before their children. */
	public List<Node> get() {
		List<Node> checked = new ArrayList<Node>();
		for (Node node : all()) {
			if (node.checked) {
				checked.add(node);
			}
		}
		return checked;
	}

	/**
	 * Lists every node depth-first whatever its expansion; get and initNode rely on this order.
	 */
	private List<Node> all() {
		List<Node> out = new ArrayList<Node>();
		addAll(roots, out, false);
		return out;
	}

	private static void addAll(List<Node> nodes, List<Node> out, boolean visibleOnly) {
		for (Node node : nodes) {
			out.add(node);
			// With visibleOnly a collapsed node is listed but its subtree is not.
			if (!visibleOnly || node.expanded) {
				addAll(node.children, out, visibleOnly);
			}
		}
	}

	private void refresh() {
		visible.clear();
		addAll(roots, visible, true);
		// Makes the ListView ask getCount and getView again, so the rows match the new list.
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Node node = visible.get(position);
		// A tap on a parent only opens or closes it; its check changes through its check box or
		// through its descendants.
		if (!node.children.isEmpty()) {
			node.expanded = !node.expanded;
		} else if (hasCheckBox) {
			node.setChecked(!node.checked);
		}
		refresh();
	}

	private class TreeAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return visible.size();
		}

		@Override
		public Object getItem(int position) {
			return visible.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Context context = parent.getContext();
			float density = context.getResources().getDisplayMetrics().density;
			final Node node = visible.get(position);
			// convertView is never reused: every call builds a new row, so nothing from another
			// node's row carries over.
			LinearLayout row = new LinearLayout(context);
			row.setGravity(Gravity.CENTER_VERTICAL);
			int pad = (int) (10 * density);
			// The indent grows 20dp per level on top of the 10dp padding. At density 2, a level-2
			// node starts at 20 + 40 * 2 = 100 px.
			row.setPadding(pad + (int) (20 * density) * node.getLevel(), pad, pad, pad);
			if (hasCheckBox) {
				CheckBox box = new CheckBox(context);
				box.setChecked(node.checked);
				// Keeps the box from taking focus, so the ListView still receives the row's item
				// click.
				box.setFocusable(false);
				box.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The box has already toggled itself, so its new state goes to the subtree
						// and the ancestors, and refresh redraws every box whose state changed.
						node.setChecked(((CheckBox) v).isChecked());
						refresh();
					}
				});
				row.addView(box);
			}
			// Leaves get no state icon; a parent shows expandIconId when open and collapseIconId
			// when closed.
			int stateIcon = node.children.isEmpty() ? -1 : node.expanded ? expandIconId : collapseIconId;
			// The node's own icon comes first, then the state icon, and each is skipped when it is
			// -1.
			for (int icon : new int[] { node.iconId, stateIcon }) {
				if (icon != -1) {
					ImageView image = new ImageView(context);
					image.setImageResource(icon);
					row.addView(image);
				}
			}
			TextView text = new TextView(context);
			text.setText(node.title);
			text.setPadding(pad, 0, 0, 0);
			row.addView(text);
			return row;
		}
	}
}
