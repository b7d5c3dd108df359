/*
 * Binds one project row: the checkbox follows the checked flag, and the row shows the image, the
 * name, a money-per-session and duration line, and the price. Tapping the checkbox makes this row
 * the only checked item in data and redraws the list, which keeps the choice single.
 */
package com.android.yiyue.ui.mumu;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.yiyue.R;
import com.android.yiyue.base.BaseTpl;
import com.android.yiyue.bean.ProjectListBean;

import java.text.DecimalFormat;

public class AddOrderiTpl extends BaseTpl<ProjectListBean.DataList> {
    @BindView(R.id.ll_item)
    LinearLayout ll_item;
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_danjia)
    TextView tv_danjia;
    @BindView(R.id.tv_price)
    TextView tv_price;
    private ProjectListBean.DataList bean;
    /**
     * Stored by setBean so that click can find this row's own item in data.
     */
    private int position;
    DecimalFormat df = new DecimalFormat("#.##");

    private int selectPosition = -1;

    public AddOrderiTpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AddOrderiTpl(Context context) {
        super(context);
    }
    public AddOrderiTpl(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void setBean(final ProjectListBean.DataList bean, final int position) {
        this.position = position;
        this.bean = bean;
        // Set in both branches so the box always mirrors the flag instead of keeping its previous
        // state.
        if (bean.isChecked()) {
            checkbox.setChecked(true);
        } else {
            checkbox.setChecked(false);
        }
        // With an empty image url no load is made, and iv_head keeps whatever it showed before.
        if (!TextUtils.isEmpty(bean.getProjectImg())) {
            ac.setImageRound(iv_head, bean.getProjectImg());
        }

        tv_name.setText(bean.getProjectName());
        // For example, money "88" and duration "60" give "88/次 时长60分钟".
        tv_danjia.setText(bean.getProjectMoney()+ "/次 " + "时长"+bean.getProjectDuration() + "分钟");
        tv_price.setText("￥" + bean.getProjectMoney());
    }

    @OnClick({R.id.checkbox})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.checkbox:
                // Tapping row 2 of 4 leaves only index 2 checked and clears the other three.
                for (int i = 0; i < data.size(); i++) {
                    if (position == i) {
                        data.get(i).setChecked(true);
                    } else {
                        data.get(i).setChecked(false);
                    }
                }

                adapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_add_order;
    }

}
