// Stand-in for the share SDK's WeChat platform, a sign-in service that is not served. This
// machine has no WeChat client, so sign-in fails, unless a test sets a signed-in account.
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

public class Wechat {

    /** Set by tests only: the signed-in user's openid, nickname and headimgurl. */
    public static HashMap<String, Object> account;

    private PlatformActionListener listener;

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * Ignores user, which ShareSDK uses to pick the account.
     */
    public void showUser(String user) {
        if (account == null) {
            listener.onError(new Throwable("WeChat client is not installed"));
        } else {
            listener.onComplete(account);
        }
    }
}
