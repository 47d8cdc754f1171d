/*
 * Robolectric tests that drive the news section from its home tile through the list fragment, the
 * auto-advancing banner, the category tabs and the detail, comment and share screens, checking
 * both what is shown and what the test backend stores. The static helpers find adapter views in a
 * view tree, bind rows through the adapter, tap items and advance the paused main looper. openNews
 * chains them into the usual tile, list, row, detail path that most tests start from. Rows are
 * always bound with a null convertView, so each call inflates a fresh row that reflects the
 * adapter's current data rather than a recycled view.
 */
package com.selvovan.smallblackboard.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.google.gson.JsonObject;
import com.selvovan.smallblackboard.constant.Constant;
import com.selvovan.smallblackboard.AppTestBase;
import com.selvovan.smallblackboard.R;
import com.selvovan.smallblackboard.adapter.BannerImgViewPagerAdapter;
import com.selvovan.smallblackboard.db.bean.NewsListDBBean;
import com.selvovan.smallblackboard.fragment.NewsFragment;
import com.selvovan.smallblackboard.net.bean.response.BannerAndCategoryBean;
import com.selvovan.smallblackboard.ui.HomeActivity;
import com.selvovan.smallblackboard.ui.NewsDetailsActivity;
import com.selvovan.smallblackboard.ui.ReplyActivity;
import com.selvovan.smallblackboard.views.ChildViewPager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Collections;

import backend.BackendServer;

public class NewsTest extends AppTestBase {

