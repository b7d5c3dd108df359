/*
 * Contract for sharing content in a numbered share way and reporting the result to a listener.
 */
package com.android.yiyue.share.model;

public interface IShareManager {
    void share(ShareContent content, int shareWay, PlatformActionListener listener);
}
