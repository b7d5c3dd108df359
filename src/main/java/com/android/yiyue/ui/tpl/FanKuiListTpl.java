/*
 * Shows one feedback entry, with the submitted content in tv_title and any reply in tv_content.
 * The reply view is hidden when there is no reply.
 */
package com.android.yiyue.ui.tpl;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import butterknife.BindView;

import com.android.yiyue.R;
import com.android.yiyue.base.BaseTpl;
import com.android.yiyue.bean.FankuiListBean;

public class FanKuiListTpl extends BaseTpl {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_content)
    TextView tv_content;

    public FanKuiListTpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FanKuiListTpl(Context context) {
        super(context);
    }

    public FanKuiListTpl(Context context, int t) {
        super(context, t);
    }

    @Override
    public void setBean(Object obj, int position) {
        FankuiListBean.DataObject dataBean = (FankuiListBean.DataObject) obj;
        tv_title.setText(dataBean.getContent());
        // TextUtils.isEmpty treats both null and "" as no reply. Visibility is set in both
        // branches because a reused row may still carry the previous entry's state.
        if (!TextUtils.isEmpty(dataBean.getReply())) {
            tv_content.setVisibility(VISIBLE);
            tv_content.setText(dataBean.getReply());
        }else{
            tv_content.setVisibility(GONE);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_fk_lsit;
    }
}
