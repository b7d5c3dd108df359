/*
 * Displays one message row and deletes it through the API when tv_del is tapped. The response
 * comes back to onApiSuccess, which shows a toast and reloads the list for the tag "delMessage".
 */
package com.android.yiyue.ui.tpl;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.yiyue.R;
import com.android.yiyue.base.BaseTpl;
import com.android.yiyue.base.Result;
import com.android.yiyue.bean.MessageListBean;
import com.android.yiyue.utils.UIHelper;

/**
 * One message row showing intro text and creation time; tv_del deletes the message.
 */
public class MessageListTpl extends BaseTpl {
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_del)
    TextView tv_del;
    @BindView(R.id.tv_content)
    TextView tv_content;
    /**
     * Kept after binding so the delete tap knows which message id to send.
     */
    private MessageListBean.Datalist dataBean;

    public MessageListTpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MessageListTpl(Context context) {
        super(context);
    }

    public MessageListTpl(Context context, int t) {
        super(context, t);
    }

    @Override
    public void setBean(Object obj, int position) {
        dataBean = (MessageListBean.Datalist) obj;
        tv_title.setText(dataBean.getIntro());
        tv_content.setText(dataBean.getIntro());
        tv_time.setText(dataBean.getCreateTime());
    }

    @OnClick(R.id.tv_del)
    void delMessage() {
        // Sends the id as soon as the view is tapped; unlike the address and coupon rows, no
        // confirm dialog comes first.
        ac.api.delMessage(dataBean.getId(),this);
    }

    @Override
    public void onApiSuccess(Result res, String tag) {
        super.onApiSuccess(res, tag);
        // Only the delete response shows a toast and refreshes; other tags reach just the base
        // handler.
        if (tag.equals("delMessage")){
            UIHelper.showToast("删除成功");
            listViewHelper.refresh();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_message_lsit;
    }

}
