/*
 * Loads one parent-course article and shows it, and lets the user reply to it or share it.
 * initParameter reads the article id and the selected identity's name. initView then binds the
 * views, builds a WebView and calls getContent, which switches between the loading, fail and
 * content views through showView and hands a successful result to show(). Users without a tourist
 * record get the reply bar and a reply item in the popup menu. The share dialog posts either to
 * Weibo as a text plus webpage message or to the WeChat timeline. Weibo results come back through
 * handleWeiboResponse into onResponse. Both share paths build their link from id and take their
 * title from titleStr.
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
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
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
import com.selvovan.smallblackboard.net.bean.request.ParentsCourseDetailSendData;
import com.selvovan.smallblackboard.net.bean.response.BaseNetBean;
import com.selvovan.smallblackboard.net.bean.response.ParentsCourseDetailBean;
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
 * 父母课堂详情页
 */
public class ParentDetailActivtity extends BaseActivity implements IWeiboHandler.Response{

	/**
	 * Container that receives the WebView built by getWebview; show() inserts the WebView here at
	 * runtime, since it is not declared in the layout.
	 */
	private LinearLayout webviewLayout;
	
	private WebView webview;	
	private TextView titleTxv ;
	private TextView timeTxv ;
	ScrollView scrollview;
	private View loadingView;
	View failView;
	
	private TextView back;
	EditText inputEdt;
	PopupWindow pop;
	
	private TextView title_name;
	private ImageView more_share;
	private RelativeLayout rlBottomBar;
	
	/**
	 * Stays empty when no identity is selected in the local database, and is sent as the reply
	 * author name.
	 */
	private String myName = "";
	
	/**
	 * Read from the "id" intent extra; it drives the content request, the reply, the share links
	 * and the extra passed to ReplyActivity.
	 */
	private String id;
	
	/**
	 * Set only by show(), so a share made before the first successful load carries an empty title.
	 */
	public String titleStr = "";

	// 微博分享接口
	private IWeiboShareAPI mWeiboShareAPI;

	/**
	 * 唯一标识一个请求。
	 */
	private String buildTransaction(final String type) {
		// The current millisecond time is appended to the type, e.g. "text" at 1000 gives
		// "text1000", and a null type gives just "1000".
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}

