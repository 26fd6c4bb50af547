/*
 * Stand-in for the Weibo sign-in and share SDK (not rebuilt here): the text to share.
 */
package com.sina.weibo.sdk.api;

import android.os.Bundle;

public class TextObject extends BaseMediaObject {

    public String text;

    @Override
    void writeTo(Bundle bundle) {
        bundle.putString("text", text);
    }
}
