/*
 * Hosts the portal site in a JavaScript-enabled web view and links it to native features. onCreate
 * wires the page bridge, downloads, pull-to-refresh and the menu, registers for bus events and
 * loads the home page. WechatEvent posts are handled on the main thread, and results go back to
 * the page by loading javascript: URLs. A privacy dialog is shown until agreement is stored in
 * UserDefaults, and back presses reshow it while it is pending.
 */
package com.callerix.txwb.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.baidu.utility.UserDefaults;
import com.callerix.txwb.EventBusUtils;
import com.callerix.txwb.JavascriptController;
import com.callerix.txwb.R;
import com.callerix.txwb.WechatEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class MainActivity extends ThirdPartyLoginActivity implements MenuView.OnMenuItemClickListener {

    private static final String HOME_URL = "https://bbs.portal.example/";
    private static final String KEY_PRIVACY_AGREED = "privacyAgreed";
    private static final int REQUEST_SCAN = 1;

    /**
     * True while the privacy dialog is on screen; onBackPressed reads it so it does not reshow a
     * dialog that is already shown.
     */
    public boolean isShowAlertIng = false;
    public WebView4Scroll mWebView;
    private SwipeRefreshLayout mRefreshLayout;
    // Kept while the user has not agreed, so that back can show it again.
    private AlertDialog mPrivacyDialog;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mRefreshLayout = findViewById(R.id.refresh);
        mWebView = findViewById(R.id.webview);
        mWebView.setSwipeRefreshLayout(mRefreshLayout);
        ((MenuView) findViewById(R.id.menu)).setOnMenuItemClickListener(this);

        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.addJavascriptInterface(new JavascriptController(this), "jsbridge");
        mWebView.setDownloadListener(new MyWebViewDownLoadListener(this));
        // A WebViewClient keeps the links inside the web view.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                mRefreshLayout.setRefreshing(false);
            }
        });
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mWebView.reload();
            }
        });
        // Must stay paired with the unregister in onDestroy, or the bus keeps a reference to the
        // finished activity.
        EventBusUtils.register(this);
        mWebView.loadUrl(HOME_URL);

        // A missing key reads as false, so a first launch shows the dialog, and once agreed, later
        // launches skip it.
        if (!UserDefaults.sharedInstance().booleanForKey(KEY_PRIVACY_AGREED, false)) {
            showPrivacyDialog();
        }
    }

    private void showPrivacyDialog() {
        SpannableString message = new SpannableString("欢迎使用！请阅读并同意《隐私政策》和《用户协议》。");
        // Not cancelable, so back and touches outside cannot dismiss it.
        mPrivacyDialog = new AlertDialog.Builder(this).setTitle("隐私政策").setMessage(message).setCancelable(false)
                .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Agreement is saved and the kept dialog is dropped, so onBackPressed
                        // stops reshowing it and later launches skip it.
                        UserDefaults.sharedInstance().setBooleanForKey(true, KEY_PRIVACY_AGREED);
                        isShowAlertIng = false;
                        mPrivacyDialog = null;
                    }
                })
                .setNegativeButton("不同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).create();
        PrivacyClick privacyClick = new PrivacyClick();
        privacyClick.activity = this;
        privacyClick.alertDialog = mPrivacyDialog;
        UserAgreementClick agreementClick = new UserAgreementClick();
        agreementClick.activity = this;
        agreementClick.alertDialog = mPrivacyDialog;
        // The offsets index the message text: 11 to 17 covers the first bracketed title
        // (characters 11 to 16) and 18 to 24 covers the second (18 to 23), so any change to the
        // wording needs new offsets.
        message.setSpan(privacyClick, 11, 17, 0);
        message.setSpan(agreementClick, 18, 24, 0);
        mPrivacyDialog.show();
        ((TextView) mPrivacyDialog.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
        isShowAlertIng = true;
    }

    @Override
    public void onBackPressed() {
        // A dialog that is still held but not showing means the user left it without agreeing, so
        // back reshows it before any navigation; otherwise back walks the web history first and
        // then leaves.
        if (mPrivacyDialog != null && !isShowAlertIng) {
            mPrivacyDialog.show();
            isShowAlertIng = true;
        } else if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWechatEvent(WechatEvent event) {
        if (event.act == WechatEvent.ACT_SHARE) {
            share(event.share);
        } else {
            wechatLogin();
        }
    }

    @Override
    protected void onLoginComplete(String openId, String name, String icon) {
        // JSONObject.quote turns each value into a quoted, escaped JavaScript string, so o1, Ann
        // and a.png give javascript:wechatLoginCallback("o1","Ann","a.png").
        mWebView.loadUrl("javascript:wechatLoginCallback(" + JSONObject.quote(openId) + ","
                + JSONObject.quote(name) + "," + JSONObject.quote(icon) + ")");
    }

    @Override
    public void onScanClick(View v) {
        startActivityForResult(new Intent("com.google.zxing.client.android.SCAN"), REQUEST_SCAN);
    }

    @Override
    public void onCallClick(View v) {
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getString(R.string.service_phone))));
    }

    @Override
    public void onFeedbackClick(View v) {
        mWebView.loadUrl(HOME_URL + "feedback.html");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SCAN && resultCode == RESULT_OK) {
            // The scanned text is loaded as a URL, and the RESULT_OK check ignores cancelled
            // scans.
            mWebView.loadUrl(data.getStringExtra("SCAN_RESULT"));
        }
    }

    @Override
    protected void onDestroy() {
        EventBusUtils.unregister(this);
        super.onDestroy();
    }
}
