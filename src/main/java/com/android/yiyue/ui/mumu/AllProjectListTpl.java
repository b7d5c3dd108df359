/*
 * Draws one project row with a confirm button that adds the project for a user through the
 * addProject API call. setBean fills the image, name, price and duration and stores the row index.
 * Tapping confirm builds a BaseRequestBean from the item at that index, with a user id chosen by
 * the "type" extra. On success for addProject it shows a toast and refreshes the list, and any
 * failure shows the returned message.
 */
package com.android.yiyue.ui.mumu;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.yiyue.R;
import com.android.yiyue.base.BaseTpl;
import com.android.yiyue.base.Result;
import com.android.yiyue.bean.ProjectListBean;
import com.android.yiyue.bean.mumu.BaseRequestBean;
import com.android.yiyue.utils.UIHelper;

import java.text.DecimalFormat;

public class AllProjectListTpl extends BaseTpl<ProjectListBean.DataList> {
    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_time)
    TextView tv_time;
    DecimalFormat df = new DecimalFormat("#.##");
    /**
     * Row index from setBean; click reads the project id and project type from data at this index.
     */
    private int position;

    public AllProjectListTpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AllProjectListTpl(Context context) {
        super(context);
    }

    public AllProjectListTpl(Context context, int itemViewType) {
        super(context, itemViewType);
    }

    @Override
    public void setBean(ProjectListBean.DataList bean, int position) {
        this.position = position;
        if (!TextUtils.isEmpty(bean.getImg())) {
            ac.setImage(iv_head, bean.getImg());
        }
        tv_name.setText(bean.getName());
        tv_price.setText("￥"+bean.getMoney()+"/次");
        tv_time.setText("服务时长"+bean.getDuration()+"分钟");
    }

    @OnClick({R.id.tv_confirm})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                String userId = "";
                // The extras must carry "type", because equals is called on it directly; "1" takes
                // the "id" property, and any other value takes the "userTechId" extra.
                if (_Bundle.getString("type").equals("1")) {
                    userId = ac.getProperty("id");
                } else {
                    userId = _Bundle.getString("userTechId");
                }
                BaseRequestBean bean = new BaseRequestBean();
                bean.setUserId(userId);
                bean.setProjectId(data.get(position).getId());
                bean.setProjectType(data.get(position).getType());
                // This template is passed as the callback, so the outcome comes back through
                // onApiSuccess or onApiFailure below.
                ac.api.addProject(bean, this);
                break;
        }
    }

    @Override
    public void onApiSuccess(Result res, String tag) {
        super.onApiSuccess(res, tag);
        if ("addProject".equals(tag)) {
            UIHelper.showToast("上架成功");
            // After a successful add the list reloads, so the rows reflect the server's current
            // data.
            listViewHelper.refresh();
        }
    }

    @Override
    public void onApiFailure(String code, String msg, String tag) {
        super.onApiFailure(code, msg, tag);
        UIHelper.showToast(msg);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_project_all;
    }
}
