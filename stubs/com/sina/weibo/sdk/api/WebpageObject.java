/*
 * Stand-in for the Weibo sign-in and share SDK (not rebuilt here): the web page to share.
 */
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;
import android.os.Bundle;

public class WebpageObject extends BaseMediaObject {

    public String identify;
    public String title;
    public String description;
    public String actionUrl;
    public String defaultText;
    private Bitmap thumbImage;

    public void setThumbImage(Bitmap bitmap) {
        thumbImage = bitmap;
    }

    @Override
    void writeTo(Bundle bundle) {
        bundle.putString("webpage_identify", identify);
        bundle.putString("webpage_title", title);
        bundle.putString("webpage_description", description);
        bundle.putString("webpage_url", actionUrl);
        bundle.putString("webpage_default_text", defaultText);
        bundle.putParcelable("webpage_thumb", thumbImage);
    }
}
