/*
 * Holds the four strings of one share: title, text, link and image address. They are set one by
 * one and read by SharePopupWindow when a platform is chosen; any field not set stays null.
 */
package com.talvaro.dawenxue.view.shareview;

/**
 * 要分享的内容：标题、文字、链接和图片地址
 */
public class ShareModel {

    private String title;
    private String text;
    private String url;
    private String imageUrl;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getUrl() {
        return url;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
