/*
 * Shows one news item whose id comes from the launching intent, and lets the user reply to it or
 * share it to Weibo or the WeChat timeline. initParameter reads the id and the reply name.
 * initView builds the screen and starts getNewsData, whose callback passes the result to show.
 * show fills the web view and stores titleStr, which every share builder later reads. showView
 * keeps exactly one of the content, loading and failure panels visible. The popup menu is built
 * lazily on first use and then toggled, and Weibo share results come back through onResponse.
 */
package com.selvovan.smallblackboard.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.selvovan.smallblackboard.constant.Constant;
import com.selvovan.smallblackboard.DemoApplication;
import com.selvovan.smallblackboard.R;
import com.selvovan.smallblackboard.constant.Url;
import com.selvovan.smallblackboard.db.bean.RoleListDBBean;
import com.selvovan.smallblackboard.db.dao.RoleListDao;
import com.selvovan.smallblackboard.db.framework.DaoManagerFactory;
import com.selvovan.smallblackboard.net.AsyncHttpResponseCallback;
import com.selvovan.smallblackboard.net.BaseNetEntity;
import com.selvovan.smallblackboard.net.bean.request.MyReplySendData;
import com.selvovan.smallblackboard.net.bean.request.NewsDetailsSendData;
import com.selvovan.smallblackboard.net.bean.response.BaseNetBean;
import com.selvovan.smallblackboard.net.bean.response.GetNewsDetailsData;
import com.selvovan.smallblackboard.util.DensityUtil;
import com.selvovan.smallblackboard.util.NetUtil;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.constant.WBConstants;
import com.sina.weibo.sdk.utils.Utility;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

/**
 * Implements IWeiboHandler.Response so that handleWeiboResponse, called from initView and
 * onNewIntent, can report share results to onResponse.
 */
public class NewsDetailsActivity extends BaseActivity implements IWeiboHandler.Response {

    private TextView back;
    private TextView title_name;
    /**
     * getStringExtra returns null when the extra is absent, so after initParameter this may be
     * null as well as empty; initView checks for both.
     */
    private String id = "";
    private TextView titleTxv;
    private TextView timeTxv;
    private WebView webview;
    private View loadingView;
    View failView;
    ScrollView scrollview;
    private IWeiboShareAPI mWeiboShareAPI;
    private ImageView img_more_share;
    private TextView title_more;
    private RelativeLayout rlBottomBar;
    /**
     * Stays empty until show runs, so sharing before the news loads sends an empty title.
     */
    public String titleStr = "";

