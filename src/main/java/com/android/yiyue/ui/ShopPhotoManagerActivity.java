/*
 * Shows and edits the signed-in user's shop photos in a grid, capped at two. initData requests the
 * list by the stored user id, and a userImgs reply replaces selectPics, which the adapter shares.
 * Picking photos opens the picker, and each returned path is compressed to a JPEG file and
 * uploaded. The uploadFile reply is turned into an addUserImgs request, and that reply reloads the
 * list. Deleting goes through a confirm dialog and a delImg request, whose reply also reloads.
 */
package com.android.yiyue.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;

import com.android.yiyue.R;
import com.android.yiyue.base.BaseActivity;
import com.android.yiyue.base.Result;
import com.android.yiyue.bean.ImgBean;
import com.android.yiyue.bean.mumu.FileBean;
import com.android.yiyue.ui.fragment.PhotoGridViewAdapter;
import com.android.yiyue.utils.BitmapUtil;
import com.android.yiyue.utils.FileUtils;
import com.android.yiyue.utils.UIHelper;
import com.android.yiyue.widget.ConfirmDialog;
import com.android.yiyue.widget.TopBarView;
import com.socks.library.KLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ShopPhotoManagerActivity extends BaseActivity {
  @BindView(R.id.topbar)
  TopBarView topbar;
  @BindView(R.id.gridView)
  GridView gridView;

  private PhotoGridViewAdapter mGridViewAddImgAdapter;

  /**
   * Shared by reference with the grid adapter, so it must be changed in place and followed by
   * notifyDataSetChanged rather than replaced.
   */
  private ArrayList<ImgBean.DataObject> selectPics = new ArrayList<>();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_photo_shop);

    // 初始化沉浸式
    initImmersionBar(false);
    //初始化ButterKnife
    ButterKnife.bind(this);
    topbar.setTitle("店铺相册")
        .setLeftImageButton(R.mipmap.icon_back, UIHelper.finish(_activity));
    topbar.setRightText("完成", new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
    // initPics must run before initData, because the userImgs reply calls notifyDataSetChanged on
    // the adapter created there.
    initPics();
    initData();
  }

  private void initData() {
    ac.api.userImgs(ac.getProperty("id"),this);
  }

  private void initPics() {
    mGridViewAddImgAdapter = new PhotoGridViewAdapter(_activity, selectPics);
    gridView.setAdapter(mGridViewAddImgAdapter);
    mGridViewAddImgAdapter.setOnItemClickListener(new PhotoGridViewAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(int position) {
        KLog.d("###点击=" +position +"##selectPics="+selectPics.size());
        // This check comes before the position test, so with two photos present a tap on any cell
        // only shows the limit toast.
        if (selectPics.size() == 2) {
          UIHelper.showToast("最多支持上传两张照片");
          return;
        }
        // Only a tap on the last cell opens the picker. The count passed is the room left under
        // the cap: one photo held gives selectPic(1).
        if (position == mGridViewAddImgAdapter
            .getCount() - 1) {

          if (selectPics.size() == 0)
            selectPic(2);
          else if (selectPics.size() == 1)
          selectPic(1);
        }
      }

      @Override
      public void onItemDel(int position) {
          viewPluImg(position);
      }
    });
  }
  private void viewPluImg(final int position) {
    ConfirmDialog dialog = new ConfirmDialog(_activity);
    dialog.config("删除照片", "确定删除照片吗？", "删除", new View.OnClickListener() {
      @Override public void onClick(View v) {
        // The id is read from selectPics when the delete button is tapped, using the position
        // captured when the dialog was built.
        delImg(selectPics.get(position).getId());
      }
    });
    dialog.show();
  }
  private void selectPic(int num) {
    // 拍照后照片的存放目录
    File takePhotoDir = null;

    // A null cameraFileDir is passed to the picker builder as is. Request code 100 is the one
    // onActivityResult checks.
    startActivityForResult(new BGAPhotoPickerActivity.IntentBuilder(this)
        .cameraFileDir(takePhotoDir)
        .maxChooseCount(num) // 图片选择张数的最大值
        .pauseOnScroll(false)// 滚动列表时是否暂停加载图片
        .build(), 100);
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    if (resultCode == RESULT_OK && requestCode == 100) {
      List<String> selectModels = BGAPhotoPickerActivity.getSelectedPhotos(data);
      if (selectModels.size() > 0) {
        // Each selected path starts its own upload, so two picks give two separate uploadFile and
        // addUserImgs round trips, each reloading the list.
        for (String url : selectModels) {
          uploadImg(url);
        }
      }
    }
  }

  @Override public void onApiSuccess(Result res, String tag) {
    super.onApiSuccess(res, tag);
    if ("userImgs".equals(tag)) {
      ImgBean bean = (ImgBean) res;
      KLog.d("####商户图片="+bean.getData().size());
      selectPics.clear();
      selectPics.addAll(bean.getData());
      mGridViewAddImgAdapter.notifyDataSetChanged();
    }else if ("uploadFile".equals(tag)) {
      // Only the first returned file's URL is used to build the new image record for the stored
      // user id.
      FileBean fileBean = (FileBean) res;
      KLog.i("###上传文件返回=" + fileBean.getData().get(0).getUrl());
      ImgBean.DataObject dataObject = new ImgBean.DataObject();
      dataObject.setUserId(ac.getProperty("id"));
      dataObject.setImg(fileBean.getData().get(0).getUrl());
      ac.api.addUserImgs(dataObject, this);
    } else if ("addUserImgs".equals(tag)) {
      initData();
    }else if ("delImg".equals(tag)) {
      UIHelper.showToast("删除成功");
      initData();
    }
  }

  @Override public void onApiFailure(String code, String msg, String tag) {
    super.onApiFailure(code, msg, tag);
    UIHelper.showToast(msg);
  }
  private void delImg(String id) {
    showWaitDialog("正在删除...", false);
    ac.api.delImg(id, this);
  }

  private void uploadImg(String url) {
    showWaitDialog("正在上传...", false);
    File file = new File(compressImage(url));
    ac.api.uploadFile(file, this);
  }

  /**
   * Decodes the file through BitmapUtil with the argument 260, encodes it as JPEG at quality 100
   * into memory, and writes the bytes to a new .jpg file from FileUtils. Returns that file's
   * absolute path, or an empty string if opening or writing the file fails.
   */
  public String compressImage(String picFileName) {
    Bitmap bitmap = BitmapUtil.decodeFile(picFileName, 260);
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    float options = 60.0F;
    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);// 质量压缩方法，把压缩后的数据存放到baos中
    // (100表示不压缩，0表示压缩到最小)
    int length = baos.toByteArray().length / 1024;
    File compressedFile = FileUtils.createFileWithSuffix(".jpg", _activity);
    System.out.println("压缩后大小 " + baos.toByteArray().length / 1024 + "==options=" + options);
    try {
      FileOutputStream fileOutputStream = new FileOutputStream(compressedFile);
      fileOutputStream.write(baos.toByteArray());
      fileOutputStream.flush();
      fileOutputStream.close();
      return compressedFile.getAbsolutePath();
    } catch (FileNotFoundException e1) {
      e1.printStackTrace();
      return "";
    } catch (IOException e) {
      e.printStackTrace();
      return "";
    }
  }
}
