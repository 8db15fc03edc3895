/*
 * Shows a web shop page in a WebView and passes the signed-in user's details to its JavaScript.
 * onCreate loads the url from the intent extras with an extended user agent and exposes a
 * YouzanJsBridge as androidJS. When a page finishes loading, myWebClient marks the web side ready.
 * The first time only, it also calls loginUser, which gathers profile fields and posts them to the
 * page through parseDataToJs. Every link is intercepted: payment links go to the Youzan helper and
 * all others load in this WebView.
 */
package com.solrivex.zefit.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.avos.avoscloud.AVUser;
import com.solrivex.zefit.R;
import com.solrivex.zefit.util.Logic;
import com.solrivex.zefit.util.ZefitUtil;
import com.youzan.sdk.YouzanJsBridge;
import com.youzan.sdk.YouzanJsHandler;
import com.youzan.sdk.YouzanJsHelper;
import com.youzan.sdk.YouzanShareData;

public class ShopActivity extends BaseActivity implements YouzanJsHandler {
	private WebView webView;
	private TextView titleView;
	// 标识登录
	boolean logined;
	private static final String APP_YOUZAN_UA = "solrivex";
	private static final String APP_VERSION = "1.0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		View back = findViewById(R.id.back);
		if (back != null)
			back.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					ShopActivity.this.finish();
				}
			});
		// 通过findViewById可以获取到WebView组件
		webView = (WebView) findViewById(R.id.webview);
		titleView = (TextView) findViewById(R.id.title);
		Intent intent = getIntent();
		String url = intent.getStringExtra("url");
		String title = intent.getStringExtra("title");
		// 为WebView设置 WebViewClient 而不是标准的系统浏览器 WebViewClient. 这样就可以使我们利用WebView
		// 完全控制打开链接的方式.
		webView.setWebViewClient(new myWebClient());
		// 设置可以运行JavaScript
		webView.getSettings().setJavaScriptEnabled(true);
		// The app token and version are added to the stock agent, giving "<default agent> solrivex
		// 1.0".
		String youzanUA = webView.getSettings().getUserAgentString() + " "
				+ APP_YOUZAN_UA + " " + APP_VERSION;
		webView.getSettings().setUserAgentString(youzanUA);
		YouzanJsBridge youzanJsBridge = new YouzanJsBridge(this);
		webView.addJavascriptInterface(youzanJsBridge, "androidJS");
		// Without a url extra nothing is loaded, so onPageFinished never runs and no user info is
		// sent.
		if (url != null){
			webView.loadUrl(url);
		}
		// The header always shows R.string.buy; the title extra read above is not applied.
		titleView.setText(R.string.buy);
	}

	void loginUser() {	
		// Reads from the current AVUser and from the main profile held by Logic. Both userName and
		// nickName take the profile's "nickName" field.
		String userId = AVUser.getCurrentUser().getObjectId();
		String userName = Logic.getDefault().getMainUserProfile().getString("nickName");
		String nickName = Logic.getDefault().getMainUserProfile().getString("nickName");
		String telephone = AVUser.getCurrentUser().getMobilePhoneNumber();
		int gender = Logic.getDefault().getMainUserProfile().getInt("gender");
		// Profile gender 1 is passed as 1, and every other value, including 0, becomes 2.
		gender = gender == 1 ? 1 : 2;
		String base64EncodedAvatar = ZefitUtil.getUserProfileAvatar(Logic.getDefault().getMainUserProfile());
		parseDataToJs(userId, nickName, userName, gender, telephone, base64EncodedAvatar);
		logined = true;
	}

	private void parseDataToJs(final String userId, final String nickName,
			final String userName, final int gender, final String telephone,
			final String base64EncodedAvatar) {
		// Posting moves the JavaScript call onto the WebView's UI thread queue, so it runs after
		// the current callback returns.
		webView.post(new Runnable() {
			@Override
			public void run() {
				YouzanJsHelper.passUserInfoToJs(webView, userId, nickName,
						userName, gender, telephone, base64EncodedAvatar);
			}
		});
	}
	@Override
	public void onGetShareData(YouzanShareData youzanShareData) {
		
	}

	@Override
	public void onCheckUserInfo() {
	}

	@Override
	public void onWebReady() {
		
	}

	// 新建WebViewClient类，用于WebView打开起始url以外的超链接。
	public class myWebClient extends WebViewClient {

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			YouzanJsHelper.setWebReady(view);
			if (!logined) {				
				loginUser();
			}
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			/**
			 * 拦截url交给 handlerWapWeixinPay 调起微信支付，不是支付链接时在本WebView中加载
			 */
			if (!YouzanJsHelper.handlerWapWeixinPay(ShopActivity.this, url)) {
				view.loadUrl(url);
			}
			// Returning true in every case means the WebView never follows a link on its own,
			// which is why non-payment urls are loaded here explicitly.
			return true;
		}
	}

}
