/*
 * Base activity that runs a WeChat login through ShareSDK and opens the one-key share panel for a
 * ShareBean. Login results come back through a PlatformActionListener, are packed into Messages
 * and handled by mHandler. The handler shows a toast on cancel or error. On success it passes the
 * open id, nickname and avatar URL to the subclass's onLoginComplete.
 */
package com.callerix.txwb.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.friends.Wechat;

import com.callerix.txwb.R;
import com.callerix.txwb.ShareBean;

import java.util.HashMap;

public abstract class ThirdPartyLoginActivity extends Activity{

    private static final int MSG_AUTH_CANCEL = 2;
    private static final int MSG_AUTH_ERROR = 3;
    private static final int MSG_AUTH_COMPLETE = 1;

    public void wechatLogin(){
        Wechat wechat = new Wechat();
        wechat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(HashMap<String, Object> user) {
                // Callback fields are copied into the message's Bundle under the keys that
                // handleMessage reads back, so openid becomes openId and headimgurl becomes pic.
                Message msg = mHandler.obtainMessage(MSG_AUTH_COMPLETE);
                msg.getData().putString("openId", (String) user.get("openid"));
                msg.getData().putString("name", (String) user.get("nickname"));
                msg.getData().putString("pic", (String) user.get("headimgurl"));
                msg.sendToTarget();
            }

            @Override
            public void onError(Throwable t) {
                Message msg = mHandler.obtainMessage(MSG_AUTH_ERROR);
                msg.getData().putString("content", t.getMessage());
                msg.sendToTarget();
            }

            @Override
            public void onCancel() {
                mHandler.sendEmptyMessage(MSG_AUTH_CANCEL);
            }
        });
        // Starts the request; results arrive only through the listener set above, not from this
        // call.
        wechat.showUser(null);
    }

    public void share(ShareBean content) {
        final OnekeyShare oks = new OnekeyShare();

        // title标题，微信、QQ和QQ空间等平台使用
        oks.setTitle(content.title);
        // text是分享文本，所有平台都需要这个字段
        oks.setText(content.content);

        // The image is set only for a non-empty imageURL, so both null and "" leave the share
        // without an image URL.
        if(!TextUtils.isEmpty(content.imageURL))
        {
            // imageUrl是图片url网络地址，QQ好友不支持Bitmap类型；其他平台微信、微信朋友圈、微信收藏不支持本地图片路径
            oks.setImageUrl(content.imageURL);
        }

        // url仅在微信（包括好友和朋友圈）中使用
        oks.setUrl(content.url);
        // site是分享此内容的网站名称，仅在QQ空间使用
        oks.setSite(getString(R.string.app_name));
        // siteUrl是分享此内容的网站地址，仅在QQ空间使用
        oks.setSiteUrl(content.url);
        // The same url also serves as the title link, so one ShareBean field feeds three setters.
        oks.setTitleUrl(content.url);
        // 启动分享GUI
        oks.show(this);
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_AUTH_CANCEL: {
                    Toast.makeText(ThirdPartyLoginActivity.this,"登录取消", Toast.LENGTH_SHORT).show();
                }
                break;
                case MSG_AUTH_ERROR:{
                    Bundle b = msg.getData();
                    String content = b.getString("content");
                    Toast.makeText(ThirdPartyLoginActivity.this, content, Toast.LENGTH_SHORT).show();
                }
                break;
                case MSG_AUTH_COMPLETE: {
                    Log.d("asuka","onComplete");
                    Bundle b = msg.getData();
                    String openId = b.getString("openId");
                    String name = b.getString("name");
                    String icon = b.getString("pic");
                    onLoginComplete(openId, name, icon);
                }
                break;
            }
        }
    };

    /**
     * Receives the values read from the Bundle; any of them is null when the matching key was
     * missing from the platform's user map.
     */
    protected abstract void onLoginComplete(String openId, String name, String icon);
}