    /**
     * Builds a WeChat transaction tag by appending the current millisecond time to type, for
     * example "text" followed by the millis; a null type gives the millis alone.
     */
    private String buildTransaction(final String type) {
        return ((type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis());
    }

    /**
     * Offline, it shows the failure panel and returns without a request. Otherwise it shows the
     * loading panel and posts the id. The failure panel's retry text calls this method again.
     */
    private void getNewsData(String id) {
        if (!NetUtil.isNetworkAvailable(this)) {
            Toast.makeText(this, "当前网络不可用，请检查网络设置", Toast.LENGTH_SHORT).show();
            showView(failView);
            return;
        }
        showView(loadingView);
        NewsDetailsSendData data = new NewsDetailsSendData();
        data.id = id;

        BaseNetEntity baseNetEntity = new BaseNetEntity();
        baseNetEntity.sendPostJson(new AsyncHttpResponseCallback<GetNewsDetailsData>(GetNewsDetailsData.class) {
            @Override
            public void onSuccess(GetNewsDetailsData data) {
                // Switches to the content panel even when data is null, in which case the title,
                // time and web view keep their previous contents.
                showView(scrollview);
                if (data != null) {
                    show(data);
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                // Falls back to the failure panel so the user can tap retry.
                showView(failView);
                Toast.makeText(NewsDetailsActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
            }
        }, data, Url.SERVER_ADDRESS);
    }

    /**
     * Text part of the Weibo message; the link is the share base URL followed by the news id,
     * matching the WeChat link.
     */
    private TextObject getTextObj() {
        TextObject textObject = new TextObject();
        textObject.actionUrl = Constant.ShARE_WEBUrl + id;
        textObject.text = titleStr;
        return textObject;
    }

    private WebpageObject getWebpageObj() {
        WebpageObject mediaObject = new WebpageObject();
        mediaObject.identify = Utility.generateGUID();
        mediaObject.title = titleStr;
        mediaObject.description = "小黑板：关注孩子成长";

        // The app icon is decoded again on each call and used as the Weibo card thumbnail.
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.icon);
        mediaObject.setThumbImage(bmp);
        mediaObject.actionUrl = Constant.ShARE_WEBUrl + id;
        mediaObject.defaultText = "小黑板";
        return mediaObject;
    }

    @SuppressWarnings("deprecation")
    private void initPopMenu() {
        View menuView = LayoutInflater.from(this).inflate(R.layout.activity_pub_comment_popmenu, null);
        LinearLayout layoutReply = (LinearLayout) menuView.findViewById(R.id.layout_reply);
        LinearLayout layoutShare = (LinearLayout) menuView.findViewById(R.id.layout_share);
        LinearLayout layoutTop = (LinearLayout) menuView.findViewById(R.id.layoutTop);
        if (DemoApplication.getInstance().getTourist() == null) {
            layoutReply.setVisibility(View.VISIBLE);
        } else {
            layoutReply.setVisibility(View.GONE);
            layoutTop.getLayoutParams().height = 88;
        }
        // Both rows route to this activity's onClick, keyed by their view ids.
        layoutReply.setOnClickListener(this);
        layoutShare.setOnClickListener(this);
        pop = new PopupWindow(menuView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, false);
        // A non-null background lets outside touches dismiss the popup, which setOutsideTouchable
        // relies on.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);
        pop.setTouchable(true);
        // Needed so the popup's content view can receive key events while the popup has focus.
        menuView.setFocusableInTouchMode(true);
        // 菜单键切换弹出菜单的显示
        menuView.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // The menu key closes an open popup, or reopens it under the title share icon.
                // Returning false leaves the event unconsumed.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_MENU) {
                    if (pop != null && pop.isShowing()) {
                        pop.dismiss();
                    } else {
                        showPopMenu(findViewById(R.id.img_title_share));
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void initParameter() {
        Intent intent = getIntent();
        id = intent.getStringExtra("id");

        RoleListDao roleListDao = DaoManagerFactory.getDaoManager().getDataHelper(RoleListDao.class, RoleListDBBean.class);
        RoleListDBBean roleBean = roleListDao.getSelectIdentity();
        if (roleBean != null) {
            myName = roleBean.getName();
        }
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_news_details);
        back = (TextView) findViewById(R.id.back);
        back.setOnClickListener(this);
        title_name = (TextView) findViewById(R.id.title_name);
        title_name.setText("新闻资讯");
        rlBottomBar = (RelativeLayout) findViewById(R.id.rl_bottom);
        // The bottom reply bar is shown only when there is no tourist, which mirrors the reply row
        // rule in initPopMenu.
        if (DemoApplication.getInstance().getTourist() == null) {
            rlBottomBar.setVisibility(View.VISIBLE);
        } else {
            rlBottomBar.setVisibility(View.GONE);
        }
        img_more_share = (ImageView) findViewById(R.id.img_title_share);
        img_more_share.setVisibility(View.VISIBLE);
        img_more_share.setOnClickListener(this);
        title_more = (TextView) findViewById(R.id.title_more);
        title_more.setVisibility(View.GONE);
        findViewById(R.id.btn_to_reply).setOnClickListener(this);
        inputEdt = (EditText) findViewById(R.id.edt_bottom);
        titleTxv = (TextView) findViewById(R.id.txv_title_news);
        timeTxv = (TextView) findViewById(R.id.txv_time_news);
        webview = (WebView) findViewById(R.id.webview_news);
        // Places the web view 20 dp below the elements above it, converted to pixels for the
        // current screen density.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = DensityUtil.dip2px(this, 20);
        webview.setLayoutParams(params);
        webview.setVerticalScrollBarEnabled(false);//不显示垂直滚动条
        webview.setHorizontalScrollBarEnabled(false);//不显示水平滚动条
        WebSettings settings = webview.getSettings();
        webview.setBackgroundColor(getResources().getColor(R.color.white));
        // JavaScript and chrome client are enabled so scripts in the loaded article content can
        // run and open windows.
        settings.setPluginState(WebSettings.PluginState.ON);
        webview.setWebChromeClient(new WebChromeClient());
        settings.setBlockNetworkImage(false);//解决图片不显示
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//自适应屏幕
        settings.setJavaScriptEnabled(true);
        //如果访问的页面中要与Javascript交互，则webview必须设置支持Javascript
        settings.setJavaScriptCanOpenWindowsAutomatically(true);//允许javascript自动打开窗口

        scrollview = (ScrollView) findViewById(R.id.scrollview_news);
        loadingView = findViewById(R.id.view_loading);
        failView = findViewById(R.id.view_failure);
        // Starting state; getNewsData replaces it at once with the loading or failure panel.
        scrollview.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        failView.setVisibility(View.GONE);
        findViewById(R.id.txv_failviewtest_news).setOnClickListener(this);
        // The news request and Weibo registration happen only for a non-empty id. Without them
        // mWeiboShareAPI stays null, and both onNewIntent and shareToXinLang rely on it.
        if (id != null && !id.equals("")) {
            getNewsData(id);
            mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
            mWeiboShareAPI.registerApp();
            // Handles a Weibo result carried by the launching intent, forwarding it to onResponse.
            mWeiboShareAPI.handleWeiboResponse(getIntent(), this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;

            case R.id.txv_failviewtest_news:
                getNewsData(id);
                break;

            case R.id.btn_to_reply:
                reply();
                // The send button is disabled for one second after each tap to limit repeated
                // submissions. The timer runs whether or not the request has finished.
                findViewById(R.id.btn_to_reply).setClickable(false);
                findViewById(R.id.btn_to_reply).setEnabled(false);
                Handler handler = new Handler();
                Runnable runnable = new Runnable() {

                    @Override
                    public void run() {
                        findViewById(R.id.btn_to_reply).setClickable(true);
                        findViewById(R.id.btn_to_reply).setEnabled(true);
                    }
                };
                /* 延迟1秒后恢复按钮 */
                handler.postDelayed(runnable, 1000);
                break;

            case R.id.layout_reply:
                toReply();
                // The popup is open when its row is tapped, so this call toggles it closed.
                showPopMenu(v);
                break;

            case R.id.layout_share:
                showDialog_Layout(this);
                showPopMenu(v);
                break;

            case R.id.img_title_share:
                showPopMenu(v);

                break;
        }
    }

    EditText inputEdt;
    PopupWindow pop;
    private String myName;

    /**
     * Posts the trimmed input as a reply to the news item with section "0" and no cid. Empty input
     * only shows a toast and sends nothing.
     */
    private void reply() {
        String str = inputEdt.getText().toString().trim();
        if (str == null || str.equals("")) {
            Toast.makeText(this, "您还没有输入任何内容", Toast.LENGTH_SHORT).show();
            return;
        }
        MyReplySendData data = new MyReplySendData();
        data.id = id;
        data.name = myName;
        data.cid = null;
        data.msg = str;
        data.section = "0";

        BaseNetEntity baseNetEntity = new BaseNetEntity();

        baseNetEntity.sendPostJson(new AsyncHttpResponseCallback<BaseNetBean>(BaseNetBean.class) {
            @Override
            public void onSuccess(BaseNetBean bean) {
                if (bean != null) {
                    // Only status "0" counts as success: the input is cleared, the keyboard hidden
                    // and the reply list opened. Any other status gets no feedback.
                    if (bean.getStatus().equals("0")) {
                        Toast.makeText(NewsDetailsActivity.this, "回复成功", Toast.LENGTH_SHORT).show();
                        inputEdt.setText("");
                        InputMethodManager imm = (InputMethodManager) NewsDetailsActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(inputEdt.getWindowToken(), 0); //强制隐藏键盘

                        toReply();
                    }
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                Toast.makeText(NewsDetailsActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
            }
        }, data, Url.SERVER_ADDRESS);
    }

    /**
     * Shares the news link to the WeChat timeline with titleStr as the title and the app icon as
     * the thumbnail. The check on the installed client only shows a toast.
     */
    final void shareToWeixin() {
        String WX_APPID = "YOUR_WX_APP_ID";
        IWXAPI api = WXAPIFactory.createWXAPI(this, WX_APPID, true);
        api.registerApp(WX_APPID);
        if (!api.isWXAppInstalled() || !api.isWXAppSupportAPI()) {
            Toast.makeText(this, "未安装微信客户端", Toast.LENGTH_SHORT).show();
        }

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = Constant.ShARE_WEBUrl + id;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = titleStr;
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.icon);
        msg.thumbData = Bitmap2Bytes(bmp);// 设置缩略图

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("text");
        req.message = msg;
        // WXSceneTimeline sends the post to the timeline rather than to a chat.
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }

    /**
     * Loads the article HTML as UTF-8 text with no base URL and no history URL. The title is kept
     * in titleStr for later shares.
     */
    final void show(GetNewsDetailsData data) {
        String content = data.getContent();
        titleStr = data.getTitle();
		webview.loadDataWithBaseURL(null, content,
                "text/html", "UTF-8", null);
        titleTxv.setText(titleStr);

        // The time view is updated only when the server supplies a creation time.
        if (data.getCreate_time() != null)
            timeTxv.setText(data.getCreate_time());
    }

    /**
     * 自定义dialog
     *
     * @param context
     */
    private void showDialog_Layout(Context context) {

        final Dialog dialog = new Dialog(context, R.style.dialog);

        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_layout, null);
        LinearLayout addlayout = (LinearLayout) dialogView.findViewById(R.id.dialog_text_layout);
        addlayout.setVisibility(View.GONE);
        LinearLayout share = (LinearLayout) dialogView.findViewById(R.id.dialog_share_layout);
        share.setVisibility(View.VISIBLE);
        ImageView img_xinlang = (ImageView) dialogView.findViewById(R.id.img_xinlang);
        ImageView img_weixin = (ImageView) dialogView.findViewById(R.id.img_weixin);
        ImageView img_cancle = (ImageView) dialogView.findViewById(R.id.img_cancel);
        Button btn = (Button) dialogView.findViewById(R.id.dialog_cancel);

        dialog.setContentView(dialogView);
        // Lets a tap outside the dialog close it without sharing.
        dialog.setCanceledOnTouchOutside(true);//点击边界外围空间可消失
        dialog.show();

        img_xinlang.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                shareToXinLang();
            }
        });

        img_weixin.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                shareToWeixin();
            }
        });

        img_cancle.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Builds the popup on first use, then toggles it. Opening it shifts the popup 50 pixels left
     * and 28 pixels up from the anchor's bottom-left corner, overlapping the anchor slightly.
     */
    final void showPopMenu(View v) {
        if (pop == null) {
            initPopMenu();
        }

        if (pop.isShowing()) {
            pop.dismiss();
        } else {
            int offsetX = -50;
            int offsetY = -28;
            pop.showAsDropDown(v, offsetX, offsetY);
        }
    }

    /**
     * Hides the three panels and then shows the given one. Passing any other view would leave all
     * three panels hidden.
     */
    final void showView(View view) {
        scrollview.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        failView.setVisibility(View.GONE);
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Opens the reply list for this news id; the "news" index extra marks the kind of item the
     * replies belong to.
     */
    final void toReply() {
        Intent intent = new Intent(this, ReplyActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("index", "news");
        startActivity(intent);
    }

    /**
     * 将Bitmap压缩为PNG格式的字节数组
     *
     * @param bm
     * @return
     */
    public byte[] Bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the web view's child views when the activity is destroyed.
        webview.removeAllViews();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mWeiboShareAPI.handleWeiboResponse(intent, this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the web view's processing along with the activity; onResume resumes it.
        webview.onPause();
    }

    @Override
    public void onResponse(BaseResponse baseResp) {
        switch (baseResp.errCode) {
            case WBConstants.ErrorCode.ERR_OK:
                Toast.makeText(NewsDetailsActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
                break;
            case WBConstants.ErrorCode.ERR_CANCEL:
                Toast.makeText(NewsDetailsActivity.this, "取消分享", Toast.LENGTH_SHORT).show();
                break;
            case WBConstants.ErrorCode.ERR_FAIL:
                Toast.makeText(NewsDetailsActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        webview.onResume();
    }

    /**
     * 第三方应用发送请求消息到微博，唤起微博分享界面。
     */
    public void shareToXinLang() {
        if (mWeiboShareAPI.isWeiboAppSupportAPI()) {
            WeiboMultiMessage weiboMessage = new WeiboMultiMessage();

            TextObject textObject = getTextObj();

            WebpageObject webpageObject = getWebpageObj();

            weiboMessage.textObject = textObject;
            weiboMessage.mediaObject = webpageObject;

            SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
            request.transaction = String.valueOf(System.currentTimeMillis());
            request.multiMessage = weiboMessage;

            mWeiboShareAPI.sendRequest(this, request);
        } else {
            Toast.makeText(this, "没有下载安装新浪微薄客户端，请安装", Toast.LENGTH_SHORT).show();
        }
    }
}
