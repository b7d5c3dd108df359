/*
 * Banner image loader that passes each banner path through String.valueOf to
 * AppContext.setImageRound, so a null path arrives as the text "null".
 */
package com.android.yiyue.widget;

import android.content.Context;
import android.widget.ImageView;

import com.android.yiyue.AppContext;
import com.youth.banner.loader.ImageLoader;

//自定义的图片加载器
public class BannerImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        AppContext.getInstance().setImageRound(imageView, String.valueOf(path));
    }
}
