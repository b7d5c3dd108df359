/*
 * Lets the signed-in user pick labels from a server list and save them to their profile. onCreate
 * asks for the labels through sysLabelTech and builds a five-column grid over the list field; the
 * sysLabelTech reply fills that list and refreshes the adapter. The "确定" button calls submit,
 * which sends the chosen names through updateUser, and the updateUser reply returns RESULT_OK and
 * closes the screen. Replies are told apart by their tag string.
 */
package com.android.yiyue.ui;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.yiyue.R;
import com.android.yiyue.adapter.LinkLabelAdapter;
import com.android.yiyue.base.BaseActivity;
import com.android.yiyue.base.Result;
import com.android.yiyue.bean.LinkLabelBean;
import com.android.yiyue.bean.mumu.BaseRequestBean;
import com.android.yiyue.bean.mumu.FileBean;
import com.android.yiyue.utils.UIHelper;
import com.android.yiyue.widget.TopBarView;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

public class SelectLabelActivity extends BaseActivity {

    @BindView(R.id.topbar)
    TopBarView topbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    LinkLabelAdapter linkLabelAdapter;
    /**
     * LinkLabelAdapter is built over this same list object, so items added here show after
     * notifyDataSetChanged, and submit reads isSelect from these same items.
     */
    private List<LinkLabelBean.LabelData> list = new ArrayList<>();
    private FileBean fileBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_label);
        initImmersionBar(false);
        ButterKnife.bind(this);
        topbar.setTitle("设置标签").setLeftImageButton(R.mipmap.icon_back, UIHelper.finish(_activity));
        topbar.setRightText("确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit();
            }
        });
        getLabels();
        // Ordinary items take one span each, so five fit in a row.
        final GridLayoutManager mLayoutManager = new GridLayoutManager(getApplicationContext(), 5);
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // view type 99 spans the whole row
                if (recyclerView.getAdapter().getItemViewType(position) == 99) {
                    return mLayoutManager.getSpanCount();
                } else {
                    return 1;
                }
            }
        });
        recyclerView.setLayoutManager(mLayoutManager);
        linkLabelAdapter = new LinkLabelAdapter(getApplicationContext(), list);
        recyclerView.setAdapter(linkLabelAdapter);
    }

    private void submit() {
        // Joins the names of the selected items by putting "," before each and then dropping the
        // first character, e.g. selected "A" and "C" give ",A,C" and then "A,C".
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isSelect()) {
                stringBuilder.append(",");
                stringBuilder.append(list.get(i).getName());
            }
        }
        if (stringBuilder.length() > 0) {
            stringBuilder.deleteCharAt(0);
        }
        // With nothing selected the builder stays empty, so a toast asks for at least one label
        // and no request is sent.
        if (stringBuilder.length() <= 0) {
            UIHelper.showToast("请至少选择一个标签");
            return;
        }
        KLog.d("###" + stringBuilder.toString());
        BaseRequestBean bean = new BaseRequestBean();
        // The label string is saved on the signed-in user's record, picked by the "id" property.
        bean.setId(ac.getProperty("id"));
        bean.setLabel(stringBuilder.toString());
        ac.api.updateUser(bean, this);
    }

    private void getLabels() {
        ac.api.sysLabelTech(this);
    }

    @Override
    public void onApiSuccess(Result res, String tag) {
        super.onApiSuccess(res, tag);
        if ("sysLabelTech".equals(tag)) {
            LinkLabelBean result = (LinkLabelBean) res;
            KLog.d("###标签=" + result.getData().size());
            // Labels are appended rather than replacing the list, so each sysLabelTech reply adds
            // its items after any already there.
            list.addAll(result.getData());
            linkLabelAdapter.notifyDataSetChanged();
        } else if ("updateUser".equals(tag)) {
            UIHelper.showToast("提交成功");
            // RESULT_OK lets the calling screen know the labels were saved.
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onApiFailure(String errorNo, String strMsg, String tag) {
        super.onApiFailure(errorNo, strMsg, tag);
        ac.handleErrorCode(_activity, errorNo, strMsg);
    }

}
