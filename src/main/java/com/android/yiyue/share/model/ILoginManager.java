/*
 * Contract for starting a third-party login that reports its outcome to the listener.
 */
package com.android.yiyue.share.model;

public interface ILoginManager {
    void login(PlatformActionListener listener);
}