	/** The first AdapterView of that id under the view holding count rows (count -1: any). */
	static AdapterView<?> rows(View root, int id, int count) {
		// The search is depth-first and checks the view itself before its children, so the
		// outermost match wins. A count of -1 accepts any non-empty adapter; a count of 2 rejects
		// a list showing 1 or 3 rows, and the search then carries on into that view's children.
		if (root.getId() == id && root instanceof AdapterView) {
			int n = ((AdapterView<?>) root).getCount();
			if (count < 0 ? n > 0 : n == count) {
				return (AdapterView<?>) root;
			}
		}
		// Only view groups are descended into, so a leaf that did not match ends its branch with
		// null.
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				AdapterView<?> found = rows(((ViewGroup) root).getChildAt(i), id, count);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	static AdapterView<?> waitRows(Activity a, int id, int count) {
		// The tree is walked once inside the wait condition and again to return the match, so the
		// view handed back is one found after the condition already held.
		waitFor(() -> rows(a.getWindow().getDecorView(), id, count) != null);
		return rows(a.getWindow().getDecorView(), id, count);
	}

	static void click(AdapterView<?> list, int i) {
		// Binding with a null convertView inflates a fresh row; the position is passed as both
		// position and id, which is what the item-click listeners are given.
		list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
	}

	static void idle(int seconds) {
		// idleFor moves the paused main looper's clock forward and runs whatever falls due, which
		// is how timed banner advances happen without real waiting.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	static int colour(AdapterView<?> list, int i, int textId) {
		// The colour is read from a freshly bound row, so it tracks the adapter's current read
		// state rather than a stale on-screen view.
		return ((TextView) list.getAdapter().getView(i, null, list).findViewById(textId)).getCurrentTextColor();
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	static View row(AdapterView<?> list, int i) {
		return list.getAdapter().getView(i, null, list);
	}

	static View popup() {
		// Takes the application's most recent popup window, so it must be called after the popup
		// has actually been shown.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	/** Taps the top-right menu and one of its entries. */
	static void menu(Activity detail, int menuId, int entryId) {
		detail.findViewById(menuId).performClick();
		// The entry is looked up in the latest popup, so the menu button has to be clicked first
		// to open it.
		popup().findViewById(entryId).performClick();
	}

	/** Home tile → the news list of the first category → the news detail. */
	NewsDetailsActivity openNews(HomeActivity home, int row) {
		// Passing -1 to waitRows accepts any row count, so openNews works for users whose news
		// lists differ in length.
		NewsFragment news = (NewsFragment) tile(home, "新闻资讯");
		AdapterView<?> list = waitRows(news, R.id.listview, -1);
		click(list, row);
		NewsDetailsActivity detail = next(news, NewsDetailsActivity.class);
		TextView title = detail.findViewById(R.id.txv_title_news);
		// The title is filled in once the detail has loaded; waiting for it keeps callers from
		// asserting on an empty screen.
		waitFor(() -> title.length() > 0);
		return detail;
	}

	@Test
	public void newsShowsBannerTabsAndListAndOpensTheNewsWhichTurnsRead() {
		NewsFragment news = (NewsFragment) tile(guest(), "新闻资讯");
		// The guest's first category must list exactly two rows before the screen text is read.
		AdapterView<?> list = waitRows(news, R.id.listview, 2);
		// One second of looper time lets pending layout and image tasks run before the text is
		// gathered.
		idle(1);
		String text = screenText(news);
		assertTrue(text, text.contains("新闻资讯\n阳光小学春季运动会圆满落幕\n校园动态\n教育资讯\n安全教育\n"));
		assertTrue(text, text.contains("阳光小学春季运动会圆满落幕\n2024-04-12 10:00\n科技节作品展示\n2024-03-28 09:00\n"));
		ViewGroup dots = news.findViewById(R.id.indexll);
		// One indicator dot per banner page, so two dots mean two banner pages.
		assertEquals(2, dots.getChildCount());
		// the banner advances by itself, with its title; a tap opens its news
		ChildViewPager banner = news.findViewById(R.id.bannervp);
		// Five seconds of looper time move the banner from page 0 to page 1, and the subject line
		// follows the page shown.
		idle(5);
		assertEquals(1, banner.getCurrentItem());
		assertEquals("教育部发布中小学生作业管理新规", ((TextView) news.findViewById(R.id.subject)).getText().toString());
		long t = android.os.SystemClock.uptimeMillis();
		// A down and an up at the same point and time count as a tap, which opens the news of the
		// current banner page.
		banner.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
		banner.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_UP, 10, 10, 0));
		assertEquals("304", shadowOf(news).getNextStartedActivity().getStringExtra("id"));
		// a refresh replaces the banner's pages
		BannerImgViewPagerAdapter pages = (BannerImgViewPagerAdapter) banner.getAdapter();
		// A refresh with a single empty item must shrink both the adapter and the pager's child
		// views to one.
		pages.refreshData(Collections.singletonList(new BannerAndCategoryBean.BannerItem()));
		assertEquals(1, pages.getCount());
		assertEquals(1, banner.getChildCount());

		click(list, 1);
		NewsDetailsActivity detail = next(news, NewsDetailsActivity.class);
		TextView title = detail.findViewById(R.id.txv_title_news);
		waitFor(() -> title.length() > 0);
		assertEquals("科技节作品展示", title.getText().toString());
		assertEquals("2024-03-28 09:00", ((TextView) detail.findViewById(R.id.txv_time_news)).getText().toString());
		assertTrue(shadowOf((android.webkit.WebView) detail.findViewById(R.id.webview_news)).getLastLoadDataWithBaseURL().data.contains("本届科技节"));
		// The row just opened takes black_c while the unopened row 0 keeps black_b; the bean's
		// isread flag is set to "1" as well.
		assertEquals(news.getResources().getColor(R.color.black_c), colour(list, 1, R.id.video_content));
		assertEquals(news.getResources().getColor(R.color.black_b), colour(list, 0, R.id.video_content));
		assertEquals("1", ((NewsListDBBean) list.getItemAtPosition(1)).getIsread());
		// the first row, taken again for the news without a cover, drops the first one's cover
		View second = list.getAdapter().getView(1, row(list, 0), list);
		assertNull(((ImageView) second.findViewById(R.id.video_img)).getDrawable());
		// the next tab lists its category
		TextView tab = (TextView) ((ViewGroup) news.findViewById(R.id.item)).getChildAt(1);
		tab.performClick();
		idle(1);
		waitFor(() -> screenText(news).contains("教育部发布中小学生作业管理新规\n2024-04-10 08:00\n如何培养孩子的专注力\n"));
		// The selected tab is coloured yel_color.
		assertEquals(news.getResources().getColor(R.color.yel_color), tab.getCurrentTextColor());
	}

	@Test
	public void bannersWithoutCategoriesShowAndStopWithTheScreen() {
		// Replaces the category handler with one that returns only banner rows and no categories.
		server.register("board.newscat", (req, srv) -> {
			JsonObject o = BackendServer.ok();
			o.add("banner", srv.copy(srv.rows("news_banner")));
			return o;
		});
		NewsFragment news = (NewsFragment) tile(guest(), "新闻资讯");
		ChildViewPager banner = news.findViewById(R.id.bannervp);
		waitFor(() -> banner.getAdapter() != null);
		// With no categories the category pager has no pages, yet the banner still gets its
		// adapter.
		assertEquals(0, ((ViewPager) news.findViewById(R.id.viewpager)).getAdapter().getCount());
		// After the screen is left, five seconds of looper time must not advance the banner, so it
		// stays on page 0.
		leave(news);
		idle(5);
		assertEquals(0, banner.getCurrentItem());
	}

	@Test
	public void aCommentOnTheNewsShowsInItsComments() {
		NewsDetailsActivity detail = openNews(home("13800000005", "51"), 0);
		// A signed-in user gets the bottom comment bar.
		assertEquals(View.VISIBLE, detail.findViewById(R.id.rl_bottom).getVisibility());
		((EditText) detail.findViewById(R.id.edt_bottom)).setText("运动会办得真好");
		detail.findViewById(R.id.btn_to_reply).performClick();
		// Sending the comment leads to the replies screen, so the test waits for that start before
		// reading the toast.
		waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
		assertEquals("回复成功", toast());
		ReplyActivity replies = next(detail, ReplyActivity.class);
		// The replies screen reloads its first page of five rows with the new comment on top.
		View first = row(waitRows(replies, R.id.reply_list, 5), 0);
		assertEquals("张小明", text(first, R.id.myName));
		assertEquals("运动会办得真好", text(first, R.id.myreply));
		assertEquals("0", server.first("news_comments", "content", "运动会办得真好").get("section").getAsString());
	}

	@Test
	public void commentsPageUpTakeRepliesAndShowEmptyWhenNone() {
		HomeActivity home = home("13800000002", "21");
		NewsDetailsActivity detail = openNews(home, 0);
		// Opens the title-bar menu and chooses its replies entry.
		menu(detail, R.id.img_title_share, R.id.layout_reply);
		ReplyActivity replies = next(detail, ReplyActivity.class);
		AdapterView<?> list = waitRows(replies, R.id.reply_list, 5);
		assertEquals("吴家长", text(row(list, 0), R.id.myName));
		// A pull-up loads the next page, taking the list from five rows to six; the sixth row is
		// the oldest comment.
		FamilyAndVideoTest.pullUp(list);
		View oldest = row(waitRows(replies, R.id.reply_list, 6), 5);
		assertEquals("孩子们跑得真棒！", text(oldest, R.id.myreply));
		// Each comment row nests its own adapter view listing the replies to that comment.
		View reply = row((AdapterView<?>) oldest.findViewById(R.id.allRelpy), 0);
		assertEquals("李老师 谢谢家长的支持。", text(reply, R.id.txv_reply_name) + " " + text(reply, R.id.reply));
		// A second pull-up with nothing left only shows a toast.
		FamilyAndVideoTest.pullUp(list);
		assertEquals("已经没有更多内容了", toast());
		// 回复 on the newest comment answers it
		row(list, 0).findViewById(R.id.reply).performClick();
		((EditText) replies.findViewById(R.id.edit_reply)).setText("谢谢点赞");
		replies.findViewById(R.id.reply_button).performClick();
		AdapterView<?> answered = ((AdapterView<?>) row(waitRows(replies, R.id.reply_list, 5), 0).findViewById(R.id.allRelpy));
		assertEquals("谢谢点赞", text(row(answered, 0), R.id.reply));
		JsonObject answer = server.first("news_comments", "content", "谢谢点赞");
		// The stored answer's cid and section are checked together as one string.
		assertEquals("707 0", answer.get("cid").getAsString() + " " + answer.get("section").getAsString());

		// Row 2 opens a news item with no comments, whose replies screen shows the empty layout
		// instead of a list.
		NewsDetailsActivity quiet = openNews(home, 2);
		menu(quiet, R.id.img_title_share, R.id.layout_reply);
		ReplyActivity none = next(quiet, ReplyActivity.class);
		waitFor(() -> none.findViewById(R.id.no_reply_layout).getVisibility() == View.VISIBLE);
	}

	@Test
	public void guestHasNoCommentBarAndSharesTheNewsLink() {
		NewsDetailsActivity detail = openNews(guest(), 0);
		// A guest gets no comment bar.
		assertEquals(View.GONE, detail.findViewById(R.id.rl_bottom).getVisibility());
		menu(detail, R.id.img_title_share, R.id.layout_share);
		View menu = popup();
		// The menu's replies entry is hidden for a guest.
		assertEquals(View.GONE, menu.findViewById(R.id.layout_reply).getVisibility());
		ShadowDialog.getLatestDialog().findViewById(R.id.img_weixin).performClick();
		// The newest recorded request is the one this tap just sent.
		SendMessageToWX.Req wx = WXAPIFactory.sentRequests.get(WXAPIFactory.sentRequests.size() - 1);
		// The share goes to the timeline scene, titled with the news and linking the share base
		// URL plus the news id.
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, wx.scene);
		assertEquals("阳光小学春季运动会圆满落幕", wx.message.title);
		assertEquals(Constant.ShARE_WEBUrl + "301", ((WXWebpageObject) wx.message.mediaObject).webpageUrl);
		menu(detail, R.id.img_title_share, R.id.layout_share);
		ShadowDialog.getLatestDialog().findViewById(R.id.img_xinlang).performClick();
		SendMultiMessageToWeiboRequest weibo = WeiboShareSDK.sentRequests.get(WeiboShareSDK.sentRequests.size() - 1);
		assertEquals(Constant.ShARE_WEBUrl + "301", weibo.multiMessage.mediaObject.actionUrl);
		// One second of looper time lets the success toast post.
		idle(1);
		assertEquals("分享成功", toast());
	}
}
