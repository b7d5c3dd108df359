/*
 * Logs in with QQ through the Tencent SDK, then fetches the user's profile and reports both to one
 * PlatformActionListener. login stores the listener and starts the SDK login with loginListener.
 * On success the returned token, expiry and openid are applied to the Tencent instance, and a
 * UserInfo request built from its token fetches the profile. The profile is mapped into a HashMap
 * for onComplete, followed by onSuccess with the openid. The context must be an Activity, because
 * login casts it to one.
 */
package com.android.yiyue.share.qq;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.android.yiyue.share.ShareBlock;
import com.android.yiyue.share.model.ILoginManager;
import com.android.yiyue.share.model.PlatformActionListener;
import com.socks.library.KLog;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.HashMap;

import org.json.JSONObject;

public class QQLoginManager implements ILoginManager {
    private String mAppId;
    private Tencent mTencent;
    protected PlatformActionListener mPlatformActionListener;
    private Context mContext;

    public QQLoginManager(Context context) {
        this.mContext = context;
        this.mAppId = ShareBlock.getInstance().getQQAppId();
        // The Tencent instance is created only when a QQ app id is configured; with an empty id
        // mTencent stays null.
        if (!TextUtils.isEmpty(mAppId))
            mTencent = Tencent.createInstance(mAppId, context);
    }

    /**
     * Copies the SDK's login response into mTencent so the later UserInfo request uses this
     * session. The values are applied only when all three are non-empty, and a missing key or JSON
     * error is caught, leaving the session unchanged.
     */
    private void initOpenidAndToken(JSONObject jsonObject) {
        try {
            String token = jsonObject.getString("access_token");
            String expires = jsonObject.getString("expires_in");
            String openId = jsonObject.getString("openid");
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires)
                    && !TextUtils.isEmpty(openId)) {
                mTencent.setAccessToken(token, expires);
                mTencent.setOpenId(openId);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void login(PlatformActionListener listener) {
        KLog.a("QQ登录=" + mTencent.isSessionValid());
        // The listener is kept in a field because the SDK answers later through loginListener; a
        // second login replaces it.
        mPlatformActionListener = listener;
        mTencent.login((Activity) mContext, "all", loginListener);
    }

    /**
     * SDK callback for the login step: an error or cancel goes straight to the listener, while
     * success moves on to the profile request.
     */
    private IUiListener loginListener = new IUiListener() {

        @Override
        public void onError(UiError uiError) {
            if (mPlatformActionListener != null) {
                mPlatformActionListener.onError();
            }
        }

        @Override
        public void onComplete(Object o) {
            KLog.a("QQ登录成功" + o.toString());
            JSONObject obj = (JSONObject) o;
            initOpenidAndToken(obj);
            // The UserInfo request depends on the token that initOpenidAndToken set just before.
            UserInfo info = new UserInfo(QQLoginManager.this.mContext, mTencent.getQQToken());
            info.getUserInfo(new IUiListener() {
                @Override
                public void onComplete(Object o) {
                    JSONObject obj = (JSONObject) o;
                    // The keys are the ones callers read: gender is stored under "sex" and
                    // figureurl_qq_2 under "headimgurl"; optString gives an empty string for a
                    // missing field.
                    HashMap<String, Object> userMap = new HashMap<>();
                    userMap.put("nickname", obj.optString("nickname"));
                    userMap.put("sex", obj.optString("gender"));
                    userMap.put("headimgurl", obj.optString("figureurl_qq_2"));
                    userMap.put("openid", mTencent.getOpenId());
                    userMap.put("province", obj.optString("province"));
                    userMap.put("city", obj.optString("city"));
                    if (mPlatformActionListener != null) {
                        // onComplete receives the full profile map before onSuccess receives only
                        // the openid.
                        mPlatformActionListener.onComplete(userMap);
                        mPlatformActionListener.onSuccess(mTencent.getOpenId());
                    }
                }

                @Override
                public void onError(UiError uiError) {
                    if (mPlatformActionListener != null) {
                        mPlatformActionListener.onError();
                    }
                }

                @Override
                public void onCancel() {
                    if (mPlatformActionListener != null) {
                        mPlatformActionListener.onCancel();
                    }
                }
            });

        }

        @Override
        public void onCancel() {
            if (mPlatformActionListener != null) {
                mPlatformActionListener.onCancel();
            }
        }

    };


    /**
     * Hands out the listener that login registers with the SDK, so other code can route login
     * results to it.
     */
    public IUiListener getLoginListener() {
        return loginListener;
    }
}
