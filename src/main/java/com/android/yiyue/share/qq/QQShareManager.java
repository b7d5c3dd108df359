/*
 * Shares a web page to a QQ chat or to QZone through the Tencent SDK and reports the result to a
 * PlatformActionListener. share stores the listener, chooses a path by type and fills a Bundle
 * with the title, summary, link and image from the ShareContent. It then posts the SDK call to the
 * handler that ThreadManager.getMainHandler returns. Both paths end in mUiListener, which first
 * logs through the static iUiListener and then forwards the result to the stored listener. The SDK
 * objects exist only when a QQ app id is configured; without them the posted call does nothing.
 */
package com.android.yiyue.share.qq;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.yiyue.R;
import com.android.yiyue.share.ShareBlock;
import com.android.yiyue.share.model.IShareManager;
import com.android.yiyue.share.model.PlatformActionListener;
import com.android.yiyue.share.model.ShareContent;
import com.socks.library.KLog;
import com.tencent.connect.share.QQShare;
import com.tencent.open.utils.ThreadManager;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

/**
 * qq分享
 */
public class QQShareManager implements IShareManager {
    private String mAppId;
    private Tencent mTencent;
    private Context mContext;
    protected PlatformActionListener mPlatformActionListener;
    /**
     * These are the type codes share accepts. Any other value shares nothing, so the stored
     * listener is never called.
     */
    public static final int QZONE_SHARE_TYPE = 0;
    public static final int TALK_SHARE_TYPE = 1;
    /**
     * Built in the constructor from mTencent's token, so both use the same app id.
     */
    private QQShare mQQShare;

    public QQShareManager(Context context) {
        mAppId = ShareBlock.getInstance().getQQAppId();
        mContext = context;
        if (!TextUtils.isEmpty(mAppId)) {
            mTencent = Tencent.createInstance(mAppId, context);
            mQQShare = new QQShare(mContext, mTencent.getQQToken());
        }
    }


    @Override
    public void share(final ShareContent content, int type, PlatformActionListener listener) {
        // The listener is stored and hears the share's result through mUiListener.
        mPlatformActionListener = listener;
        // The context is cast to Activity on both paths, so a manager built from any other Context
        // cannot share.
        switch (type) {
            case TALK_SHARE_TYPE:
                shareWebPageQQ((Activity) mContext, content, new Bundle());
                break;
            case QZONE_SHARE_TYPE:
                shareWebPageQzone((Activity) mContext, content, new Bundle());
                break;
        }
    }

    /**
     * 分享网页到QQ空间
     *
     * @param activity
     * @param shareContent
     */
    private void shareWebPage(Activity activity, ShareContent shareContent) {
        Bundle params = new Bundle();
        shareWebPageQzone(activity, shareContent, params);
    }

    /**
     * Fills the parameters for a QQ chat share: req_type 1, one image URL as a plain string, and
     * the app name taken from resources.
     */
    private void shareWebPageQQ(Activity activity, ShareContent shareContent, Bundle params) {
        params.putString("title", shareContent.getTitle());
        params.putString("targetUrl", shareContent.getURL());
        params.putString("summary", shareContent.getContent());
        params.putInt("req_type", 1);
        params.putString("appName", mContext.getString(R.string.app_name));
        params.putString("imageUrl", shareContent.getImageUrl());
        doShareToQQ(activity, params);
    }

    /**
     * QZone takes the image as a string list, so the single image URL is wrapped in a one-element
     * list; no app name is sent on this path.
     */
    private void shareWebPageQzone(Activity activity, ShareContent shareContent, Bundle params) {
        params.putString("title", shareContent.getTitle());
        params.putString("summary", shareContent.getContent());
        params.putInt("req_type", 1);
        params.putString("targetUrl", shareContent.getURL());
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add(shareContent.getImageUrl());
        params.putStringArrayList("imageUrl", arrayList);
        doShareToQzone(activity, params);
    }

    private void doShareToQQ(final Activity activity, final Bundle params) {
        // The SDK call is posted to a handler rather than made directly, so it runs after share
        // has returned.
        ThreadManager.getMainHandler().post(new Runnable() {

            @Override
            public void run() {
                // mQQShare is null when no app id was configured, and then the posted task does
                // nothing.
                if (null != mQQShare) {
                    mQQShare.shareToQQ(activity, params, mUiListener);
                }
            }
        });
    }

    private void doShareToQzone(final Activity activity, final Bundle params) {
        ThreadManager.getMainHandler().post(new Runnable() {

            @Override
            public void run() {
                // QZone shares go through mTencent itself, not mQQShare, so this path checks
                // mTencent instead.
                if (null != mTencent) {
                    mTencent.shareToQzone(activity, params, mUiListener);
                }
            }
        });
    }

    /**
     * Logs the share's result, then passes it to this manager's listener.
     */
    private final IUiListener mUiListener = new IUiListener() {
        @Override
        public void onComplete(Object response) {
            // The static logger runs first, so the log line appears even when no listener is set;
            // the SDK response reaches the listener as its string form.
            iUiListener.onComplete(response);
            if (mPlatformActionListener != null) {
                mPlatformActionListener.onSuccess(String.valueOf(response));
            }
        }

        @Override
        public void onError(UiError e) {
            iUiListener.onError(e);
            if (mPlatformActionListener != null) {
                mPlatformActionListener.onError();
            }
        }

        @Override
        public void onCancel() {
            iUiListener.onCancel();
            if (mPlatformActionListener != null) {
                mPlatformActionListener.onCancel();
            }
        }
    };

    /**
     * Static, so every instance shares it; it only writes log lines, and mUiListener calls it
     * before the stored listener.
     */
    public static final IUiListener iUiListener = new IUiListener() {
        @Override
        public void onComplete(Object response) {
            KLog.a("分享成功");
        }

        @Override
        public void onError(UiError e) {
            KLog.a("分享失败");
        }

        @Override
        public void onCancel() {
            KLog.a("分享取消");
        }
    };
}
