/*
 * Shows a fixed app download QR image together with the user's head image and name, and can save
 * the code area as a picture. onCreate hides the name row, the save button and the app text, and
 * sets the QR drawable as the image view's background. saveFile renders ll_code into a bitmap,
 * compresses it through Tiny and writes the result with PhotoUtils in the callback. The wait
 * dialog is hidden whether or not the save worked. The activity also acts as the ShareDialog
 * listener when onShare opens that dialog.
 */
package com.android.yiyue.ui.mumu;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.yiyue.R;
import com.android.yiyue.base.BaseActivity;
import com.android.yiyue.utils.PhotoUtils;
import com.android.yiyue.utils.UIHelper;
import com.android.yiyue.widget.RoundRectImageView;
import com.android.yiyue.widget.ShareDialog;
import com.android.yiyue.widget.TopBarView;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.BitmapCallback;

public class AppCodeActivity extends BaseActivity implements ShareDialog.OnShareListener {
    @BindView(R.id.topbar)
    TopBarView topbar;
    @BindView(R.id.iv_qr_code)
    ImageView iv_qr_code;
    @BindView(R.id.iv_head)
    RoundRectImageView iv_head;
    @BindView(R.id.iv_head1)
    RoundRectImageView iv_head1;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_save)
    TextView tv_save;
    @BindView(R.id.ll_code)
    LinearLayout ll_code;
    @BindView(R.id.ll_name)
    LinearLayout ll_name;
    @BindView(R.id.tv_app)
    TextView tv_app;
    private Bitmap qrCodeBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode);
        ButterKnife.bind(this);
        initImmersionBar(false);
        topbar.recovery()
                .setTitle("扫码下载")
                .setLeftImageButton(R.mipmap.icon_back, UIHelper.finish(_activity));
        ll_name.setVisibility(View.GONE);
        tv_save.setVisibility(View.GONE);
        tv_app.setVisibility(View.GONE);
        // Setting it as a background rather than the image source stretches the drawable to the
        // view's bounds.
        iv_qr_code.setBackgroundResource(R.mipmap.icon_appd);
        ac.setImage(iv_head, ac.getProperty("img"));
        tv_name.setText(ac.getProperty("name"));
    }

    @OnClick({R.id.tv_save})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_save:
                saveFile();
                break;
        }
    }

    private void saveFile() {
        showWaitDialog("正在保存", false);
        // The bitmap is captured from ll_code at the moment of the tap, so it holds exactly what
        // that view shows then.
        Tiny.getInstance().source(createViewBitmap(ll_code)).asBitmap().compress(new BitmapCallback() {
            @Override
            public void callback(boolean isSuccess, Bitmap bitmap, Throwable t) {
                if (isSuccess) {
                    PhotoUtils.saveBitmapInFile(_activity, bitmap);
                    UIHelper.showToast("保存成功");
                } else {
                    UIHelper.showToast("保存失败");
                }
                // Runs after both branches, so the dialog opened at the start of saveFile is
                // closed on success and on failure alike.
                hideWaitDialog();
            }
        });
    }

    /**
     * The view must already be laid out, because a width or height of 0 makes Bitmap.createBitmap
     * throw. ARGB_8888 uses 4 bytes per pixel, so a 600 by 800 view needs 1,920,000 bytes before
     * compression.
     */
    public Bitmap createViewBitmap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // draw paints the view and its children onto the canvas, which writes them into bitmap.
        view.draw(canvas);
        return bitmap;
    }

    private void onShare() {
        ShareDialog dialog = new ShareDialog(_activity, R.style.bottom_dialog);
        dialog.setListner(this);
        dialog.show();
    }

    @Override
    public void onShareWecat() {

    }

    @Override
    public void onShareFriend() {

    }

    @Override
    public void onShareSina() {

    }

    @Override
    public void onShareQQ() {

    }
}
