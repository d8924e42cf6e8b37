/*
 * Exposes methods callable from a WebView's JavaScript. WeChat login and share calls become events
 * posted through EventBusUtils, and page HTML passed to showSource is logged.
 */
package com.callerix.txwb;

import android.content.Context;
import android.util.Log;
import android.webkit.JavascriptInterface;

public class JavascriptController {

    private Context mContext;

    public JavascriptController(Context context) {
        this.mContext=context;
    }

    @JavascriptInterface
    public void wechatLogin() {
        Log.d("jsbridge", "wechatLogin!!!!");
        // Posts a WechatEvent built from 0, while the share path builds one from a ShareBean.
        EventBusUtils.post(new WechatEvent(0));
    }

    @JavascriptInterface
    public void wechatShare(String title,String content,String url,String imgUrl) {
        Log.d("jsbridge", "wechatShare!!!! title:" + title+" content:"+content+" url:"+url+" imgUrl:"+imgUrl);
        EventBusUtils.post(new WechatEvent(new ShareBean(title,content,url,imgUrl)));
    }

    @JavascriptInterface
    public void showSource(String html) {
        Log.d("HTML", html);
    }
}
