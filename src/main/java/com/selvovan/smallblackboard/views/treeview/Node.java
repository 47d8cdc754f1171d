/*
 * Holds one tree entry copied from a NodeResource, linked into the tree through its parent and
 * children, with check and expand flags that TreeListView reads and changes. setChecked first sets
 * the whole subtree, then walks upward so each ancestor ends up checked exactly when all its
 * children are.
 */
package com.selvovan.smallblackboard.views.treeview;

import java.util.ArrayList;
import java.util.List;

/** One node of a TreeListView, with its children and its checked / expanded state. */
public class Node {
	final String parentId, curId, title, value;
	final int iconId;
	Node parent;
	final List<Node> children = new ArrayList<Node>();
	boolean checked, expanded;

	Node(NodeResource res) {
		parentId = res.parentId;
		curId = res.curId;
		title = res.title;
		value = res.value;
		iconId = res.iconId;
	}

	public String getParentId() {
		return parentId;
	}

	public String getTitle() {
		return title;
	}

	public String getValue() {
		return value;
	}

	int getLevel() {
		// Counts the parent links up to a root: a root is 0, its child 1, a grandchild 2.
		return parent == null ? 0 : parent.getLevel() + 1;
	}

	/** Checks or unchecks this node with all its descendants, then updates the ancestors. */
	void setChecked(boolean checked) {
		checkDown(checked);
		// Goes up one level at a time, so each parent is recomputed after the level below already
		// holds its new value.
		for (Node p = parent; p != null; p = p.parent) {
			boolean all = true;
			for (Node c : p.children) {
				all &= c.checked;
			}
			p.checked = all;
		}
	}

	private void checkDown(boolean checked) {
		this.checked = checked;
		for (Node c : children) {
			c.checkDown(checked);
		}
	}
}
