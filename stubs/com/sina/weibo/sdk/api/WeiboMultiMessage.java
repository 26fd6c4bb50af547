/*
 * Stand-in for the Weibo sign-in and share SDK (not rebuilt here): text, image and media of one share.
 */
package com.sina.weibo.sdk.api;

import android.os.Bundle;

public class WeiboMultiMessage {

    public TextObject textObject;
    public ImageObject imageObject;
    public BaseMediaObject mediaObject;

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        for (BaseMediaObject object : new BaseMediaObject[] {textObject, imageObject, mediaObject}) {
            if (object != null) {
                object.writeTo(bundle);
            }
        }
        return bundle;
    }
}
