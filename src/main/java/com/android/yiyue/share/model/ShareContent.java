/*
 * Describes what to share; each subclass supplies the title, text, image, link, music link and
 * share way.
 */
package com.android.yiyue.share.model;

/**
 * 分享内容
 */
public abstract class ShareContent {
    public abstract String getTitle();

    public abstract String getContent();

    public abstract String getImageUrl();

    public abstract String getURL();

    public abstract int getShareWay();

    public abstract String getMusicUrl();


}
