/*
 * Shows one notice whose full record arrives in the launch bundle. The record is a serialized
 * NewsListBean.DataList under the key "obj", so this screen makes no network request.
 */
package com.android.yiyue.ui.mumu;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.yiyue.R;
import com.android.yiyue.base.BaseActivity;
import com.android.yiyue.bean.mumu.NewsListBean;
import com.android.yiyue.utils.UIHelper;
import com.android.yiyue.widget.TopBarView;

/**
 *  公告详情
 */

public class NewsDetailActivity extends BaseActivity {

    @BindView(R.id.topbar)
    TopBarView topbar;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.iv_img)
    ImageView iv_img;
    private NewsListBean.DataList newBean;
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);
        ButterKnife.bind(this);
        topbar.recovery().setTitle("公告详情")
                .setLeftImageButton(R.mipmap.icon_back, UIHelper.finish(_activity));
        // The caller must put the bean under "obj". The image, title, time and content all come
        // from this one object.
        newBean=(NewsListBean.DataList)_Bundle.getSerializable("obj");
        ac.setImage(iv_img,newBean.getImg());
        tv_title.setText(newBean.getTitle());
        // The creation time is shown as received, after a fixed "publish time" label.
        tv_time.setText("发布时间："+newBean.getCreateTime());
        tv_content.setText(newBean.getContent());
    }
}
