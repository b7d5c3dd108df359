/*
 * Renders one shop review with avatar image, reviewer name, time, text and star rating. The image
 * and rating are set only when the bean has values for them.
 */
package com.android.yiyue.ui.tpl;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;

import com.android.yiyue.R;
import com.android.yiyue.base.BaseTpl;
import com.android.yiyue.bean.CommentListBean;
import com.android.yiyue.widget.RoundRectImageView;

public class ShopCommentListTpl extends BaseTpl {

    @BindView(R.id.iv_img)
    RoundRectImageView iv_img;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_comment)
    TextView tv_comment;
    @BindView(R.id.rb_bar)
    RatingBar rb_bar;

    public ShopCommentListTpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShopCommentListTpl(Context context) {
        super(context);
    }

    public ShopCommentListTpl(Context context, int t) {
        super(context, t);
    }

    @Override
    public void setBean(Object obj, int position) {
        CommentListBean.CommentList dataBean = (CommentListBean.CommentList) obj;
        // With no image URL the ac.setImage call is skipped, so iv_img keeps whatever drawable it
        // already has.
        if (!TextUtils.isEmpty(dataBean.getImg())) {
            ac.setImage(iv_img,dataBean.getImg());
        }
        tv_name.setText(dataBean.getName());
        tv_time.setText(dataBean.getCreateTime());
        tv_comment.setText(dataBean.getContent());
        if (!TextUtils.isEmpty(dataBean.getScore())) {
            // The score string is parsed to a float, so "4.5" gives four and a half stars; a
            // non-numeric string throws NumberFormatException.
            rb_bar.setRating(Float.parseFloat(dataBean.getScore()));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_shop_comment_lsit;
    }
}
