/*
 * Renders one project row with image, name, price per session and service duration, and lets the
 * user add that project through the addProject API. setBean stores the row position so the confirm
 * click can read the same item from the shared data list and build a BaseRequestBean from it, with
 * this view as the callback. A successful addProject reply shows a toast and refreshes the whole
 * list through listViewHelper; any failure shows the server message as a toast.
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

public class GrilProjectListTpl extends BaseTpl<ProjectListBean.DataList> {

    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;

    /**
     * Index into data, set by setBean; the click handler uses it to find the item for this row.
     */
    private int position;
    DecimalFormat df = new DecimalFormat("#.##");

    public GrilProjectListTpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GrilProjectListTpl(Context context) {
        super(context);
    }

    public GrilProjectListTpl(Context context, int viewType) {
        super(context, viewType);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.item_project_all;
    }

    @Override
    public void setBean(ProjectListBean.DataList bean, int position) {
        this.position = position;
        // Image loading is skipped when the URL is null or empty, since TextUtils.isEmpty treats
        // both the same.
        if (!TextUtils.isEmpty(bean.getImg())) {
            ac.setImage(iv_head, bean.getImg());
        }
        tv_name.setText(bean.getName());
        // The raw money value is shown unformatted, e.g. money "88" gives ￥88/次; df is not applied
        // here.
        tv_price.setText("￥" + bean.getMoney() + "/次");
        tv_time.setText("服务时长" + bean.getDuration() + "分钟");
    }


    @OnClick({R.id.tv_confirm})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                String id;
                // The bundle's "type" chooses whose id is sent: "1" uses the logged-in user's
                // stored id, any other value uses the userTechId passed in.
                String type = _Bundle.getString("type");
                if (type.equals("1")) {
                    id = ac.getProperty("id");
                } else {
                    id = _Bundle.getString("userTechId");
                }
                BaseRequestBean baseRequestBean = new BaseRequestBean();
                baseRequestBean.setUserId(id);
                baseRequestBean.setProjectId(data.get(position).getId());
                baseRequestBean.setProjectType(data.get(position).getType());
                ac.api.addProject(baseRequestBean, this);
                break;
        }
    }

    @Override
    public void onApiSuccess(Result res, String url) {
        super.onApiSuccess(res, url);

        // Only the addProject reply triggers the toast and list refresh; other urls get only the
        // base class handling.
        if ("addProject".equals(url)) {
            UIHelper.showToast("上架成功");
            listViewHelper.refresh();

        }

    }

    @Override
    public void onApiFailure(String err, String msg, String url) {
        super.onApiFailure(err, msg, url);
        UIHelper.showToast(msg);
    }


}
