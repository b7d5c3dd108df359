package com.android.yiyue.ui.tpl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import butterknife.OnClick;

import com.android.yiyue.R;
import com.android.yiyue.base.BaseTpl;
import com.android.yiyue.ui.mumu.NewsDetailActivity;
import com.android.yiyue.utils.UIHelper;

/**
 * News row; setBean binds no data, and tapping opens NewsDetailActivity with no extras.
 */
public class NewsListTpl extends BaseTpl{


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

    }

    @OnClick({R.id.ll_item})
    public void click(View view) {
        switch (view.getId()){
            case R.id.ll_item:
                // No item data is passed, so every row opens the same detail screen.
                UIHelper.jump(_activity, NewsDetailActivity.class);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_news_lsit;
    }
}
