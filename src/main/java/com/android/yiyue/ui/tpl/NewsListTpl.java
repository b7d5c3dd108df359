/*
 * Binds a news item's title and creation time to the row. A tap anywhere on ll_item passes the
 * whole bean to the detail screen. The click sends the bean stored by the latest setBean, so a
 * reused row opens the item it currently shows.
 */
package com.android.yiyue.ui.tpl;

import android.content.Context;
import android.util.AttributeSet;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.yiyue.R;
import com.android.yiyue.base.BaseTpl;
import com.android.yiyue.bean.mumu.NewsListBean;
import com.android.yiyue.ui.mumu.NewsDetailActivity;
import com.android.yiyue.utils.UIHelper;

/**
 * News row showing a notice's title and time; tapping opens NewsDetailActivity with the notice under "obj".
 */
public class NewsListTpl extends BaseTpl{
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_time)
    TextView tv_time;
    /**
     * Kept from the latest setBean so the click sends the row's current item.
     */
    private NewsListBean.DataList dataBean;


    public NewsListTpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewsListTpl(Context context) {
        super(context);
    }

    public NewsListTpl(Context context, int t) {
        super(context, t);
    }

    @Override
    public void setBean(Object obj, int position) {
        dataBean = (NewsListBean.DataList) obj;
        tv_title.setText(dataBean.getTitle());
        tv_time.setText(dataBean.getCreateTime());
    }

    @OnClick({R.id.ll_item})
    public void click(View view) {
        switch (view.getId()){
            case R.id.ll_item:
                Bundle bundle = new Bundle();
                // The bean goes in through putSerializable, so NewsListBean.DataList has to be
                // Serializable for this to compile.
                bundle.putSerializable("obj", dataBean);
                UIHelper.jump(_activity, NewsDetailActivity.class, bundle);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_news_lsit;
    }
}