	/**
	 * 获取课堂文章内容详细信息
	 * @param id 课堂文章编号
	 */
	private void getContent(String id) {
		// When offline, the fail view is shown and no request is sent; the refresh button calls
		// this method again to retry.
		if(!NetUtil.isNetworkAvailable(ParentDetailActivtity.this)){
			Toast.makeText(ParentDetailActivtity.this, "当前网络不可用，请检查网络设置", Toast.LENGTH_SHORT).show();
			showView(failView);
			return ;
		}
		// The loading view replaces the content view while the request is pending.
		showView(loadingView);
		ParentsCourseDetailSendData parentsCourseDetailSendData = new ParentsCourseDetailSendData();
		parentsCourseDetailSendData.id = id ;
		BaseNetEntity baseNetEntity = new BaseNetEntity() ;
		baseNetEntity.sendPostJson(new AsyncHttpResponseCallback<ParentsCourseDetailBean>(ParentsCourseDetailBean.class) {
			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				showView(failView);
				Toast.makeText(ParentDetailActivtity.this, "请求失败", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(ParentsCourseDetailBean courseBean) {
				// The content view is shown even when the bean is null, which leaves the title,
				// time and web content blank.
				showView(scrollview);
				if (courseBean != null) {
					show(courseBean);
				}
			}
		}, parentsCourseDetailSendData, Url.SERVER_ADDRESS) ;
		
	}

	/**
	 * 创建文本消息对象。
	 * 
	 * @return 文本消息对象。
	 */
	private TextObject getTextObj() {
		TextObject textObject = new TextObject();
		// The share link is the article id appended to Constant.ShARE_Parent_WEBUrl, the same link
		// that the webpage object and the WeChat share use.
		textObject.actionUrl = Constant.ShARE_Parent_WEBUrl + id ;
		textObject.text = titleStr;
		return textObject;
	}
	
	/**
	 * 创建网页消息对象。
	 * 
	 * @return 网页消息对象。
	 */
	private WebpageObject getWebpageObj() {
		WebpageObject mediaObject = new WebpageObject();
		// A fresh GUID is generated on every call, so each share message gets its own identifier.
		mediaObject.identify = Utility.generateGUID();
		mediaObject.title = titleStr;
		mediaObject.description = "小黑板：关注孩子成长";
		// The logo resource is decoded on every call to serve as the share thumbnail.
		mediaObject.setThumbImage(BitmapFactory.decodeResource(getResources(), R.drawable.xhb_logo));
		mediaObject.actionUrl = Constant.ShARE_Parent_WEBUrl + id;
		mediaObject.defaultText = "小黑板";
		return mediaObject;
	}

	/**
	 * 初始化PopMenu
	 */
	private void initPopMenu() {
		//实例化一个PopupWindow
		View contentView = LayoutInflater.from(this).inflate(R.layout.pop_menu, null);
		LinearLayout replyLayout = (LinearLayout) contentView.findViewById(R.id.reply_weibo);
		LinearLayout shareLayout = (LinearLayout) contentView.findViewById(R.id.share_weibo);
		LinearLayout itemLayout = (LinearLayout) contentView.findViewById(R.id.itemLayout);
		// A null tourist record shows the reply entry; otherwise the entry is hidden and the item
		// container is set to a fixed height of 88 so the popup shrinks to the share row.
		if (DemoApplication.getInstance().getTourist() == null) {
			replyLayout.setVisibility(View.VISIBLE);
		} else {
			replyLayout.setVisibility(View.GONE);
			itemLayout.getLayoutParams().height = 88;
		}
		// Both items route to this activity's onClick, which handles the reply_weibo and
		// share_weibo cases.
		replyLayout.setOnClickListener(this);
		shareLayout.setOnClickListener(this);
		//第一个参数是要设置内容的View，第二个参数是PopupWindow的宽度，此处用LayoutParams.WRAP_CONTENT（不断适应其内容的最小宽度），第三个参数和第二个参数相同
		pop = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,false);
		// 设置一个透明的背景，不然无法实现点击弹框外，弹框消失
		pop.setBackgroundDrawable(new BitmapDrawable());
		// Together with the background drawable set above, this lets a tap outside the popup
		// dismiss it.
		pop.setOutsideTouchable(true);
		pop.setFocusable(true);
		pop.setTouchable(true);
		// The content view must be focusable in touch mode to receive key events while the popup
		// has focus; a Menu key press then toggles the popup.
		contentView.setFocusableInTouchMode(true);
		contentView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				
				 if ((keyCode == KeyEvent.KEYCODE_MENU)&&(event.getAction() == KeyEvent.ACTION_DOWN)){
	                 // 处理popWindow 显示内容
	                 if(pop!=null && pop.isShowing()){
	                	 pop.dismiss() ;
	                 }else {
	                	 View anchorView=findViewById(R.id.more);
	                	 showPopMenu(anchorView);
	                 }
	             }
				// Returning false leaves every key event unconsumed, so keys other than Menu keep
				// their default handling.
				return false;
			}
		});
	}
	
	/**
	 * 发布课堂评论
	 */
	private void reply(){
		// Trimming makes whitespace-only input count as empty.
		final String msgCon = inputEdt.getText().toString().trim();
		if (msgCon == null || msgCon.equals("")) {
			Toast.makeText(this, "您还没有输入任何内容", Toast.LENGTH_SHORT).show();
			return;
		}
		MyReplySendData myReplySendData = new MyReplySendData();
		myReplySendData.id = id;
		myReplySendData.name = myName;
		myReplySendData.cid = null;
		myReplySendData.msg = msgCon;
		myReplySendData.section = "1";
		BaseNetEntity baseNetEntity = new BaseNetEntity() ;
		baseNetEntity.sendPostJson(new AsyncHttpResponseCallback<BaseNetBean>(BaseNetBean.class) {
			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				Toast.makeText(ParentDetailActivtity.this, "请求失败", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(BaseNetBean baseNetBean) {
				if (baseNetBean != null) {
					// Only status "0" counts as success; any other status shows nothing and keeps
					// the typed text.
					if(baseNetBean.getStatus().equals("0")){
						Toast.makeText(ParentDetailActivtity.this, "回复成功", Toast.LENGTH_SHORT).show();
						inputEdt.setText("");
						// The keyboard is hidden before ReplyActivity opens, so the reply list is
						// shown without it.
						InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(inputEdt.getWindowToken(), 0);
						toReply() ;
					}
				}
			}
		}, myReplySendData, Url.SERVER_ADDRESS) ;
	}
	
	/**
	 * 分享到微信
	 */
	final void shareToWeixin(){
		// 通过WXAPIFactory工厂，获取IWXAPI的实例
		IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
		// 将应用的appId注册到微信
		api.registerApp("YOUR_WX_APP_ID");
		
		// Shows a hint when the WeChat client is missing or does not support the API.
		if (!(api.isWXAppInstalled() && api.isWXAppSupportAPI())) {
			Toast.makeText(this, "未安装微信客户端", Toast.LENGTH_SHORT).show();
		}
		
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = Constant.ShARE_Parent_WEBUrl + id;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = titleStr ;
		
		// The logo is converted to PNG bytes by Bitmap2Bytes for the message thumbnail.
		Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.xhb_logo);
		msg.thumbData = Bitmap2Bytes(bmp);
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("text");
		req.message = msg;
		// The timeline scene posts the link to the user's timeline rather than to a single chat.
		req.scene = SendMessageToWX.Req.WXSceneTimeline ;
		api.sendReq(req);			
		
	}
	
    final void show(ParentsCourseDetailBean courseBean){
    	String content = courseBean.getContent() ;
		titleStr = courseBean.getTitle() ;
		String time = courseBean.getTime() ;
				
		// The HTML string is loaded with no base URL, as UTF-8.
		webview.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);

		titleTxv.setText(titleStr);	
		timeTxv.setText(time);
				
		// The WebView is attached to the container only here, after its content has been loaded.
		webviewLayout.addView(webview);
		
    }

    /**
     * 分享对话框
     * @param context
     */
    private void showDialog_Layout(Context context) {
		// The dialog hides the click_share section and shows layout_share, so only the share
		// targets, cancel and the button appear.
		final Dialog dialog = new Dialog(context, R.style.Dialog);
		LayoutInflater inflater = LayoutInflater.from(this);
		View dialogView = inflater.inflate(R.layout.layout_share_dialog, null);
		LinearLayout click_share = (LinearLayout) dialogView.findViewById(R.id.click_share);
		click_share.setVisibility(View.GONE) ;
		LinearLayout layout_share = (LinearLayout) dialogView.findViewById(R.id.layout_share);
		layout_share.setVisibility(View.VISIBLE) ;
		ImageView sina_image = (ImageView) dialogView.findViewById(R.id.sina_image);
		ImageView weixin_image = (ImageView) dialogView.findViewById(R.id.weixin_image);
		ImageView cancel_image = (ImageView) dialogView.findViewById(R.id.cancel_image);
		Button click_button = (Button) dialogView.findViewById(R.id.click_button);
		dialog.setContentView(dialogView);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		sina_image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each target dismisses the dialog first and then starts its share.
				dialog.dismiss();
				shareToXinLang();
			}
		});
		weixin_image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				shareToWeixin() ;
			}
		});
		cancel_image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		click_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	/**
	 * 弹出Popup菜单
	 */
	final void showPopMenu(View anchorView){
		// The popup is built lazily on its first use, whether that comes from a click or from the
		// Menu key.
		if(pop==null){
			initPopMenu();
		}
		//先判断PopupWindow是否正在显示，防止重复点击按钮出现重影问题
		if(pop.isShowing()){
			pop.dismiss();
		}else{
			// The offsets of -50 and -28 shift the popup left and up from the anchor's bottom-left
			// corner.
			pop.showAsDropDown(anchorView,-50,-28);
		}
	}
	
	
	final void showView(View v){
		// All three state views are hidden first; when v is one of them, exactly one of the three
		// ends up visible.
		scrollview.setVisibility(View.GONE);	
		loadingView.setVisibility(View.GONE);	
		failView.setVisibility(View.GONE);	
		v.setVisibility(View.VISIBLE);
	}
	
	/** 发布课堂回复信息 */
	final void toReply(){
		// ReplyActivity receives the article id plus index "parent" to tell it which section the
		// reply list belongs to.
		Intent intent = new Intent(this, ReplyActivity.class) ;
		intent.putExtra("id", id) ;
		intent.putExtra("index", "parent") ;
		startActivity(intent);
	}
	

    /**
     * 将bitmap转成byte[]，用于分享到微信使用
     * @param bmp
     * @return
     */
    public byte[] Bitmap2Bytes(Bitmap bmp){
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The quality argument of 100 has no effect for PNG, which Android compresses losslessly.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }
    
    /**
     * @func    获得WebView对象
     * @return
     */
    public WebView getWebview(){
    	// A new WebView is built on each call; full width with wrap-content height lets it grow to
    	// its content inside the outer ScrollView.
    	WebView webview = new WebView(this) ;
    	webview.setLayoutParams(
    			new LinearLayout.LayoutParams(
    					ViewGroup.LayoutParams.MATCH_PARENT, 
    					ViewGroup.LayoutParams.WRAP_CONTENT));
    	webview.setBackgroundColor(getResources().getColor(R.color.WindowsBackground));
    	// Scrollbars are off because the surrounding ScrollView does the scrolling.
    	webview.setVerticalScrollBarEnabled(false);
    	webview.setHorizontalScrollBarEnabled(false);
    	
    	WebSettings settings = webview.getSettings();
		// Single-column layout fits the article to the screen width, and JavaScript is enabled for
		// the loaded HTML.
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    	settings.setJavaScriptEnabled(true);
		// 允许javascript自动打开窗口
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
    	
    	
    	return webview ;
    }
    

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.back_to:
			this.finish();
			break;
		// After sending, the commit button is disabled for 1000 ms to block repeat submissions; it
		// is re-enabled on that timer whether or not the request has finished.
		case R.id.rl_Commit:
			reply();
			findViewById(R.id.rl_Commit).setClickable(false);
			findViewById(R.id.rl_Commit).setEnabled(false);
			// 一秒后恢复提交按钮，防止重复提交
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                	findViewById(R.id.rl_Commit).setClickable(true);
        			findViewById(R.id.rl_Commit).setEnabled(true);
                }
            }, 1000);
			break;
		case R.id.share_weibo:
			
			// The share dialog opens, and showPopMenu then finds the popup showing and dismisses
			// it.
			showDialog_Layout(this);
			showPopMenu(v);
			break;
		case R.id.more:
			showPopMenu(v);
			break ;
		case R.id.reply_weibo:
			// Opens the reply list, and showPopMenu then dismisses the popup that was showing.
			toReply() ;
			showPopMenu(v);
			break;
		case R.id.refresh:
			// Requests the article again, for example after a failed load.
			getContent(id) ;
			break ;
        default:
            break;
    }
		
	}
	
	@Override
	public void initParameter() {
		// The id may be null when the extra is missing; initView then skips loading the article
		// and setting up Weibo.
		id = getIntent().getStringExtra("id");
		RoleListDao roleListDao = DaoManagerFactory.getDaoManager().getDataHelper(RoleListDao.class, RoleListDBBean.class);
		// The name of the selected identity, if any, becomes the reply author.
		RoleListDBBean seletIdentity = roleListDao.getSelectIdentity();
		if (seletIdentity != null) {
			myName = seletIdentity.getName();
		}
	}
	
	@Override
	public void initView() {
		setContentView(R.layout.activity_parentdetail);
		back = (TextView) findViewById(R.id.back_to);// 关闭
		back.setOnClickListener(this);
		title_name = (TextView) findViewById(R.id.title_name);//标题
		title_name.setText("父母课堂");
		more_share = (ImageView) findViewById(R.id.more);// 更多
		more_share.setVisibility(View.VISIBLE);
		more_share.setOnClickListener(this);
		
		titleTxv = (TextView) findViewById(R.id.tv_CnTitle);		
		timeTxv = (TextView) findViewById(R.id.tv_CourseTime);
		rlBottomBar = (RelativeLayout) findViewById(R.id.rl_BottomBar);
		// A tourist record hides the bottom reply bar, matching the hidden reply item in the
		// popup.
		if (DemoApplication.getInstance().getTourist() == null) {
			rlBottomBar.setVisibility(View.VISIBLE);
		} else {
			rlBottomBar.setVisibility(View.GONE);
		}
		findViewById(R.id.rl_Commit).setOnClickListener(this);
		inputEdt = (EditText) findViewById(R.id.reply_word);
		
		webviewLayout = (LinearLayout)findViewById(R.id.ll_webview);
		webview = getWebview() ;
		scrollview = (ScrollView)findViewById(R.id.common_scrollview);	
		loadingView = findViewById(R.id.loading_fail_tip);
		failView = findViewById(R.id.loading_fail);

		// The content view is visible at first; getContent then switches to loading or fail.
		showView(scrollview) ;
		findViewById(R.id.refresh).setOnClickListener(this);
		
		// With no id, neither the content request nor the Weibo API setup runs.
		if (id == null || id.equals("")) {
			return;
		}
		getContent(id) ;
		
		// 创建微博分享接口实例
		mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");

		mWeiboShareAPI.registerApp();

		mWeiboShareAPI.handleWeiboResponse(getIntent(), this);
	}
	
	@Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The Weibo client returns share results as a new intent to this activity.
        mWeiboShareAPI.handleWeiboResponse(intent, this);
    }

	@Override
	public void onResponse(BaseResponse baseResp) {
		// Result codes other than these three show nothing.
		switch (baseResp.errCode) {
        case WBConstants.ErrorCode.ERR_OK:
            Toast.makeText(this, "分享成功", Toast.LENGTH_SHORT).show();
			break;

        case WBConstants.ErrorCode.ERR_CANCEL:
            Toast.makeText(this, "取消分享", Toast.LENGTH_SHORT).show();
			break;

        case WBConstants.ErrorCode.ERR_FAIL:
            Toast.makeText(this, "分享失败", Toast.LENGTH_SHORT).show();
			break;
        }
	}

	public void shareToXinLang() {
		// 检查 SDK 是否支持微博客户端集成分享功能，不支持的话直接弹出提示，提示用户安装微博客户端
        if (mWeiboShareAPI.isWeiboAppSupportAPI()) {
            WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
            weiboMessage.textObject = getTextObj();
            weiboMessage.mediaObject = getWebpageObj();
            SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
            // The current millisecond time serves as the request transaction id.
            request.transaction = String.valueOf(System.currentTimeMillis());
            request.multiMessage = weiboMessage;
            mWeiboShareAPI.sendRequest(this, request);

        } else {
            Toast.makeText(this, "没有下载安装新浪微薄客户端，请安装", Toast.LENGTH_SHORT).show();
        }
	}
}
