/*
 * Renders one row of the current-project list and lets the user take that project off sale.
 * setBean fills in the image, name, price and duration, and saves the row position. The confirm
 * button uses that position to look up the project id in the template's data list, then calls
 * delProject with this object as the callback. On success the row hides the wait dialog, shows a
 * toast and refreshes the list. On failure it hides the dialog and shows the server's message.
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
import com.android.yiyue.utils.UIHelper;

import java.text.DecimalFormat;

/**
 * @Description: 当前项目列表
 */
public class CurrentProjectListTpl extends BaseTpl<ProjectListBean.DataList> {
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
    DecimalFormat df = new DecimalFormat("#.##");
    /**
     * Written by setBean and read by click, so a tap acts on whichever item this row showed last.
     */
    private int position;

    public CurrentProjectListTpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CurrentProjectListTpl(Context context) {
        super(context);
    }

    public CurrentProjectListTpl(Context context, int id) {
        super(context, id);
    }

    @Override
    public void setBean(ProjectListBean.DataList bean, int position) {
        this.position = position;
        // With no image URL, no image is loaded and iv_head keeps what it already showed.
        if(!TextUtils.isEmpty(bean.getProjectImg())){
            ac.setImage(iv_head,bean.getProjectImg());
        }
        tv_name.setText(bean.getProjectName());
        // The money string is used as it comes, without df. For example "88" is shown as "￥88/次".
        tv_price.setText("￥"+bean.getProjectMoney()+"/次");
        tv_time.setText("服务时长"+bean.getProjectDuration()+"分钟");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_project_current;
    }

    @OnClick({R.id.tv_confirm})
    public void click(View v){
        switch (v.getId()){
            case R.id.tv_confirm://下架
                _activity.showWaitDialog();
                String userId="";
                // A "type" of "1" marks a merchant, and the logged-in account's "id" is used. Any
                // other value takes the user id from the "userTechId" extra.
                if(_Bundle.getString("type").equals("1")){//商家
                    userId=ac.getProperty("id");
                }else{//店员
                    userId=_Bundle.getString("userTechId");
                }
                ac.api.delProject(userId,data.get(position).getProjectId(),this);
        }
    }

    @Override
    public void onApiSuccess(Result res, String tag) {
        super.onApiSuccess(res, tag);
        _activity.hideWaitDialog();
        // Only a delProject reply shows the toast and reloads the list. Any other tag just closes
        // the dialog.
        if ("delProject".equals(tag)){
            UIHelper.showToast("下架成功");
            listViewHelper.refresh();
        }
    }

    @Override
    public void onApiFailure(String errorNo, String strMsg, String tag) {
        super.onApiFailure(errorNo, strMsg, tag);
        // The dialog is hidden on every failure, so it cannot stay on screen after an error.
        _activity.hideWaitDialog();
        UIHelper.showToast(strMsg);
    }
}
