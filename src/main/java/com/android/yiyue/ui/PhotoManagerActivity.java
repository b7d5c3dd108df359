/*
 * Manages a photo album of up to six images stored on the server for one user. The owner id comes
 * from the logged-in user when type is "3", otherwise from the bundle "userTechId". selectPics
 * mirrors the server list and is shared with the grid adapter. Every change is sent to the server
 * at once and followed by a fresh userImgs load. Each picked photo is compressed, uploaded with
 * uploadFile, and its URL sent with addUserImgs. A confirmed delete calls delImg, and its reply
 * shows a toast and reloads the list.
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

/**
 * 技师相册
 */
public class PhotoManagerActivity extends BaseActivity {
    @BindView(R.id.topbar)
    TopBarView topbar;
    @BindView(R.id.gridView)
    GridView gridView;
    private PhotoGridViewAdapter mGridViewAddImgAdapter;
    private ArrayList<ImgBean.DataObject> locPics = new ArrayList<>();
    /**
     * Backing list given to PhotoGridViewAdapter. Changing it with clear or addAll and then
     * calling notifyDataSetChanged redraws the grid.
     */
    private ArrayList<ImgBean.DataObject> selectPics = new ArrayList<>();
    private String type = "";
    /**
     * Owner of the album, set in initData and used for both loading and adding images.
     */
    private String id="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_manager);
     initImmersionBar(false);
        ButterKnife.bind(this);
        // initData calls type.equals, so the launching bundle must carry "type".
        type = _Bundle.getString("type");
        topbar.setTitle("修改技师相册")
                .setLeftImageButton(R.mipmap.icon_back, UIHelper.finish(_activity));
        topbar.setRightText("完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only closes the screen, since uploads and deletes were already sent to the
                // server.
                finish();
            }
        });
        initPics();
        initData();
    }

    private void initData() {
        // Type "3" uses the logged-in user's id; any other type uses "userTechId" from the bundle.
        if (type.equals("3")) {
            id = ac.getProperty("id");
        } else {
            id = _Bundle.getString("userTechId");
        }
        ac.api.userImgs(id, this);

    }

    private void initPics() {
        mGridViewAddImgAdapter = new PhotoGridViewAdapter(_activity, selectPics);
        gridView.setAdapter(mGridViewAddImgAdapter);
        mGridViewAddImgAdapter.setOnItemClickListener(new PhotoGridViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                KLog.d("###点击=" + position + "##selectPics=" + selectPics.size());
                // The 6-photo cap is checked only against photos already on the server. Images
                // picked but still uploading are not counted; the picker allows only the rest of 6.
                if (selectPics.size() >= 6) {
                    UIHelper.showToast("最多上传6张照片");
                    return;
                }
                // Only a tap on the last grid cell opens the picker, limited to the free slots:
                // with 4 photos stored it allows 2.
                if (position == mGridViewAddImgAdapter.getCount() - 1) {
                    selectPic(6 - selectPics.size());
                }
            }

            @Override
            public void onItemDel(int position) {

                // Deletion waits for the user to confirm in a dialog.
                viewPluImg(position);

            }
        });
    }

    /**
     * 确认后删除照片
     */
    private void viewPluImg(final int position) {
        ConfirmDialog dialog = new ConfirmDialog(_activity);
        dialog.config("删除照片", "确定删除照片吗？", "删除", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the image's own id, read from selectPics at the moment of confirmation.
                delImg(selectPics.get(position).getId());
            }
        });
        dialog.show();
    }

    private void selectPic(int num) {
        Intent photoPickerIntent = new BGAPhotoPickerActivity.IntentBuilder(PhotoManagerActivity.this)
                .cameraFileDir(null) // 拍照存放路径
                .maxChooseCount(num) // 图片选择张数的最大值
                .pauseOnScroll(false)   //滚动列表时是否暂停加载图片
                .build();
        // Request code 100 is matched in onActivityResult.
        startActivityForResult(photoPickerIntent, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 100) {
                // Each selected path gets its own upload, so picking three photos leads to three
                // uploads, three addUserImgs calls and three reloads.
                List<String> lists = BGAPhotoPickerActivity.getSelectedPhotos(data);
                if (lists.size() > 0) {
                    for (String s : lists) {
                        uploadImg(s);
                    }
                }
            }
        }

    }

    @Override
    public void onApiSuccess(Result res, String tag) {
        super.onApiSuccess(res, tag);
        if ("userImgs".equals(tag)) {
            ImgBean bean = (ImgBean) res;
            KLog.d("####技师图片=" + bean.getData().size());
            // Replaces the whole list with the server's copy rather than merging.
            selectPics.clear();
            selectPics.addAll(bean.getData());
            mGridViewAddImgAdapter.notifyDataSetChanged();
        } else if ("uploadFile".equals(tag)) {
            FileBean fileBean = (FileBean) res;
            KLog.i("###上传文件返回=" + fileBean.getData().get(0).getUrl());

            ImgBean.DataObject obj = new ImgBean.DataObject();
            // Links the first uploaded URL to the album owner's id.
            obj.setUserId(id);
            obj.setImg(fileBean.getData().get(0).getUrl());
            ac.api.addUserImgs(obj, this);
        } else if ("addUserImgs".equals(tag)) {
            // Reloads after each added image so the grid and the 6-photo check match the server.
            initData();
        } else if ("delImg".equals(tag)) {
            UIHelper.showToast("删除成功");
            initData();
        }
    }

    @Override
    public void onApiFailure(String code, String msg, String tag) {
        super.onApiFailure(code, msg, tag);
        // Every failure shows the server message as a toast.
        UIHelper.showToast(msg);
    }

    /**
     * This parameter is the image id and shadows the album owner field.
     */
    private void delImg(String id) {
        showWaitDialog("正在删除...", false);
        ac.api.delImg(id, this);
    }

    private void uploadImg(String img) {
        showWaitDialog("正在上传...", false);
        /** 生成了缩略图，上传 */
        File file = new File(compressImage(img));
        ac.api.uploadFile(file, this);
    }

    public String compressImage(String picFileName) {
        // Decodes the picked file with the value 260, re-encodes it as JPEG at quality 100 and
        // writes it to a new .jpg file. It returns that file's path, or an empty string if writing
        // fails.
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
            return file.getAbsolutePath();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }
}
