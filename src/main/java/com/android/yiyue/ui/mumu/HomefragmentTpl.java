/*
 * Row template for a home list that inflates item_home_fragment, hides its rl_item container
 * during view setup and ignores the bean it is given, so the row never shows any item data.
 */
package com.android.yiyue.ui.mumu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.android.yiyue.R;
import com.android.yiyue.base.BaseTpl;

public class HomefragmentTpl extends BaseTpl {


    @BindView(R.id.rl_item)
    RelativeLayout rl_item;


    public HomefragmentTpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomefragmentTpl(Context context) {
        super(context);
    }


    public HomefragmentTpl(Context context, int viewType) {
        super(context, viewType);
    }



    @Override
    protected void initView() {
        super.initView();
        // GONE rather than INVISIBLE, so the container takes no space and leaves no blank gap.
        rl_item.setVisibility(View.GONE);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_home_fragment;
    }

    /**
     * Left empty, so no bean fields are read and any item type can be passed.
     */
    @Override
    public void setBean(Object bean, int position) {

    }


}
