/*
 * Draws one project row from a ProjectListBean.DataList item and opens that project's detail page
 * when the row is tapped. setBean fills the image, name, price per session, duration and label,
 * and records the row index. The click handler then reads the item at that index from data and
 * passes its id on in the bundle. The result callbacks show a toast for any failure, and for the
 * addProject tag they show a toast and refresh the list.
 */
package com.android.yiyue.ui.mumu;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.yiyue.R;
import com.android.yiyue.base.BaseTpl;
import com.android.yiyue.base.Result;
import com.android.yiyue.bean.ProjectListBean;
import com.android.yiyue.ui.ProjectDetailActivity;
import com.android.yiyue.utils.UIHelper;
import com.android.yiyue.widget.RoundRectImageView;

import java.text.DecimalFormat;

public class AllGrilProjectListTpl extends BaseTpl<ProjectListBean.DataList> {
    @BindView(R.id.iv_head)
    RoundRectImageView iv_head;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_label)
    TextView tv_label;
    DecimalFormat df = new DecimalFormat("#.##");
    /**
     * Row index stored by setBean; click looks the item up in data by this index rather than
     * keeping the bean itself.
     */
    private int position;

    public AllGrilProjectListTpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AllGrilProjectListTpl(Context context) {
        super(context);
    }

    public AllGrilProjectListTpl(Context context, int itemViewType) {
        super(context, itemViewType);
    }

    @Override
    public void setBean(ProjectListBean.DataList bean, int position) {
        this.position = position;
        // TextUtils.isEmpty covers both null and "", so an item with no image leaves iv_head as it
        // was.
        if (!TextUtils.isEmpty(bean.getImg())) {
            ac.setImage(iv_head, bean.getImg());
        }
        tv_name.setText(bean.getName());
        // The values are joined as plain text: money 98 gives "￥98/次", and duration 60 on the next
        // line gives "服务时长60分钟".
        tv_price.setText("￥"+bean.getMoney()+"/次");
        tv_time.setText("服务时长"+bean.getDuration()+"分钟");
        tv_label.setText(bean.getLabel());
    }

    @OnClick({R.id.ll_item})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.ll_item:
                Bundle bundle = new Bundle();
                bundle.putString("id", data.get(position).getId());
                UIHelper.jump(_activity, ProjectDetailActivity.class, bundle);
                break;
        }
    }

    @Override
    public void onApiSuccess(Result res, String tag) {
        super.onApiSuccess(res, tag);
        if ("addProject".equals(tag)) {
            UIHelper.showToast("上架成功");
            listViewHelper.refresh();
        }
    }

    @Override
    public void onApiFailure(String code, String msg, String tag) {
        super.onApiFailure(code, msg, tag);
        // Every failed call shows the returned message as a toast, whatever its tag.
        UIHelper.showToast(msg);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_project_gril;
    }
}
