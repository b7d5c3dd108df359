/*
 * Shows one banner's detail as HTML. The id from the launch bundle is sent with bannerDetail in
 * onCreate. The reply's content is prefixed with a style block that limits image width, then
 * loaded into the WebView. Failures are passed to ac.handleErrorCode.
 */
package com.android.yiyue.ui;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.yiyue.R;
import com.android.yiyue.base.BaseActivity;
import com.android.yiyue.base.Result;
import com.android.yiyue.bean.BannerDetailBean;
import com.android.yiyue.utils.UIHelper;
import com.android.yiyue.widget.TopBarView;

public class BannerDetailActivity extends BaseActivity {


    @BindView(R.id.topbar)
    TopBarView topbar;
    @BindView(R.id.webView)
    WebView webView;

    /**
     * Banner id, taken from the bundle extra "id" in onCreate.
     */
    private String id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banner_detail);
        initImmersionBar(false);
        ButterKnife.bind(this);
        id = _Bundle.getString("id");
        topbar.setTitle("详情").setLeftImageButton(R.mipmap.icon_back, UIHelper.finish(_activity));
        // The WebView is set up before the request is sent, so it is ready when the reply's HTML
        // is loaded.
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // SINGLE_COLUMN fits the content into one column of the view's width, and zoom is turned
        // off, including its on-screen controls.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        sysBanner();
    }

    private void sysBanner() {
        ac.api.bannerDetail(id, this);
    }

    @Override
    public void onApiSuccess(Result res, String tag) {
        super.onApiSuccess(res, tag);
        if ("bannerDetail".equals(tag)) {
            BannerDetailBean bean = (BannerDetailBean) res;


            // max-width:100% with height:auto shrinks images wider than the view to fit, keeping
            // their aspect ratio; narrower images keep their size.
            String html = "<style>" +
                    "\n" +
                    "  " +
                    "\n" +
                    "img{" +
                    "\n max-width:100%;" +
                    "\n height:auto;" +
                    "\n}" +
                    "\n  " +
                    "\n" +
                    "</style>" + bean.getData().getContent();

            // The content is passed as is, not URL-encoded; with no base URL, relative links in it
            // cannot resolve.
            webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);

        }
    }

    @Override
    public void onApiFailure(String code, String msg, String tag) {
        super.onApiFailure(code, msg, tag);
        ac.handleErrorCode(_activity, code, msg);
    }
}
