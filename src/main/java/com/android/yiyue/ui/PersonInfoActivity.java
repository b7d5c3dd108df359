/*
 * Shows and edits the signed-in user's profile: name, intro, avatar and label. onCreate requests
 * the profile with the bundle "id", and onApiSuccess fills the form from the "getUser" reply,
 * routing each reply by its tag. Saving text sends updateUser directly. An avatar goes through the
 * picture flow of BasePicActivity, then outputBitmap uploads the file. The "uploadFile" reply
 * keeps the result in fileBean and sends updateUser with the new image URL. The "updateUser" reply
 * reads fileBean to choose its toast, clears it and reloads the profile. Label edits happen in
 * SelectLabelActivity, and a successful result also reloads the profile.
 */
package com.android.yiyue.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.yiyue.R;
import com.android.yiyue.base.BasePicActivity;
import com.android.yiyue.base.Result;
import com.android.yiyue.bean.mumu.BaseRequestBean;
import com.android.yiyue.bean.mumu.FileBean;
import com.android.yiyue.bean.mumu.UserBean;
import com.android.yiyue.utils.AppMarketUtils;
import com.android.yiyue.utils.BitmapUtil;
import com.android.yiyue.utils.FileUtils;
import com.android.yiyue.utils.StringUtils;
import com.android.yiyue.utils.TDevice;
import com.android.yiyue.utils.UIHelper;
import com.android.yiyue.widget.RoundRectImageView;
import com.android.yiyue.widget.TopBarView;
import com.socks.library.KLog;
import com.yanzhenjie.alertdialog.AlertDialog;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * 个人资料
 */
public class PersonInfoActivity extends BasePicActivity {
    @BindView(R.id.topbar)
    TopBarView topbar;
    @BindView(R.id.ll_name)
    LinearLayout ll_name;
    @BindView(R.id.ll_head)
    LinearLayout ll_head;

