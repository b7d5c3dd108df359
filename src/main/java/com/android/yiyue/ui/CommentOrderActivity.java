/*
 * Lets the user rate and review a service. The technician, merchant, project and order ids come
 * from the launch bundle. The confirm button takes the trimmed review text and the star rating,
 * refuses a zero rating, and sends everything with the user's own id through userCommentSave. On
 * success the screen returns RESULT_OK and closes; on failure the server message is shown as a
 * toast.
 */
package com.android.yiyue.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.yiyue.R;
import com.android.yiyue.base.BaseActivity;
import com.android.yiyue.base.Result;
import com.android.yiyue.bean.mumu.BaseRequestBean;
import com.android.yiyue.utils.UIHelper;
import com.android.yiyue.widget.TopBarView;

public class CommentOrderActivity extends BaseActivity {

    @BindView(R.id.topbar)
    TopBarView topbar;
    @BindView(R.id.rb_bar)
    RatingBar rb_bar;
    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;

    /**
     * The empty defaults are overwritten in onCreate by Bundle.getString, which returns null for a
     * missing extra.
     */
    private String userTechId = "", userMchId = "", projectId = "", orderId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_order);
        initImmersionBar(false);
        ButterKnife.bind(this);
        topbar.setTitle("评价订单").setLeftImageButton(R.mipmap.icon_back, UIHelper.finish(_activity));
        userTechId = _Bundle.getString("userTechId");
        userMchId = _Bundle.getString("userMchId");
        projectId = _Bundle.getString("projectId");
        orderId = _Bundle.getString("orderId");
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String content = et_content.getText().toString().trim();
                // The cast drops any fraction: a rating of 3.5 is sent as "3", and 0.5 becomes 0
                // and is refused.
                int score = (int) rb_bar.getRating();
                if (score <= 0) {
                    UIHelper.showToast("请对服务进行评分");
                    return;
                }
                // Empty review text is allowed; only the score is required.
                submit(content, score + "");
            }
        });
    }


    private void submit(String content, String score) {
        BaseRequestBean bean = new BaseRequestBean();
        bean.setUserId(ac.getProperty("id"));
        bean.setUserTechId(userTechId);
        bean.setMchId(userMchId);
        bean.setProjectId(projectId);
        bean.setOrderId(orderId);
        bean.setContent(content);
        bean.setScore(score);
        ac.api.userCommentSave(bean, this);
    }

    @Override
    public void onApiSuccess(Result res, String tag) {
        super.onApiSuccess(res, tag);
        if ("userCommentSave".equals(tag)) {
            UIHelper.showToast("发布成功");
            // Reports success to the activity that started this one for a result.
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onApiFailure(String code, String msg, String tag) {
        super.onApiFailure(code, msg, tag);
        UIHelper.showToast(msg);
    }
}
