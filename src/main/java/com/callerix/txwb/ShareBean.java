/*
 * Plain holder for the title, text, link and image URL of one share, all set once by the
 * constructor.
 */
package com.callerix.txwb;

public class ShareBean {
    public String title;
    public String content;
    public String url;
    public String imageURL;

    public ShareBean(String title, String content, String url, String imgUrl) {
        this.title = title;
        this.content = content;
        this.url = url;
        this.imageURL = imgUrl;
    }
}
