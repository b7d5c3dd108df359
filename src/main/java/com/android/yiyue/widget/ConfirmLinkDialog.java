/*
 * Shows a dialog that can't be cancelled, whose message is HTML with links. config parses the
 * HTML, replaces each link with a span that opens AboutActivity, and binds one or two buttons that
 * dismiss before calling back. The one-button config reuses the two-button one and then hides the
 * left button.
 */
package com.android.yiyue.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.android.yiyue.R;
import com.android.yiyue.ui.mumu.AboutActivity;
import com.android.yiyue.utils.UIHelper;

/**
 * 带协议链接的对话框：html 中的 &lt;a href&gt; 可点击，“用户协议”打开 AboutActivity type "1"，
 * 其余（隐私政策、个人信息处理规则）打开 type "2"。点按钮先关闭对话框再回调。
 */
public class ConfirmLinkDialog extends Dialog {
    private Context context;
    private TextView tv_title, tv_msg, tv_left, tv_right;

    public ConfirmLinkDialog(Context context) {
        super(context, R.style.confirm_dialog);
        this.context = context;
        setContentView(R.layout.dialog_confirm_link);
        // Back and outside taps don't close it, so only the buttons do.
        setCancelable(false);
        tv_title = findViewById(R.id.tv_title);
        tv_msg = findViewById(R.id.tv_msg);
        tv_left = findViewById(R.id.tv_left);
        tv_right = findViewById(R.id.tv_right);
        // Without a LinkMovementMethod the clickable spans in tv_msg never receive taps.
        tv_msg.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public ConfirmLinkDialog config(String title, String html, String leftBtn, String rightBtn,
                                    View.OnClickListener left, View.OnClickListener right) {
        tv_title.setText(title);
        tv_msg.setText(links(html));
        bind(tv_left, leftBtn, left);
        bind(tv_right, rightBtn, right);
        return this;
    }

    public ConfirmLinkDialog config(String title, String html, String btn, View.OnClickListener listener) {
        // The left button is still bound, with null text and a null listener, before it is hidden.
        config(title, html, null, btn, null, listener);
        tv_left.setVisibility(View.GONE);
        return this;
    }

    private void bind(TextView tv, String text, final View.OnClickListener listener) {
        tv.setText(text);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) listener.onClick(v);
            }
        });
    }

    private CharSequence links(String html) {
        // The two-argument Html.fromHtml overload exists from API 24 on.
        SpannableStringBuilder sb = new SpannableStringBuilder(Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT));
        // getSpans returns an array, so removing and replacing spans inside the loop doesn't
        // disturb the iteration.
        for (URLSpan span : sb.getSpans(0, sb.length(), URLSpan.class)) {
            final String url = span.getURL();
            // The bounds are read before removeSpan, because they can't be looked up once the span
            // is gone.
            int start = sb.getSpanStart(span), end = sb.getSpanEnd(span);
            sb.removeSpan(span);
            sb.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Bundle bundle = new Bundle();
                    // The href is compared, not the link text: href "用户协议" gives type "1", and any
                    // other href gives "2".
                    bundle.putString("type", "用户协议".equals(url) ? "1" : "2");
                    // context is cast to Activity, so the dialog must be built with an Activity or
                    // a link tap throws ClassCastException.
                    UIHelper.jump((Activity) context, AboutActivity.class, bundle);
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return sb;
    }
}
