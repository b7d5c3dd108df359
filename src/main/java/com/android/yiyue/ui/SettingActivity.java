/*
 * Settings screen with account, about, agreement and logout entries, a policy line with tappable
 * links, and the app version. The click handler opens the matching screen or, for logout, shows a
 * wait dialog and sends a logout request. onApiSuccess hides the dialog for any reply and, for the
 * "logout" tag, clears the stored user data and closes. setTextLink turns the policy HTML into
 * text whose links open AgreeActivity.
 */
package com.android.yiyue.ui;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.yiyue.R;
import com.android.yiyue.base.BaseActivity;
import com.android.yiyue.base.Result;
import com.android.yiyue.bean.mumu.BaseRequestBean;
import com.android.yiyue.ui.mumu.AboutActivity;
import com.android.yiyue.ui.mumu.AgreeActivity;
import com.android.yiyue.ui.mumu.CodeLoginActivity;
import com.android.yiyue.utils.TDevice;
import com.android.yiyue.utils.UIHelper;
import com.android.yiyue.widget.TopBarView;
import com.socks.library.KLog;

public class SettingActivity extends BaseActivity {

    @BindView(R.id.topbar)
    TopBarView topbar;
    @BindView(R.id.tv_account)
    TextView tv_account;
    @BindView(R.id.tv_about)
    TextView tv_about;
    @BindView(R.id.tv_agree)
    TextView tv_agree;
    @BindView(R.id.tv_out)
    TextView tv_out;
    @BindView(R.id.tv_agre)
    TextView tv_agre;
    @BindView(R.id.tv_version)
    TextView tv_version;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initImmersionBar(false);
        ButterKnife.bind(this);
        topbar.setTitle("设置").setLeftImageButton(R.mipmap.icon_back, UIHelper.finish(_activity));
        // LinkMovementMethod is needed for the ClickableSpans set in setTextLink to get
        // taps.
        tv_agre.setMovementMethod(LinkMovementMethod.getInstance());
        tv_agre.setText(setTextLink("阅读<a href='隐私政策'>《隐私政策》</a>及<a href='用户协议'>《用户协议》</a>条款"));
        // Shows the version name with a "V" in front, e.g. "1.2" becomes "V1.2".
        tv_version.setText("V"+TDevice.getVersionName());
    }

    /**
     * 点击链接
     */
    public SpannableStringBuilder setTextLink(String answerstring) {
        // Parses the HTML and swaps each URLSpan for a ClickableSpan over the same characters.
        // Both links in the policy line open AgreeActivity whatever their href, and the href is
        // only logged. An empty string, or parse output that isn't a SpannableStringBuilder, is
        // returned as plain text from the input, tags included and without links.
        if (!TextUtils.isEmpty(answerstring)) {
            Spanned spanned = null;
            // Below API 24 the older fromHtml, without flags, parses the same links.
            if (Build.VERSION.SDK_INT >= 24) {
                spanned = Html.fromHtml(answerstring, Html.FROM_HTML_MODE_COMPACT);
            } else {
                spanned = Html.fromHtml(answerstring);
            }
            if (spanned instanceof SpannableStringBuilder) {
                final SpannableStringBuilder spannableStringBuilder = (SpannableStringBuilder) spanned;
                int length = spannableStringBuilder.length();
                URLSpan[] urlSpans = spannableStringBuilder.getSpans(0, length, URLSpan.class);
                if (urlSpans != null && urlSpans.length != 0) {
                    for (Object span : urlSpans) {
                        // Start and end are read before removeSpan, because a removed span no
                        // longer has a position in the text.
                        int start = spannableStringBuilder.getSpanStart(span);
                        int end = spannableStringBuilder.getSpanEnd(span);
                        if (span instanceof URLSpan) {
                            final String url = ((URLSpan) span).getURL();
                            spannableStringBuilder.removeSpan(span);
                            // With INCLUSIVE_EXCLUSIVE, text inserted at the start of the link
                            // joins it and text inserted at its end doesn't.
                            spannableStringBuilder.setSpan(new ClickableSpan() {
                                @Override
                                public void onClick(View widget) {
                                    KLog.i("###弹窗点击=" + url);
                                    UIHelper.jump(_activity, AgreeActivity.class);
                                }
                            }, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        }
                    }
                }
                return spannableStringBuilder;
            }
        }
        return new SpannableStringBuilder(answerstring);
    }

    @OnClick({R.id.tv_account, R.id.tv_about, R.id.tv_agree, R.id.tv_out})
    public void click(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.tv_account:
                bundle.putString("type", "3");
                UIHelper.jump(_activity, CodeLoginActivity.class, bundle);
                break;
            case R.id.tv_about://关于
                UIHelper.jump(_activity, AboutActivity.class);
                break;
            case R.id.tv_agree://用户协议
                UIHelper.jump(_activity, AgreeActivity.class);
                break;
            // Logout asks the server first; the "logout" reply clears the user data and closes.
            case R.id.tv_out://退出登录
                // The dialog is closed by onApiSuccess.
                showWaitDialog();
                BaseRequestBean bean = new BaseRequestBean();
                // The logout request carries the signed-in user's "id" property.
                bean.setId(ac.getProperty("id"));
                ac.api.logout(bean, this);
                break;
        }
    }

    @Override
    public void onApiSuccess(Result res, String tag) {
        super.onApiSuccess(res, tag);
        // Hidden before the tag check, so any successful reply closes the wait dialog.
        hideWaitDialog();
        // Runs when the "logout" request sent by the logout click is answered.
        if ("logout".equals(tag)) {
            KLog.i("###退出登录=" + res.code);
            // User data is cleared only after the server has answered the logout request.
            ac.cleanUserInfo();
            finish();
        }
    }

    @Override
    public void onApiFailure(String code, String msg, String tag) {
        super.onApiFailure(code, msg, tag);
        // a session taken by another device ("403") is cleared and sent to login
        ac.handleErrorCode(_activity, code, msg);
    }
}
