/*
 * Collects a member application: up to six head photos, one qualification photo, a name and a sex.
 * Each photo is uploaded as soon as it is picked. uploadType records which grid started the pick,
 * and the URL the server returns goes into headImgs or certImgs according to uploadType at the
 * moment the answer arrives. The uploading counter keeps the wait dialog up until every upload has
 * answered. When all four inputs pass the checks, tv_next packs them into a BaseRequestBean and
 * opens MemberEnter2Activity with it.
 */
package com.android.yiyue.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;

import com.android.yiyue.R;
import com.android.yiyue.base.BasePicActivity;
import com.android.yiyue.base.Result;
import com.android.yiyue.bean.mumu.BaseRequestBean;
import com.android.yiyue.bean.mumu.FileBean;
import com.android.yiyue.ui.fragment.GridViewAdapter;
import com.android.yiyue.utils.BitmapUtil;
import com.android.yiyue.utils.FileUtils;
import com.android.yiyue.utils.UIHelper;
import com.android.yiyue.widget.ConfirmDialog;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.socks.library.KLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MemberEnterActivity extends BasePicActivity {
    @BindView(R.id.tv_next)
    TextView tv_next;
    @BindView(R.id.gridView)
    GridView gridView;
    @BindView(R.id.gridView2)
    GridView gridView2;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.tv_sex)
    TextView tv_sex;

    private GridViewAdapter mGridViewAddImgAdapter;
    private GridViewAdapter mGridViewAddImgAdapter2;
    /**
     * Set to "1" by the head-photo grid and "2" by the qualification grid just before the picker
     * opens; it stays "" until one of them is tapped.
     */
    private String uploadType = "";
    /**
     * Server URLs of the uploaded head photos, shown in gridView; six at most.
     */
    private ArrayList<String> headImgs = new ArrayList<>();
    /**
     * Gets the same URL at the same index as headImgs, and viewPluImg removes the same position
     * from both, so the two lists must stay the same length.
     */
    private ArrayList<String> localImgs = new ArrayList<>();
    private ArrayList<String> certImgs = new ArrayList<>();
    /**
     * Stays "" until a choice is made in the sex picker, and tv_next refuses to continue while it
     * is empty.
     */
    private String sex = "";
    /** Uploads sent and not yet answered; the wait dialog stays up until the last one answers. */
    private int uploading = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_enter);
        ButterKnife.bind(this);
        initImmersionBar(false);
        initPics();
    }


    private void initPics() {
        mGridViewAddImgAdapter = new GridViewAdapter(_activity, headImgs);
        gridView.setAdapter(mGridViewAddImgAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The last visible cell is treated as the add cell. Once six photos are held,
                // tapping it opens the delete dialog for that position instead of the picker.
                if (position == parent.getChildCount() - 1) {
                    if (headImgs.size() == 6) {
                        viewPluImg(position);
                    } else {
                        uploadType = "1";
                        // The picker limit is 6 minus the photos already held.
                        selectPic(6 - headImgs.size());
                    }
                } else {
                    viewPluImg(position);
                }
            }
        });

        mGridViewAddImgAdapter2 = new GridViewAdapter(_activity, certImgs);
        gridView2.setAdapter(mGridViewAddImgAdapter2);
        gridView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The last cell here always opens the picker for a single photo.
                if (position == parent.getChildCount() - 1) {
                    uploadType = "2";
                    selectPic(1);
                } else {
                    viewPluImg2(position);
                }
            }
        });
    }

    private void selectPic(int size) {
        BGAPhotoPickerActivity.IntentBuilder photoPickerIntentBuilder =
                new BGAPhotoPickerActivity.IntentBuilder(this)
                        .cameraFileDir(null). // 拍照保存照片的目录，如果不传递该参数的话就没有拍照功能
                        maxChooseCount(size). // 图片选择张数的最大值
                        pauseOnScroll(false); // 滚动列表时是否暂停加载图片
        // Both grids share request code 100; onActivityResult tells them apart by uploadType.
        startActivityForResult(photoPickerIntentBuilder.build(), 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 100) {
            List<String> photos = BGAPhotoPickerActivity.getSelectedPhotos(data);
            // Each chosen path starts its own upload, so picking three photos sends three requests
            // and raises uploading to 3.
            if (photos.size() > 0) {
                if (uploadType.equals("1")) {
                    for (String pathImgs : photos) {
                        uploadImg(pathImgs);
                    }
                } else if (uploadType.equals("2")) {
                    // Clearing first lets the newly picked qualification photo replace the old one
                    // rather than add to it.
                    certImgs.clear();
                    for (String pathImgs : photos) {
                        uploadcertImg(pathImgs);
                    }

                }
            }
        }

    }

    private void viewPluImg(final int position) {
        ConfirmDialog dialog = new ConfirmDialog(_activity);
        // position is captured when the dialog is built, and confirming removes that index from
        // headImgs and localImgs together.
        dialog.config("删除照片", "确定删除照片吗？", "删除", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                headImgs.remove(position);
                localImgs.remove(position);
                mGridViewAddImgAdapter.notifyDataSetChanged();
            }
        });
        dialog.show();
    }

    private void viewPluImg2(final int position) {
        ConfirmDialog dialog = new ConfirmDialog(_activity);
        dialog.config("删除照片", "确定删除照片吗？", "删除", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                certImgs.remove(position);
                mGridViewAddImgAdapter2.notifyDataSetChanged();
            }
        });
        dialog.show();
    }


    @OnClick({R.id.iv_back, R.id.tv_next, R.id.tv_sex})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_next:
                // The checks run in this order and stop at the first failure: at least three head
                // photos, at least one qualification photo, a non-empty trimmed name, then a
                // chosen sex.
                if (headImgs.size() < 3) {
                    UIHelper.showToast("最少上传三张照片");
                    return;
                }
                if (certImgs.size() <= 0) {
                    UIHelper.showToast("请上传资质");
                    return;
                }
                String name = et_name.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    UIHelper.showToast("请输入姓名");
                    return;
                }
                if (TextUtils.isEmpty(sex)) {
                    UIHelper.showToast("请选择性别");
                    return;
                }
                BaseRequestBean bean=new BaseRequestBean();
                // The user id comes from the stored "id" property and the city from ac.cityName;
                // both photo lists go in as they are.
                bean.setUserId(ac.getProperty("id"));
                bean.setCity(ac.cityName);
                bean.setRealName(name);
                bean.setSex(sex);
                bean.setHeadImgs(headImgs);
                bean.setCertImgs(certImgs);

                Bundle b = new Bundle();
                b.putSerializable("data", bean);
                UIHelper.jump(_activity, MemberEnter2Activity.class,b);
                break;
            case R.id.tv_sex:
                final List<String> items = new ArrayList<>();
                items.add("男");
                items.add("女");
                OptionsPickerView pvOptions = new OptionsPickerBuilder(_activity, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        //返回的分别是三个级别的选中位置
                        //1 男 0 女
                        if (items.get(options1).equals("男")) {
                            // options1 indexes items, so only the first entry maps to "1" and any
                            // other pick maps to "0"; the label shown is the picked item itself.
                            sex = "1";
                        } else {
                            sex = "0";
                        }
                        tv_sex.setText(items.get(options1));

                    }
                }).build();
                pvOptions.setPicker(items);
                pvOptions.show();
                break;
        }
    }


    @Override
    public void outputBitmap(Bitmap bitmap, final String picPathName) {
        super.outputBitmap(bitmap, picPathName);
        // The upload is moved onto the UI thread because uploadImg shows the wait dialog and
        // changes the uploading counter.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The result is uploaded through uploadImg, but where its URL lands is still
                // decided by uploadType when the answer arrives.
                uploadImg(picPathName);
            }
        });

    }

    private void uploadImg(String picPathName) {
        // Raised before the request goes out. Every response tagged "uploadFile", success or
        // failure, lowers it by one.
        uploading++;
        showWaitDialog("正在上传...", false);
        File file = new File(picPathName);
        ac.api.uploadFile(file, this);

    }

    private void uploadcertImg(String picPathName) {
        // Does the same steps as uploadImg; whether the URL ends up in certImgs depends only on
        // uploadType.
        uploading++;
        showWaitDialog("正在上传...", false);
        File file = new File(picPathName);
        ac.api.uploadFile(file, this);

    }


    @Override
    public void onApiSuccess(Result res, String tag) {
        super.onApiSuccess(res, tag);
        // The dialog is hidden on every success and shown again just below while other uploads are
        // pending. With three uploads, the first two answers leave 2 and then 1 and re-show it;
        // the third leaves 0, and it stays hidden.
        hideWaitDialog();
        if ("uploadFile".equals(tag)) {
            // Kept up while other uploads are pending, so uploadType cannot change under them.
            if (--uploading > 0) {
                showWaitDialog("正在上传...", false);
            }
            // Only the first entry of the returned data list is used as the photo URL.
            FileBean bean = (FileBean) res;
            KLog.i("###上传文件返回=" + bean.getData().get(0).getUrl());
            if (uploadType.equals("1")) {
                headImgs.add(bean.getData().get(0).getUrl());
                localImgs.add(bean.getData().get(0).getUrl());
                mGridViewAddImgAdapter.notifyDataSetChanged();
            } else if (uploadType.equals("2")) {
                certImgs.add(bean.getData().get(0).getUrl());
                mGridViewAddImgAdapter2.notifyDataSetChanged();
            }

        }

    }

    @Override
    public void onApiFailure(String code, String message, String tag) {
        super.onApiFailure(code, message, tag);
        // A failed upload lowers the counter just as a success does, so one failure among several
        // cannot leave the dialog up for good; the message is shown as a toast for any tag.
        if ("uploadFile".equals(tag) && --uploading > 0) {
            showWaitDialog("正在上传...", false);
        }
        UIHelper.showToast(message);
    }

    @Override
    public String compressImage(String picPathName) {
        // Returned as "" if writing the file throws, so callers get either an absolute .jpg path
        // or an empty string.
        String imgUrl = "";
        Bitmap image = BitmapUtil.decodeFile(picPathName, 260);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality 100 re-encodes the decoded bitmap as JPEG with no further quality loss.
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int temp=baos.toByteArray().length / 1024;
        File file = FileUtils.createFileWithSuffix(".jpg",_activity);
        // Logs the encoded size in whole kilobytes, for example 153600 bytes prints as 150.
        System.out.println("压缩后大小 "+baos.toByteArray().length / 1024+"=="+"options="+60.0F );
        try {
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(baos.toByteArray());
            fos.flush();
            fos.close();
            imgUrl = file.getAbsolutePath();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return imgUrl;
    }
}
