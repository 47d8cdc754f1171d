/*
 * Covers the family-education tab pages and a course's detail and comments, then pages the video
 * list to its end, plays a video, and leaves the list while a page request is still pending. Two
 * helpers support the paging: pullUp simulates the drag gesture that PullToRefreshView turns into
 * a footer refresh, and column finds the right page among the ViewPager's children. Most row
 * reading and tapping comes from NewsTest.
 */
package com.selvovan.smallblackboard.news;

import static com.selvovan.smallblackboard.news.NewsTest.click;
import static com.selvovan.smallblackboard.news.NewsTest.colour;
import static com.selvovan.smallblackboard.news.NewsTest.row;
import static com.selvovan.smallblackboard.news.NewsTest.text;
import static com.selvovan.smallblackboard.news.NewsTest.waitRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selvovan.smallblackboard.AppTestBase;
import com.selvovan.smallblackboard.R;
import com.selvovan.smallblackboard.constant.Constant;
import com.selvovan.smallblackboard.db.bean.ParentsClassListDBBean;
import com.selvovan.smallblackboard.fragment.ParentObjectFragment;
import com.selvovan.smallblackboard.fragment.VideoFragment;
import com.selvovan.smallblackboard.ui.ParentDetailActivtity;
import com.selvovan.smallblackboard.ui.ReplyActivity;
import com.selvovan.smallblackboard.ui.VideoPlayActivity;
import com.selvovan.smallblackboard.views.PullToRefreshView;

import org.junit.Test;

import java.util.concurrent.CountDownLatch;

public class FamilyAndVideoTest extends AppTestBase {

	/** Drags the list of a PullToRefreshView up from its end, as paging up does. */
	static void pullUp(AdapterView<?> list) {
		// The list must sit inside a ScrollView inside the PullToRefreshView, because both parents
		// are cast directly.
		ScrollView scroll = (ScrollView) list.getParent();
		PullToRefreshView pull = (PullToRefreshView) scroll.getParent();
		// Scrolling to 100000 clamps to the end of the content, which the view needs before it
		// will treat an upward drag as paging.
		scroll.scrollTo(0, 100000);
		long t = SystemClock.uptimeMillis();
		// A press at y 400, moved to y 100 and released there, makes a 300-pixel upward drag at x
		// 10, with every event stamped with the same time.
		for (int[] e : new int[][] { { MotionEvent.ACTION_DOWN, 400 }, { MotionEvent.ACTION_MOVE, 100 }, { MotionEvent.ACTION_UP, 100 } }) {
			pull.onTouchEvent(MotionEvent.obtain(t, t, e[0], 10, e[1], 0));
		}
	}

	/** The page's list of the courses of that category. */
	static AdapterView<?> column(ViewPager pager, String catId) {
		// The pager's children are not guaranteed to be in tab order, so each page is checked by
		// the column id of its first course.
		for (int i = 0; i < pager.getChildCount(); i++) {
			AdapterView<?> list = (AdapterView<?>) pager.getChildAt(i).findViewById(R.id.parent_listview);
			if (list.getCount() > 0 && catId.equals(((ParentsClassListDBBean) list.getItemAtPosition(0)).getColumn_id())) {
				return list;
			}
		}
		// Returns null while the wanted page is not yet loaded, which is why callers wrap this in
		// waitFor.
		return null;
	}

	@Test
	public void familyEducationListsCoursesByTabAndACourseTakesComments() {
		ParentObjectFragment family = (ParentObjectFragment) tile(home("13800000005", "51"), "家庭教育");
		// The first tab starts with 8 courses.
		waitRows(family, R.id.parent_listview, 8);
		family.findViewById(R.id.third_tab).performClick();
		ViewPager pager = family.findViewById(R.id.viewPager);
		// The third tab button selects pager item 1.
		assertEquals(1, pager.getCurrentItem());
		waitFor(() -> column(pager, "15") != null);
		AdapterView<?> preschool = column(pager, "15");
		assertEquals("如何帮助孩子适应幼儿园", text(row(preschool, 0), R.id.parent_content));
		assertEquals("家长学堂 2024-03-15 09:00", text(row(preschool, 1), R.id.parent_time));
		click(preschool, 1);
		ParentDetailActivtity detail = next(family, ParentDetailActivtity.class);
		TextView title = detail.findViewById(R.id.tv_CnTitle);
		waitFor(() -> title.length() > 0);
		assertEquals("幼儿的语言启蒙 2024-03-15 09:00", title.getText() + " " + ((TextView) detail.findViewById(R.id.tv_CourseTime)).getText());
		WebView web = (WebView) ((android.view.ViewGroup) detail.findViewById(R.id.ll_webview)).getChildAt(0);
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("给家长具体可行的建议"));
		// The opened row, row 1, is now drawn in black_c, while the unopened row 0 keeps black_b.
		assertEquals(family.getResources().getColor(R.color.black_c), colour(preschool, 1, R.id.parent_content));
		assertEquals(family.getResources().getColor(R.color.black_b), colour(preschool, 0, R.id.parent_content));

		((EditText) detail.findViewById(R.id.reply_word)).setText("讲得很实在");
		detail.findViewById(R.id.rl_Commit).performClick();
		waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
		ReplyActivity replies = next(detail, ReplyActivity.class);
		assertEquals("讲得很实在", text(row(waitRows(replies, R.id.reply_list, 1), 0), R.id.myreply));
		// The comment reaches the reply list and is stored with section "1".
		assertEquals("1", server.first("news_comments", "content", "讲得很实在").get("section").getAsString());
	}

	@Test
	public void videosPageUpAndPlay() {
		VideoFragment videos = (VideoFragment) tile(guest(), "优视频");
		// Each video page holds 5 entries, so two pulls give 10 and 12.
		AdapterView<?> latest = waitRows(videos, R.id.listview, 5);
		assertEquals("古诗朗读", text(row(latest, 0), R.id.video_content));
		pullUp(latest);
		waitRows(videos, R.id.listview, 10);
		assertEquals("阳光小学 2024-04-03 10:00", text(row(latest, 9), R.id.video_time));
		pullUp(latest);
		// The third page holds only 2 videos, and the pull after it only shows a toast.
		waitRows(videos, R.id.listview, 12); // the last page loads too
		pullUp(latest);
		assertEquals("已经没有更多内容了", toast());
		click(latest, 1);
		VideoPlayActivity play = next(videos, VideoPlayActivity.class);
		WebView web = play.findViewById(R.id.webview);
		waitFor(() -> web.getVisibility() == View.VISIBLE);
		// The player loads the base video URL followed by the id of the tapped video.
		assertEquals(Constant.VIDEO_WEBVIEW_URL + "605", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void aPageThatFailsAfterTheVideosAreLeftIsDropped() {
		VideoFragment videos = (VideoFragment) tile(guest(), "优视频");
		AdapterView<?> latest = waitRows(videos, R.id.listview, 5);
		// The reply to the next video-list request is held until the latch is released through
		// fail.
		CountDownLatch held = failLater("school.videolist");
		pullUp(latest);
		// The fragment is left first, so the failing page reaches a list that is no longer shown.
		// The test passes when that drop raises nothing.
		leave(videos);
		fail(held);
	}
}
