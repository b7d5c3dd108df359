/*
 * Shows the signed-in user's invite QR code with their avatar and name, and lets them save the
 * code card as an image or open AppCodeActivity. All data comes from the "code", "img" and "name"
 * properties read through ac. onCreate builds the QR image. When "img" is set, Glide loads the
 * avatar asynchronously and the code is drawn only once it arrives; otherwise the app logo is
 * embedded at once. Saving snapshots the ll_code layout, compresses it with Tiny and writes it
 * through PhotoUtils, with a wait dialog open across the whole asynchronous step.
 */
package com.android.yiyue.ui.mumu;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.yiyue.R;
import com.android.yiyue.base.BaseActivity;
import com.android.yiyue.utils.ImageUtils;
import com.android.yiyue.utils.PhotoUtils;
import com.android.yiyue.utils.UIHelper;
import com.android.yiyue.widget.QRCode;
import com.android.yiyue.widget.RoundRectImageView;
import com.android.yiyue.widget.ShareDialog;
import com.android.yiyue.widget.TopBarView;
import com.android.yiyue.zxing.util.CodeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.BitmapCallback;

public class QrCodeActivity extends BaseActivity implements ShareDialog.OnShareListener {

    @BindView(R.id.tv_app)
    TextView tv_app;
    @BindView(R.id.tv_save)
    TextView tv_save;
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
    @BindView(R.id.ll_code)
    LinearLayout ll_code;
    private Bitmap qrCodeBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode);
        ButterKnife.bind(this);
        initImmersionBar(false);
        topbar.recovery()
                .setTitle("我的二维码")
                .setLeftImageButton(R.mipmap.icon_back, UIHelper.finish(_activity));
        // The encoded text is the user's code with a fixed suffix; a code of "123" encodes as
        // "123_inviteCode".
        String inviteCode = ac.getProperty("code") + "_inviteCode";
       if (!TextUtils.isEmpty(ac.getProperty("img"))) {
            // The load is asynchronous, so iv_qr_code stays empty until onResourceReady runs, and
            // qrCodeBitmap is assigned only on this path.
            Glide.with(_activity)
                    .asBitmap()
                    .load(ac.getProperty("img"))
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            // The downloaded avatar is rounded with 60 passed to
                            // PhotoUtils.getRoundBitmap, then used as the centre logo of a code
                            // rendered at size 500.
                            qrCodeBitmap = CodeUtils.createQRCode(inviteCode, 500, PhotoUtils.getRoundBitmap(resource, 60));
                            iv_qr_code.setImageBitmap(qrCodeBitmap);
                        }
                    });
        } else
            iv_qr_code.setImageBitmap(QRCode.createQRCodeWithLogo5(inviteCode, 500, ImageUtils.drawableToBitmap(getResources().getDrawable(R.mipmap.icon_logo))));

        // Avatar and name come from the same stored properties that chose the logo above.
        ac.setImage(iv_head, ac.getProperty("img"));
        tv_name.setText(ac.getProperty("name"));
    }

    @OnClick({R.id.tv_app, R.id.tv_save})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.tv_app:
                UIHelper.jump(_activity, AppCodeActivity.class);
                break;
            case R.id.tv_save:
                saveFile();
                break;
        }
    }


    /**
     * The wait dialog opened here is closed inside the compression callback on both the success
     * and failure branches, so it stays up until Tiny reports back.
     */
    private void saveFile() {
        showWaitDialog("正在保存", false);
        // The snapshot is taken synchronously from whatever ll_code is drawing at the moment of
        // the tap, so if the avatar has not loaded yet the saved card has no QR image.
        Tiny.getInstance().source(createViewBitmap(ll_code)).asBitmap().compress(new BitmapCallback() {
            @Override
            public void callback(boolean isSuccess, Bitmap bitmap, Throwable t) {
                if (isSuccess) {
                    //压缩成功后调用，返回压缩后的图片数据
                    PhotoUtils.saveBitmapInFile(_activity, bitmap);
                    UIHelper.showToast("保存成功");
                } else {
                    UIHelper.showToast("保存失败");
                }
                hideWaitDialog();
            }
        });
    }

    /**
     * 生成bitmap
     */
    public Bitmap createViewBitmap(View v) {
        // The bitmap takes the view's current laid-out size, so the view must already be measured,
        // because Bitmap.createBitmap rejects a width or height of zero. ARGB_8888 uses 4 bytes
        // per pixel; a 600×800 view takes 1,920,000 bytes.
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Drawing into a Canvas backed by the new bitmap renders the view and its children into
        // it, off screen.
        v.draw(canvas);
        return bitmap;
    }

    private void onShare() {
        // The dialog gets this activity as its listener, so its choices arrive through the
        // OnShareListener methods below.
        final ShareDialog dialog = new ShareDialog(_activity, R.style.bottom_dialog);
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
