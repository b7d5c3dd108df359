/*
 * Collects three ID-card photos and then submits the technician application. A tap on a card view
 * records its slot (0 to 2) in card and opens a one-photo picker. The picked file is uploaded, and
 * the upload reply stores its URL in cards at that slot and shows it in the matching view. Submit
 * refuses until all three slots hold a URL. It then serializes the data bean from the launching
 * bundle to JSON, adds the URLs as cardImgs in slot order and calls userTechApply. Success closes
 * this screen and MemberEnterActivity.
 */
package com.android.yiyue.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;

import com.android.yiyue.AppManager;
import com.android.yiyue.R;
import com.android.yiyue.base.BaseActivity;
import com.android.yiyue.base.Result;
import com.android.yiyue.bean.mumu.BaseRequestBean;
import com.android.yiyue.bean.mumu.FileBean;
import com.android.yiyue.utils.UIHelper;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.List;

/**
 * Second step of the technician application: the three ID card photos (front, back, held in
 * hand), each picked and uploaded, then the whole application from MemberEnterActivity ("data") is
 * sent with userTechApply. Its views are bound by the checked-in MemberEnter2Activity_ViewBinding.
 */
public class MemberEnter2Activity extends BaseActivity {
    ImageView iv_card1;
    ImageView iv_card2;
    ImageView iv_card3;
    TextView tv_submit;

    /**
     * Read from the "data" extra and serialized whole by Gson in submit. If the extra is missing,
     * toJsonTree yields a JSON null and getAsJsonObject throws there.
     */
    private BaseRequestBean data;
    /** Uploaded URLs of the three cards, by card. */
    private String[] cards = new String[3];
    /** The card the picker was opened for. */
    private int card;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_enter2);
        initImmersionBar(false);
        ButterKnife.bind(this);
        data = (BaseRequestBean) _Bundle.getSerializable("data");
    }

    /**
     * Each card view maps to a fixed slot index, so slot 0, 1 and 2 line up with the tips in
     * submit, the views array in onApiSuccess and the cardImgs order.
     */
    void click(View v) {
        switch (v.getId()) {
            case R.id.iv_card1:
                selectPic(0);
                break;
            case R.id.iv_card2:
                selectPic(1);
                break;
            case R.id.iv_card3:
                selectPic(2);
                break;
            case R.id.tv_submit:
                submit();
                break;
        }
    }

    private void selectPic(int which) {
        // The upload reply carries only a URL, so it is stored in whichever slot card holds when
        // the reply arrives.
        card = which;
        startActivityForResult(new BGAPhotoPickerActivity.IntentBuilder(this)
                .cameraFileDir(null)
                .maxChooseCount(1)
                .pauseOnScroll(false)
                .build(), 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK && requestCode == 100) {
            List<String> photos = BGAPhotoPickerActivity.getSelectedPhotos(intent);
            // A cancelled picker never gets here because of the RESULT_OK check. An empty
            // selection uploads nothing and shows no wait dialog.
            if (photos.size() > 0) {
                showWaitDialog("正在上传...", false);
                ac.api.uploadFile(new File(photos.get(0)), this);
            }
        }
    }

    private void submit() {
        String[] tips = {"请上传身份证正面照", "请上传身份证反面照", "请上传手持身份证照"};
        // Slots are checked in order and only the first gap is reported. With slots 0 and 2 empty,
        // only the front-photo tip shows.
        for (int i = 0; i < cards.length; i++) {
            if (TextUtils.isEmpty(cards[i])) {
                UIHelper.showToast(tips[i]);
                return;
            }
        }
        // JsonObject.add replaces a member of the same name, so a cardImgs field already on the
        // bean is overwritten by the URLs below.
        JsonObject body = new Gson().toJsonTree(data).getAsJsonObject();
        JsonArray cardImgs = new JsonArray();
        for (String url : cards) {
            cardImgs.add(url);
        }
        body.add("cardImgs", cardImgs);
        showWaitDialog("正在提交...", false);
        ac.api.userTechApply(body, this);
    }

    @Override
    public void onApiSuccess(Result res, String tag) {
        super.onApiSuccess(res, tag);
        if ("uploadFile".equals(tag)) {
            // Only the first returned file's URL is kept, matching the single-photo picker.
            cards[card] = ((FileBean) res).getData().get(0).getUrl();
            // The array is indexed by slot, so card picks the same view whose URL was just stored.
            ImageView[] views = {iv_card1, iv_card2, iv_card3};
            ac.setImage(views[card], cards[card]);
        } else if ("userTechApply".equals(tag)) {
            UIHelper.showToast("申请已提交");
            // the first step stays below this one: close both
            AppManager.getAppManager().finishActivity(MemberEnterActivity.class);
            finish();
        }
    }

    @Override
    public void onApiFailure(String code, String msg, String tag) {
        super.onApiFailure(code, msg, tag);
        // Both upload and submit failures end here with the server message.
        UIHelper.showToast(msg);
    }
}
