/*
 * Collects a complaint or feedback entry: a category from six radio buttons, required text, an
 * optional order number, and one optional image and one optional video uploaded ahead of sending.
 * Choosing an image or a video first sets mediaType, and both files go through the same uploadFile
 * call. When its answer arrives, onApiSuccess uses mediaType to store the returned URL in img or
 * video and to show a preview. submit sends the text with whatever URLs are stored by then, and a
 * sysFeedback answer closes the screen.
 */
package com.android.yiyue.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;

import com.android.yiyue.R;
import com.android.yiyue.base.BasePicActivity;
import com.android.yiyue.base.Result;
import com.android.yiyue.bean.mumu.BaseRequestBean;
import com.android.yiyue.bean.mumu.FileBean;
import com.android.yiyue.utils.BitmapUtil;
import com.android.yiyue.utils.FileUtils;
import com.android.yiyue.utils.UIHelper;
import com.android.yiyue.widget.FlowRadioGroup;
import com.android.yiyue.widget.TopBarView;
import com.socks.library.KLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

public class FeedbackActivity extends BasePicActivity {

    @BindView(R.id.topbar)
    TopBarView topbar;
    @BindView(R.id.iv_card1)
    ImageView iv_card1;
    @BindView(R.id.tv_submit)
    TextView tv_submit;
    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.et_order)
    EditText et_order;
    /**
     * "1" routes the next upload answer to the image slot and "2" to the video slot. It is read
     * when the answer arrives, so the most recent pick decides.
     */
    private String mediaType="1";
    @BindView(R.id.iv_video)
    ImageView iv_video;
    @BindView(R.id.rg_button)
    FlowRadioGroup rg_button;
    /**
     * typeQuestion defaults to "0", matching the first radio button. img and video stay empty
     * until an upload answer fills them.
     */
    private String typeQuestion="0",img="",video="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
        initImmersionBar(false);
        topbar.setLeftImageButton(R.mipmap.icon_back, UIHelper.finish(_activity));
        topbar.setTitle("投诉反馈");
        iv_card1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mediaType="1";
                selectPic(1);
            }
        });
        iv_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mediaType="2";
                takeVideo();
            }
        });
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        rg_button.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // rb_1 through rb_6 map to the category codes "0" through "5" sent on submit.
                switch (checkedId){
                    case R.id.rb_1:
                        typeQuestion = "0";
                        break;
                    case R.id.rb_2:
                        typeQuestion = "1";
                        break;
                    case R.id.rb_3:
                        typeQuestion = "2";
                        break;
                    case R.id.rb_4:
                        typeQuestion = "3";
                        break;
                    case R.id.rb_5:
                        typeQuestion = "4";
                        break;
                    case R.id.rb_6:
                        typeQuestion = "5";
                        break;
                }
            }
        });
    }

    @Override
    public void outputVideo(String fileUrl) {
        super.outputVideo(fileUrl);
        KLog.d("###选择视频返回="+fileUrl);
        uploadVideo(fileUrl);
    }

    //图片选择
    private void selectPic(int max_int){
        // Request code 100 links this picker to the branch in onActivityResult.
        Intent intent = new BGAPhotoPickerActivity.IntentBuilder(this)
                .cameraFileDir(null) // 拍照后照片的存放目录，如果不传递该参数的话就没有拍照功能
                .maxChooseCount(max_int) // 图片选择张数的最大值
                .pauseOnScroll(false) // 滚动列表时是否暂停加载图片
                .build();
        startActivityForResult(intent, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode==100) {
            List<String> selectList = BGAPhotoPickerActivity.getSelectedPhotos(data);
            if(selectList.size()>0){
                // img is cleared before uploading, so a failed upload leaves no earlier image URL
                // behind. Each answer overwrites img, and selectPic passes 1 as the maximum.
                img="";
                for(String str:selectList){
                    uploadImg(str);
                }
            }
        }
    }

    /**
     * Images are recompressed to a new JPEG before upload, while videos are sent unchanged.
     */
    private void uploadImg(String imgName){
        showWaitDialog("正在上传...",false);
        imgName=compressImage(imgName);
        File file = new File(imgName);
        ac.api.uploadFile(file,this);
    }

    private void uploadVideo(String imgName){
        showWaitDialog("正在上传...",false);
        File file = new File(imgName);
        ac.api.uploadFile(file,this);
    }
    private void submit(){
        // Only the text is required. The image, video and order number are added only when
        // non-empty, so an upload still in progress is simply left out.
        if(TextUtils.isEmpty(et_content.getText().toString().trim())){
            UIHelper.showToast("请输入内容");
            return;
        }
        BaseRequestBean requestBean = new BaseRequestBean();
        requestBean.setUserId(ac.getProperty("id"));
        requestBean.setType(typeQuestion);
        if(!TextUtils.isEmpty(img)){
            requestBean.setImg(img);
        }
        if(!TextUtils.isEmpty(video)){
            requestBean.setVideo(video);
        }
        if(!TextUtils.isEmpty(et_order.getText().toString().trim())){
            requestBean.setOrderNo(et_order.getText().toString().trim());
        }
        requestBean.setContent(et_content.getText().toString().trim());
        ac.api.sysFeedback(requestBean,this);
    }
    @Override
    public void onApiSuccess(Result result, String tag) {
        super.onApiSuccess(result, tag);
        if("sysFeedback".equals(tag)){
            UIHelper.showToast("提交成功");
            finish();
        }else if ("uploadFile".equals(tag)) {
            FileBean res = (FileBean) result;
            // Only the first entry of the returned file list is used, for both images and videos.
            KLog.i("###上传文件返回="+res.getData().get(0).getUrl());
            if(mediaType.equals("1")){
                img=res.getData().get(0).getUrl();
                ac.setImage(iv_card1,res.getData().get(0).getUrl());
            }else{
                video=res.getData().get(0).getUrl();
                // The URL is copied into a final local so the worker thread can read it.
                final String url=res.getData().get(0).getUrl();
                // The cover is read off the UI thread, since it needs a network read.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        loadFirst(url,iv_video);
                    }
                }).start();
            }
        }
    }
    /**
     * Runs on a worker thread. It fetches a frame from the remote video with no extra headers and
     * sets it on the view through post, because views must be touched on the main thread. If the
     * frame cannot be read, the view keeps its current image.
     */
    public void loadFirst(String uri, ImageView mPhoto) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(uri, new HashMap<String, String>());
            bitmap = retriever.getFrameAtTime();  // 文件不存在导致的 抛出 IllegalArgumentException
        } catch (RuntimeException ex) {
            // 取不到首帧时不显示封面
        } finally {
            try {
                // release is always called, even after a failure, to free the retriever; its
                // checked IOException is ignored.
                retriever.release();
            } catch (IOException ignored) {
            }
        }
        if(null != bitmap){
            final Bitmap frame=bitmap;
            mPhoto.post(new Runnable() {
                @Override
                public void run() {
                    mPhoto.setImageBitmap(frame);
                }
            });
        }
    }
    @Override
    public void onApiFailure(String msgCode, String msgInfo, String tag) {
        super.onApiFailure(msgCode, msgInfo, tag);
        UIHelper.showToast(msgInfo);
    }

    /**
     * 对上传的图片进行压缩处理
     */
    @Override
    public String compressImage(String picFileName){
        // The maximum size is passed to BitmapUtil.decodeFile. The JPEG is then written at quality
        // 100, so any size reduction comes from that decode step.
        int maxSize=260;
        Bitmap bitmap = BitmapUtil.decodeFile(picFileName,maxSize);
        //进行有损压缩
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        int length = baos.toByteArray().length/1024;
        // The result goes to a new .jpg file and its absolute path is returned. If writing fails,
        // an empty string is returned instead.
        File file = FileUtils.createFileWithSuffix(".jpg", _activity);
        System.out.println( "压缩后大小 "+baos.toByteArray().length/1024  +"==options="+60.0F);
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
