/*
 * Stand-in for the Weibo sign-in and share SDK (not rebuilt here): the image to share.
 */
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;
import android.os.Bundle;

public class ImageObject extends BaseMediaObject {

    private Bitmap image;

    public void setImageObject(Bitmap bitmap) {
        image = bitmap;
    }

    @Override
    void writeTo(Bundle bundle) {
        bundle.putParcelable("image", image);
    }
}
