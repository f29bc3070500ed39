package com.eldatro.gamecenter.imagecache;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * 图片加载完成后回调接口
 * */
public interface ImageCallbak {

    /**
     * 执行回调
     * */
    public void setResource(ImageView iv, Bitmap bitmap);
}
