// Stand-in for the Easemob chat SDK's EMGroupManager: group memberships kept in memory.
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EMGroupManager {

	private static final EMGroupManager instance = new EMGroupManager();
	private static final Map<String, Set<String>> groups = new HashMap<String, Set<String>>();

	public static EMGroupManager getInstance() {
		return instance;
	}

	/** Ids of the groups the logged-in account belongs to. */
	public List<String> getGroupsFromServer() throws EaseMobException {
		String me = EMChatManager.requireUser();
		List<String> ids = new ArrayList<String>();
		synchronized (EMChatManager.class) {
			for (Map.Entry<String, Set<String>> g : groups.entrySet()) {
				if (g.getValue().contains(me)) {
					ids.add(g.getKey());
				}
			}
		}
		return ids;
	}

	/** The logged-in account (the group's owner) lets applicant into the group. */
	public void acceptApplication(String applicant, String groupId) throws EaseMobException {
		String me = EMChatManager.requireUser();
		// Any logged-in account may accept here, and an unknown group id makes a new group; the
		// SDK's server checks that the caller owns an existing group.
		synchronized (EMChatManager.class) {
			Set<String> members = groups.get(groupId);
			if (members == null) {
				groups.put(groupId, members = new LinkedHashSet<String>());
			}
			members.add(me);
			members.add(applicant);
		}
	}

	static Set<String> members(String groupId) {
		synchronized (EMChatManager.class) {
			Set<String> m = groups.get(groupId);
			return m == null ? Collections.<String> emptySet() : new LinkedHashSet<String>(m);
		}
	}

	static void reset() {
		synchronized (EMChatManager.class) {
			groups.clear();
		}
	}
}
