/*
 * Carries the fields of one node as the caller gives them; Node copies them, and initNodRoot
 * matches each parentId against the curIds to link them.
 */
package com.selvovan.smallblackboard.views.treeview;

/** The data of one tree node before the tree is built: TreeListView.initNodRoot links them by id. */
public class NodeResource {
	final String parentId, curId, title, value;
	final int iconId;

	/**
	 * parentId is the curId of the parent node (a value matching no node, such as "-1", makes a
	 * root); iconId is a drawable shown before the title, or -1 for none.
	 */
	public NodeResource(String parentId, String curId, String title, String value, int iconId) {
		this.parentId = parentId;
		this.curId = curId;
		this.title = title;
		this.value = value;
		this.iconId = iconId;
	}
}
