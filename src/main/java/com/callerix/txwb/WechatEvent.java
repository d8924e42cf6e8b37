/*
 * Event that carries either a login request or, through the ShareBean constructor, a share with
 * its content; act says which one.
 */
package com.callerix.txwb;

public class WechatEvent implements EventBusUtils.IEvent {
    public static final int ACT_LOGIN = 0;//登陆
    public static final int ACT_SHARE = 1;//分享

    public int act = ACT_LOGIN;

    public ShareBean share; //微信分享内容

    public WechatEvent(int _act) {
        act = _act;
    }

    public WechatEvent(ShareBean bean) {
        act = ACT_SHARE;
        share = bean;
    }
}
