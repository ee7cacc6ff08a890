/*
 * Holds an image for sharing either as a Bitmap or as a path or URL string, with plain accessors
 * for both.
 */
package com.synolor.reader.data;

import android.graphics.Bitmap;

/**
 * desc   : 分享图片信息
 */
public class ShareImageObject {

    /**
     * Bitmap对象
     */
    public Bitmap mBitmap;

    /**
     * 本地图片路径或网络图片地址
     */
    public String mPathOrUrl;

    /**
     * Each constructor sets only one source and leaves the other null, so whoever reads this
     * object must check which one is present.
     */
    public ShareImageObject(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    public ShareImageObject(String pathOrUrl) {
        mPathOrUrl = pathOrUrl;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    public String getPathOrUrl() {
        return mPathOrUrl;
    }

    public void setPathOrUrl(String pathOrUrl) {
        mPathOrUrl = pathOrUrl;
    }

}
