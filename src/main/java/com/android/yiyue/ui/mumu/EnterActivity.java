/*
 * Entry screen with two join buttons that open MemberEnterActivity or ShopEnterActivity, plus
 * links to a notice page and a certificate page. Every click first checks three storage and camera
 * permissions. If any is missing, it starts an AndPermission request whose rationale and result go
 * to the two listener fields. The request does not block, so the click's navigation still runs in
 * the same call. The join buttons check, in order, that the user is logged in, has role "0" and
 * has ticked the notice checkbox, then open the form and finish this screen.
 */
package com.android.yiyue.ui.mumu;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.yiyue.R;
import com.android.yiyue.base.BaseActivity;
import com.android.yiyue.ui.MemberEnterActivity;
import com.android.yiyue.ui.ShopEnterActivity;
import com.android.yiyue.utils.AppMarketUtils;
import com.android.yiyue.utils.TDevice;
import com.android.yiyue.utils.UIHelper;
import com.android.yiyue.widget.TopBarView;
import com.socks.library.KLog;
import com.yanzhenjie.alertdialog.AlertDialog;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.util.List;

public class EnterActivity extends BaseActivity {

  /**
   * Tags the request started by click, so both permission callbacks ignore results that carry any
   * other code.
   */
  private static final int REQUEST_CODE_PERMISSION = 100;

  @BindView(R.id.topbar)
  TopBarView topbar;
  @BindView(R.id.iv_hezuo)
  ImageView iv_hezuo;
  @BindView(R.id.iv_shop)
  ImageView iv_shop;
  @BindView(R.id.cb_check)
  CheckBox cb_check;

  /**
   * Checked as a group: hasPermission fails if any one of the three is missing, and the request is
   * then made for the whole array.
   */
  static final String[] PERMISSIONS =
      new String[]{
          "android.permission.READ_EXTERNAL_STORAGE",
          "android.permission.WRITE_EXTERNAL_STORAGE",
          "android.permission.CAMERA",
      };
  //动态申请权限
  private PermissionListener permissionListener = new PermissionListener() {
    @Override
    public void onSucceed(int requestCode, List<String> grantPermissions) {
      // Success is only logged; click has already carried on with its navigation without waiting
      // for this result.
      if (requestCode == REQUEST_CODE_PERMISSION) {
        KLog.e("###权限获取成功");
      }
    }

    @Override
    public void onFailed(int requestCode, List<String> deniedPermissions) {
      if (requestCode == REQUEST_CODE_PERMISSION) {
        KLog.e("###权限获取失败");
        // Each denied permission is logged. The user is then offered the app's system settings
        // page, where the permissions can be granted by hand.
        for (int i = 0; i < deniedPermissions.size(); i++) {
          KLog.e("###主页权限返回" + deniedPermissions.get(i).toString());
        }
        UIHelper.showToast("您拒绝了APP功能所需的相关权限，请设置一下");
        AlertDialog.newBuilder(_activity)
            .setTitle(R.string.title_dialog)
            .setMessage("是否设置权限")
            .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                // Builds the app-details settings intent from this app's package name and opens
                // it.
                Intent intent = TDevice.getAppDetailsSettingsIntent(AppMarketUtils.getPackageName(_activity));
                startActivity(intent);
              }
            })
            .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                // 取消
                dialog.cancel();
              }
            })
            .show();
      }
    }
  };

  /**
   * Rationale支持，这里自定义对话框。
   */
  private RationaleListener rationaleListener = new RationaleListener() {
    @Override
    public void showRequestPermissionRationale(int requestCode, final Rationale rationale) {
      // 自定义对话框。
      AlertDialog.newBuilder(_activity)
          .setTitle(R.string.title_dialog)
          .setMessage(R.string.message_permission_failed)
          .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              dialog.cancel();
              rationale.resume(); // 如果用户继续：resume()
            }
          })
          .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              // 取消
              dialog.cancel();
              rationale.cancel(); // 如果用户中断：cancel()
            }
          })
          .show();
    }
  };

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_enter);
    initImmersionBar(false);
    ButterKnife.bind(this);
    topbar.setTitle("入驻申请").setLeftImageButton(R.mipmap.icon_back, UIHelper.finish(_activity));
  }

  @OnClick({R.id.iv_hezuo,R.id.iv_shop,R.id.tv_tip,R.id.tv_cert})
  public void click(View v) {
    // The request is started but not awaited: the switch below runs in the same call whether or
    // not the permissions are granted.
    if (!AndPermission.hasPermission(_activity, PERMISSIONS)) {
      AndPermission.with(_activity)
              .requestCode(REQUEST_CODE_PERMISSION)
              .permission(PERMISSIONS)
              .callback(permissionListener)
              .rationale(rationaleListener)
              .start();
   }
    switch (v.getId()) {
      case R.id.iv_hezuo:
        // Checks run in order: with no token the user goes to LoginActivity, a role other than "0"
        // is refused, and an unticked cb_check asks for the notice. Only when all three pass is
        // the form opened.
        if (TextUtils.isEmpty(ac.getProperty("token"))) {
          UIHelper.jump(_activity, LoginActivity.class);
          return;
        }
        if (!ac.getProperty("role").equals("0")) {
          UIHelper.showToast("权限普通用户才能入驻");
          return;
        }
        if (!cb_check.isChecked()) {
          UIHelper.showToast("请勾选入驻须知");
          return;
        }
        UIHelper.jump(_activity, MemberEnterActivity.class);
        // This screen finishes after a successful jump, so going back from the form skips it.
        finish();
        break;
      case R.id.iv_shop:
        // The same three checks as for iv_hezuo, in the same order, leading to ShopEnterActivity.
        if (TextUtils.isEmpty(ac.getProperty("token"))) {
          UIHelper.jump(_activity, LoginActivity.class);
          return;
        }
        if (!ac.getProperty("role").equals("0")) {
          UIHelper.showToast("普通用户才能入驻");
          return;
        }
        if (!cb_check.isChecked()) {
          UIHelper.showToast("请勾选入驻须知");
          return;
        }
        UIHelper.jump(_activity, ShopEnterActivity.class);
        finish();
        break;
      case R.id.tv_tip:
        Bundle bundle1 = new Bundle();
        // AboutActivity receives type "4" in its bundle; tv_cert opens its page without a bundle.
        bundle1.putString("type", "4");
        UIHelper.jump(_activity, AboutActivity.class, bundle1);
        break;
      case R.id.tv_cert:
        UIHelper.jump(_activity, AboutCertActivity.class);
        break;
    }
  }
}
