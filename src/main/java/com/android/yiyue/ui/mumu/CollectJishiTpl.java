/*
 * Draws one collected item as an image and a name taken from a CollectListBean.DataList, using the
 * item_jishi_collect layout; it defines no click handling.
 */
package com.android.yiyue.ui.mumu;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.android.yiyue.R;
import com.android.yiyue.base.BaseTpl;
import com.android.yiyue.bean.CollectListBean;

import java.text.DecimalFormat;

public class CollectJishiTpl extends BaseTpl<CollectListBean.DataList> {
    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.tv_name)
    TextView tv_name;
    DecimalFormat df = new DecimalFormat("#.##");

    public CollectJishiTpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CollectJishiTpl(Context context) {
        super(context);
    }

    public CollectJishiTpl(Context context, int itemViewType) {
        super(context, itemViewType);
    }

    @Override
    public void setBean(CollectListBean.DataList bean, int position) {
        // isEmpty treats null and "" alike, so such an item skips the image load and leaves
        // iv_head showing whatever it showed before.
        if (!TextUtils.isEmpty(bean.getImg())) {
            ac.setImage(iv_head, bean.getImg());
        }
        tv_name.setText(bean.getName());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_jishi_collect;
    }
}
