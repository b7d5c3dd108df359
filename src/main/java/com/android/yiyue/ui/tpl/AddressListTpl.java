/*
 * Renders one saved address row and handles three taps on it. The edit icon opens the address form
 * for a result. The delete icon asks for confirmation and then calls the delete API. Tapping the
 * row returns the address to the calling screen. setBean must run before any click, since every
 * click path reads the bean it stores. A successful delete reloads the whole list through
 * listViewHelper instead of removing the row locally.
 */
package com.android.yiyue.ui.tpl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.yiyue.R;
import com.android.yiyue.base.BaseTpl;
import com.android.yiyue.base.Result;
import com.android.yiyue.bean.AddressListBean;
import com.android.yiyue.ui.AddAddressActivity;
import com.android.yiyue.utils.UIHelper;
import com.android.yiyue.widget.ConfirmDialog;

public class AddressListTpl extends BaseTpl {

    @BindView(R.id.iv_status)
    ImageView iv_status;
    @BindView(R.id.tv_jie)
    TextView tv_jie;
    @BindView(R.id.tv_hao)
    TextView tv_hao;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.iv_modify)
    ImageView iv_modify;
    @BindView(R.id.iv_del)
    ImageView iv_del;
    /**
     * Bean of the row currently shown; it is replaced on each setBean call because rows are
     * reused.
     */
    AddressListBean.DataObject data;
    /**
     * Copied from data on bind and sent back as the "userAddressId" extra when the row is picked.
     */
    private String userAddressId;
    public AddressListTpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AddressListTpl(Context context) {
        super(context);
    }

    public AddressListTpl(Context context, int t) {
        super(context, t);
    }

    @Override
    public void setBean(Object obj, int position) {
        // The cast assumes the list feeds AddressListBean.DataObject items; any other type throws
        // ClassCastException.
        data = (AddressListBean.DataObject) obj;
        userAddressId = data.getId();
        tv_jie.setText(data.getAddress());
        tv_hao.setText(data.getHouseNum());
        // Name and phone share one line with two spaces between them, so name "A" and phone "123"
        // show as "A  123".
        tv_name.setText(data.getName()+"  "+data.getPhone());
        // Only status "1" shows the iv_status marker and any other value hides it; a null status
        // throws because equals is called on it.
        if (data.getStatus().equals("1")){
            iv_status.setVisibility(VISIBLE);
        }else{
            iv_status.setVisibility(GONE);
        }
    }

    @OnClick({R.id.iv_modify, R.id.iv_del, R.id.ll_item})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.iv_modify:
                Bundle bundle = new Bundle();
                // Type "2" is passed to AddAddressActivity together with the current bean under
                // "datas"; request 101 reloads the list on return, as after adding.
                bundle.putString("type", "2");
                bundle.putSerializable("datas", data);
                UIHelper.jumpForResult(_activity, AddAddressActivity.class, bundle, 101);
                break;
            case R.id.iv_del:
                ConfirmDialog dialog = new ConfirmDialog(_activity);
                dialog.config("删除地址", "确定要删除地址吗？", "删除", new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        delAddress();
                    }
                });
                dialog.show();
                break;
            case R.id.ll_item:
                // An address without a latitude cannot be handed back as a location, so a toast
                // asks the user to update it and nothing is returned.
                if (data.getLat() == null) {
                    UIHelper.showToast("该地址无效，请更新地址信息");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("userAddressId", userAddressId);
                intent.putExtra("jie", data.getAddress());
                intent.putExtra("hao" , data.getHouseNum());
                intent.putExtra("name" , data.getName());
                intent.putExtra("phone" , data.getPhone());
                intent.putExtra("userLat" , data.getLat());
                intent.putExtra("userLon" , data.getLon());
                // The address is handed back and the screen closed only when the host was opened
                // with type "1"; with any other type the tap does nothing. _Bundle must hold
                // "type", or getString returns null and equals throws.
                if (_Bundle.getString("type").equals("1")) {
                    // RESULT_OK tells the caller the extras above hold the chosen address.
                    _activity.setResult(Activity.RESULT_OK, intent);
                    _activity.finish();
                }
                break;
        }
    }

    private void delAddress() {
        // Passes this as the callback, so the outcome arrives in onApiSuccess under the tag
        // "delAddress".
        ac.api.delAddress(data.getId(), this);
    }

    @Override
    public void onApiSuccess(Result res, String tag) {
        super.onApiSuccess(res, tag);
        // The tag check keeps other API responses routed to this template from triggering a
        // reload.
        if ("delAddress".equals(tag)){
            listViewHelper.refresh();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_address_lsit;
    }
}
