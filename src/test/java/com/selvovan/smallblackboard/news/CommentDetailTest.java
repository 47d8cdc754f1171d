/*
 * Opens the teacher's comment 801 as a parent whose growth reports are paid, then follows the
 * "contact the class teacher" dialog to either a phone call or the chat contact flow. When the
 * teacher is not a contact, confirming sends a friend invitation. When the teacher was accepted
 * beforehand, the same choice opens ChatActivity directly.
 */
package com.selvovan.smallblackboard.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.AdapterView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.selvovan.smallblackboard.AppTestBase;
import com.selvovan.smallblackboard.R;
import com.selvovan.smallblackboard.db.bean.TeachCommentListDBBean;
import com.selvovan.smallblackboard.hx.activity.ChatActivity;
import com.selvovan.smallblackboard.ui.CommentDetailsActivity;
import com.selvovan.smallblackboard.ui.TeachCommentActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import backend.AccountMethods;

public class CommentDetailTest extends AppTestBase {

	/** A parent of class 2 (paid for growth reports) opens the teacher's comment 801 from the report list. */
	CommentDetailsActivity openComment() {
		// The paid-until time is given in Unix seconds, 86400 s or one day ahead of now, so the
		// report list opens instead of being refused.
		AccountMethods.markPaid(server, "5", "2", System.currentTimeMillis() / 1000 + 86400);
		TeachCommentActivity reports = (TeachCommentActivity) tile(home("13800000005", "52"), "成长报告");
		AdapterView<?> list = reports.findViewById(R.id.teach_listview);
		waitFor(() -> list.getCount() == 3);
		// The row is found by its id rather than by position, so the order of the three reports
		// does not matter.
		for (int i = 0; i < list.getCount(); i++) {
			if ("801".equals(((TeachCommentListDBBean) list.getItemAtPosition(i)).getId())) {
				list.performItemClick(null, i, i);
			}
		}
		// The comment body loads after the screen opens, so callers receive the detail only once
		// its text is shown.
		CommentDetailsActivity detail = next(reports, CommentDetailsActivity.class);
		TextView content = detail.findViewById(R.id.comment_content);
		waitFor(() -> content.length() > 0);
		return detail;
	}

	/** 联系班主任, then one of its choices. */
	static void contact(CommentDetailsActivity detail, int choice) {
		// Opens the contact dialog and taps the given choice in it.
		detail.findViewById(R.id.title_right).performClick();
		ShadowDialog.getLatestDialog().findViewById(choice).performClick();
	}

	@Test
	public void commentDetailDialsOrAsksTheClassTeacherForFriendship() {
		CommentDetailsActivity detail = openComment();
		String text = screenText(detail);
		assertTrue(text, text.contains("评语详情\n联系班主任\n阳光小学   一年级(2)班   张小红\n2024-04-10 16:00:00\n张小红本月上课认真听讲"));
		contact(detail, R.id.bt_cancle1);
		ShadowDialog.getLatestDialog().findViewById(R.id.bt_ok).performClick();
		Intent call = shadowOf(detail).getNextStartedActivity();
		// Confirming the call choice starts ACTION_CALL to the class teacher's number.
		assertEquals(Intent.ACTION_CALL + " tel:13800000002", call.getAction() + " " + call.getData());

		contact(detail, R.id.bt_ok2);
		// The friendship question appears only after the contact check, so the test waits for its
		// text view.
		waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.contant1) != null);
		TextView ask = ShadowDialog.getLatestDialog().findViewById(R.id.contant1);
		assertEquals("李敏班主任还不是你的好友,是否添加他为好友?", ask.getText().toString());
		ShadowDialog.getLatestDialog().findViewById(R.id.bt_ok).performClick();
		waitFor(() -> "发送请求成功,等待对方验证".equals(toast()));
		// The invitation is recorded under the teacher's chat id, with the parent's chat id as the
		// key.
		assertTrue(EMChatManager.invitationsOf("2_21").containsKey("5_52"));
	}

	@Test
	public void aTeacherWhoIsAContactOpensTheChat() throws Exception {
		// Accepting before the detail opens makes the teacher a contact, so the same choice skips
		// the question.
		EMChatManager.acceptAs("5_52", "2_21");
		CommentDetailsActivity detail = openComment();
		contact(detail, R.id.bt_ok2);
		waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
		// The chat opens with the teacher's chat id in the "userId" extra.
		assertEquals("2_21", next(detail, ChatActivity.class).getIntent().getStringExtra("userId"));
	}
}