    @BindView(R.id.tv_label)
    TextView tv_label;
    @BindView(R.id.iv_head)
    RoundRectImageView iv_head;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.ll_label)
    LinearLayout ll_label;

    @BindView(R.id.ed_info)
    EditText ed_info;

    /**
     * Holds the last upload reply from the "uploadFile" reply until the matching "updateUser"
     * reply; the "updateUser" branch reads it to tell an avatar change from a text change.
     */
    private FileBean fileBean;

    /**
     * User id taken from the launching bundle; getUser and text-only updates use it.
     */
    private String id;
    //需要申请的权限集
    static final String[] PERMISSIONS = new String[]{
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.CAMERA"
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person);
     initImmersionBar(false);
        ButterKnife.bind(this);
        // Read before getUserInfo at the end of onCreate, which sends it to getUser.
        id = _Bundle.getString("id");

        topbar.setTitle("编辑资料")
                .setLeftImageButton(R.mipmap.icon_back, UIHelper.finish(_activity));
        topbar.setRightText("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        // Initial load; the form stays empty until the "getUser" reply arrives.
        getUserInfo();
    }

    /**
     * 提交修改资料
     */
    private void submit() {
        // Both fields are trimmed, so input made only of spaces counts as empty, and the two
        // checks show the same toast.
        String name = et_name.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            UIHelper.showToast("请输入内容");
            return;
        }
        String info = ed_info.getText().toString().trim();
        if (TextUtils.isEmpty(info)) {
            UIHelper.showToast("请输入内容");
            return;
        }
        // The request carries only id, name and intro, so the avatar is left out of a text save.
        BaseRequestBean requestBean       = new BaseRequestBean();
        requestBean.setId(id);
        requestBean.setName(name);
        requestBean.setIntro(info);
        // The reply comes back under the "updateUser" tag. Unless an avatar upload reply is still
        // pending, fileBean is null there, so this save shows "修改成功".
        ac.api.updateUser(requestBean, this);

    }

    @Override
    public void onApiSuccess(Result res, String tag) {
        super.onApiSuccess(res, tag);
        if ("getUser".equals(tag)) {

            UserBean bean = (UserBean) res;

            // Role "0" hides the label row and "1" shows it; any other value leaves the row as the
            // layout set it.
            if (bean.getData().getRole().equals("0")){
                ll_label.setVisibility(View.GONE);
            }
            else if (bean.getData().getRole().equals("1")){
                ll_label.setVisibility(View.VISIBLE);
            }
            // Caches img and name in ac properties, and the avatar is then loaded from the cached
            // "img" value.
            ac.setProperty("img",    bean.getData().getImg());
            ac.setProperty("name",   bean.getData().getName());
            ac.setImage(iv_head, ac.getProperty("img"));

            et_name.setText(bean.getData().getName());
            ed_info.setText(bean.getData().getIntro());
            // An empty label shows the "暂无标签" placeholder; otherwise the raw label is passed
            // through StringUtils.getData before display.
            if (TextUtils.isEmpty(bean.getData().getLabel())) {
                tv_label.setText("暂无标签");
            } else {
                tv_label.setText(StringUtils.getData(bean.getData().getLabel()));
            }
        } else if ("uploadFile".equals(tag)) {
            // Only the first entry of the upload reply is used. The follow-up update takes its
            // user id from the "id" property in ac, not from the bundle field.
            fileBean = (FileBean) res;
            KLog.i("###上传文件返回=" + fileBean.getData().get(0).getUrl());
            BaseRequestBean requestBean = new BaseRequestBean();
            requestBean.setId(ac.getProperty("id"));
            requestBean.setImg(fileBean.getData().get(0).getUrl());
            ac.api.updateUser(requestBean, this);
        } else if ("updateUser".equals(tag)) {
            // A non-empty fileBean marks this as an avatar update. Only role "1" gets a notice
            // about review, and other roles see no toast. fileBean is cleared once answered, so
            // later text edits are not taken for avatar updates.
            if (fileBean != null && fileBean.getData() != null && fileBean.getData().size() > 0) {
               if (ac.getProperty("role").equals("1")){
                   UIHelper.showToast("提交成功,头像将在管理员审核后展示");
               }
            } else {
                UIHelper.showToast("修改成功");
            }
            fileBean = null;
            // Every update, avatar or text, ends by reloading the profile so the form shows the
            // stored values.
            getUserInfo();
        }
    }

    @Override
    public void onApiFailure(String code, String msg, String tag) {
        super.onApiFailure(code, msg, tag);
        // Errors on any tag go to ac.handleErrorCode with this activity.
        ac.handleErrorCode(_activity, code, msg);
    }

    private void getUserInfo() {
        ac.api.getUser(id, this);
    }

    /**
     * ll_name has no case in the switch below, so clicks on it do nothing.
     */
    @OnClick({R.id.ll_head, R.id.ll_name, R.id.tv_label})
    public void click(View v) {
        switch (v.getId()) {


            case R.id.ll_head:
                // Starts takePhoto at once only when all three permissions are already held.
                if (AndPermission.hasPermission(_activity, PERMISSIONS)) {
                    takePhoto();
                } else {
                    // Request code 100 matches the checks in permissionListener.
                    AndPermission.with(_activity)
                            .requestCode(100)
                            .permission(PERMISSIONS)
                            .callback(permissionListener)
                            .start();
                }

                break;

            case R.id.tv_label:
                // Request code 301 is matched in onActivityResult to reload the profile.
                UIHelper.jumpForResult(_activity, SelectLabelActivity.class, 301);
                break;


        }
    }
    //获取权限监听器
    private PermissionListener permissionListener = new PermissionListener() {

        @Override
        public void onSucceed(int requestCode, List<String> grantedPermissions) {//权限监听成功
            // On grant this only logs, so the photo flow starts on the user's next tap on the
            // avatar row.
            if (requestCode == 100) {
                KLog.e("###权限获取成功");

            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            if (requestCode == 100) {

                KLog.e("###权限获取失败");

                // Logs each denied permission name before prompting.
                for (int i = 0; i < deniedPermissions.size(); i++) {
                    KLog.e("###主页权限返回" + deniedPermissions.get(i).toString());
                }

                UIHelper.showToast("您拒绝了APP功能所需的相关权限，请设置一下");
                // After a denial, shows a toast and then a dialog. Its positive button opens this
                // app's system settings page, and its negative button only closes the dialog.
                AlertDialog.newBuilder(_activity).setTitle(R.string.title_dialog).setMessage("是否设置权限")
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                                Intent intent = TDevice.getAppDetailsSettingsIntent(AppMarketUtils.getPackageName(_activity));
                                startActivity(intent);
                            }
                        })
                        .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        })
                        .show();

            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK return from the label picker reloads the profile; a cancelled pick
        // changes nothing.
        if (requestCode == 301 && resultCode == RESULT_OK) {
            getUserInfo();
        }
    }

    @Override
    public void outputBitmap(Bitmap bitmap, String path) {
        // Uploads the file at path; the "uploadFile" reply then sends the avatar update.
        super.outputBitmap(bitmap, path);
        /** 生成了缩略图，上传 */
        File file = new File(path);
        ac.api.uploadFile(file, this);
    }

    @Override
    public String compressImage(String picFileName) {
        // Decodes the picked file with the value 260 and re-encodes it as JPEG at quality 100 into
        // memory. The bytes are written to a new .jpg file made by FileUtils.
        Bitmap bitmap = BitmapUtil.decodeFile(picFileName, 260);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

        int length = baos.toByteArray().length / 1024;
        File file = FileUtils.createFileWithSuffix(".jpg", _activity);
        System.out.println("压缩后大小 " + baos.toByteArray().length / 1024 + "==options=" + 60.0F);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(baos.toByteArray());
            fos.flush();
            fos.close();
            // The path is returned only after the stream has been written and closed.
            return file.getAbsolutePath();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Any FileNotFoundException or IOException ends here with an empty string instead of a
        // path.
        return "";
    }


}
