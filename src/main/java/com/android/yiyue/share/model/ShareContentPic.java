/*
 * Share content made of one image: only the image URL is set, the title, text, link and music link
 * all return null, and the share way is fixed at 2.
 */
package com.android.yiyue.share.model;

public class ShareContentPic extends ShareContent {
    private String imageUrl;

    public ShareContentPic(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getContent() {
        return null;
    }

    @Override
    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public String getURL() {
        return null;
    }

    @Override
    public int getShareWay() {
        return 2;
    }

    @Override
    public String getMusicUrl() {
        return null;
    }
}
