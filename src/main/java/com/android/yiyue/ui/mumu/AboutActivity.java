/*
 * Shows one of five text pages in a WebView, chosen by the "type" extra. The type decides which
 * api request is sent and which title appears. The HTML comes back in onApiSuccess, which adds a
 * style block that fits images to the page width before loading the content.
 */
package com.android.yiyue.ui.mumu;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.yiyue.AppContext;
import com.android.yiyue.R;
import com.android.yiyue.base.BaseActivity;
import com.android.yiyue.base.Result;
import com.android.yiyue.bean.mumu.AboutUsBean;
import com.android.yiyue.utils.UIHelper;
import com.android.yiyue.widget.TopBarView;

public class AboutActivity extends BaseActivity {
    @BindView(R.id.topbar)
    TopBarView topbar;
    @BindView(R.id.tv_content)
    WebView webView;
    private String type="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        initImmersionBar(false);
        ButterKnife.bind(this);
        type=_Bundle.getString("type");
        AppContext.getInstance().init();
        // A missing or empty type falls back to "3".
        if (TextUtils.isEmpty(type)){
            type="3";
        }
        WebSettings webSettings = webView.getSettings();
        // Turns on JavaScript and single-column layout, and turns off every zoom control.
        webSettings.setJavaScriptEnabled(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);
        WebSettings settings = webView.getSettings();
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // A type outside "1" to "5" sends no request and leaves the title empty.
        String title = "";
        if (type.equals("1")) {
            userLicenes();
            title = "用户协议";
        } else if (type.equals("2")) {
            privatelicenes();
            title = "隐私协议";
        } else if (type.equals("3")) {
            aboutWe();
            title = "关于我们";
        } else if (type.equals("4")) {
            subNotice();
            title = "入驻须知";
        } else if (type.equals("5")) {
            normalProblem();
            title = "常见问题";
        }

        topbar.setTitle(title).setLeftImageButton(R.mipmap.icon_back, UIHelper.finish(_activity));
    }

    private void aboutWe(){
        ac.api.aboutWe(this);
    }

    private void subNotice(){
        ac.api.subNotice(this);
    }

    private void normalProblem(){
        ac.api.normalProblem(this);
    }

    private void userLicenes(){
        ac.api.userLicenes(this);
    }

    private void privatelicenes(){
        ac.api.privatelicenes(this);
    }

    @Override
    public void onApiSuccess(Result res, String tag) {
        super.onApiSuccess(res, tag);
        // All five requests share this handler and the tag is not checked, so every response is
        // read as an AboutUsBean.
        AboutUsBean bean = (AboutUsBean) res;
        // Sets img max-width to 100% with auto height, so wide images scale down to the view
        // width.
        String css = "<style>\n" +
                "  \n" +
                "img{\n" +
                " max-width:100%;\n" +
                " height:auto;\n" +
                "}\n" +
                "  \n" +
                "</style>";
        // loadDataWithBaseURL is given the raw HTML, with the page text taken from bean.getData().
        webView.loadDataWithBaseURL(null, css+bean.getData(), "text/html", "UTF-8", null);
    }

    @Override
    public void onApiFailure(String errorCode, String msg, String tag) {
        super.onApiFailure(errorCode, msg, tag);
        ac.handleErrorCode(_activity, errorCode, msg);
    }
}
