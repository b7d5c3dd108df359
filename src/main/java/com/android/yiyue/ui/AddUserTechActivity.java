/*
 * Lets a merchant look up technicians by phone number and bind one with an SMS code. A search
 * fills datas and refreshes the list, or shows tv_tip when nothing matches. Tapping a row's
 * confirm button stores that row's id in techId and requests a code. When the code request
 * succeeds, a dialog asks for the code, and its confirm calls addUsertech to send the bind. All
 * replies arrive in onApiSuccess and are told apart by their tag string, and after a successful
 * bind the same phone search runs again.
 */
package com.android.yiyue.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.yiyue.R;
import com.android.yiyue.base.BaseActivity;
import com.android.yiyue.base.Result;
import com.android.yiyue.bean.JishiListBean;
import com.android.yiyue.bean.mumu.BaseRequestBean;
import com.android.yiyue.utils.UIHelper;
import com.android.yiyue.widget.ConfirmSetTimeDialog;
import com.android.yiyue.widget.RoundRectImageView;
import com.android.yiyue.widget.TopBarView;

import java.util.ArrayList;
import java.util.List;

public class AddUserTechActivity extends BaseActivity {

    @BindView(R.id.topbar)
    TopBarView topbar;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.tv_search)
    TextView tv_search;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.tv_tip)
    TextView tv_tip;
    private ProjectListAdapter projectListAdapter;
    /**
     * Backing list for the adapter. Each search reply clears and refills it in place, so the
     * adapter, which reads it by index, keeps the same reference.
     */
    private List<JishiListBean.DataList> datas = new ArrayList<>();
    /**
     * Id of the technician whose code was requested; addUsertech reads it later, so a new search
     * that replaces datas before the code is entered does not change it.
     */
    private String techId;
    /**
     * Assigned only when a code request succeeds. The bind-success branch dismisses whichever
     * dialog was built last.
     */
    private ConfirmSetTimeDialog codeDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_usertech);
        ButterKnife.bind(this);
        initImmersionBar(false);
        topbar.setTitle("添加技师").setLeftImageButton(R.mipmap.icon_back, UIHelper.finish(_activity));
        projectListAdapter = new ProjectListAdapter();
        listview.setAdapter(projectListAdapter);
    }

    @OnClick({R.id.tv_search})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.tv_search:
                // The text is trimmed before the check, so a field holding only spaces counts as
                // empty and no request is sent.
                if (TextUtils.isEmpty(et_phone.getText().toString().trim())) {
                    UIHelper.showToast("请输入手机号");
                    return;
                }
                ac.api.nearUserTechsForPhone(et_phone.getText().toString().trim(), this);
                break;
        }
    }

    @Override
    public void onApiSuccess(Result res, String tag) {
        super.onApiSuccess(res, tag);
        // Each API reply is routed by its tag: a search result, a sent code, or a finished bind.
        if ("nearUserTechsForPhone".equals(tag)) {
            JishiListBean bean = (JishiListBean) res;
            datas.clear();
            datas.addAll(bean.getData().getList());
            projectListAdapter.notifyDataSetChanged();
            // An empty result hides the list and shows tv_tip. For example, 0 rows gives listview
            // GONE and tv_tip VISIBLE, while 1 or more rows gives the reverse.
            if (bean.getData().getList().size() > 0) {
                listview.setVisibility(View.VISIBLE);
                tv_tip.setVisibility(View.GONE);
            } else {
                listview.setVisibility(View.GONE);
                tv_tip.setVisibility(View.VISIBLE);
            }

        } else if ("saveBindTechGetCode".equals(tag)) {
            UIHelper.showToast("验证码发送成功");
            // A new dialog is built on every successful code request and replaces the previous
            // reference.
            codeDialog = new ConfirmSetTimeDialog(_activity).configContentEt("请输入验证码", "确定");
            codeDialog.setClicklistener(new ConfirmSetTimeDialog.DialogClickInterface() {
                @Override
                public void cinfirm(String content) {
                    addUsertech(content);
                }
            });
            codeDialog.show();
        } else if ("saveBindTech".equals(tag)) {
            UIHelper.showToast("添加成功");
            // The dialog does not close itself; the search runs again so the row shows as bound.
            codeDialog.dismiss();
            ac.api.nearUserTechsForPhone(et_phone.getText().toString().trim(), this);
        }
    }

    private void sendCode(String techId) {
        ac.api.saveBindTechGetCode(techId, this);
    }

    private void addUsertech(String code) {
        BaseRequestBean bean = new BaseRequestBean();
        // Uses the technician saved when the code was requested, not whatever row is tapped last.
        bean.setUserId(techId);
        // The merchant id is the "id" property read from ac, while the user id is the chosen
        // technician.
        bean.setMchId(ac.getProperty("id"));
        bean.setMsgCode(code);
        ac.api.saveBindTech(bean, this);
    }

    @Override
    public void onApiFailure(String code, String msg, String tag) {
        super.onApiFailure(code, msg, tag);
        UIHelper.showToast(msg);
    }

    private class ProjectListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Object getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            // Rows are recycled: a holder is made once per inflated view and kept in its tag, so
            // reused views skip the findViewById lookups.
            MyViewHolder holder = null;
            if (convertView == null) {
                holder = new MyViewHolder();
                convertView = View.inflate(_activity, R.layout.item_usertech_add, null);
                holder.iv_head = (RoundRectImageView) convertView.findViewById(R.id.iv_head);
                holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                holder.tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
                holder.tv_confirm = (TextView) convertView.findViewById(R.id.tv_confirm);
                convertView.setTag(holder);
            } else {
                holder = (MyViewHolder) convertView.getTag();
            }
            // The picture is loaded only when the image string is non-empty; otherwise the
            // ImageView is left as it is.
            if (!TextUtils.isEmpty(datas.get(position).getImg())) {
                ac.setImage(holder.iv_head, datas.get(position).getImg());
            }
            holder.tv_name.setText(datas.get(position).getName());
            holder.tv_phone.setText(datas.get(position).getPhone());
            // A fresh listener is set on every bind and captures this position, so a recycled view
            // acts on the row it currently shows.
            holder.tv_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A non-empty mchId marks a technician already added by a merchant, so no code
                    // is requested for them.
                    if (!TextUtils.isEmpty(datas.get(position).getMchId())) {
                        UIHelper.showToast("该技师已被商户添加");
                        return;
                    }
                    techId = datas.get(position).getId();
                    sendCode(datas.get(position).getId());
                }
            });
            return convertView;
        }

        private class MyViewHolder {
            private RoundRectImageView iv_head;
            private TextView tv_name;
            private TextView tv_phone;
            private TextView tv_confirm;
        }
    }
}
