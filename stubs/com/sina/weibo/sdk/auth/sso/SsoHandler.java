/*
 * Stand-in for the Weibo sign-in and share SDK (not rebuilt here). authorize starts the Weibo client's
 * authorize screen for result; authorizeCallBack reads the answer to that request alone.
 */
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

public class SsoHandler {

    public static final String ACTION_AUTHORIZE = "com.sina.weibo.sdk.action.AUTHORIZE";
    public static final int REQUEST_CODE = 32973;

    private final Activity activity;
    private final AuthInfo authInfo;
    private WeiboAuthListener listener;

    public SsoHandler(Activity activity, AuthInfo authInfo) {
        this.activity = activity;
        this.authInfo = authInfo;
    }

    /**
     * If the Weibo client is missing, startActivityForResult throws ActivityNotFoundException in
     * this stub, unlike the real SDK, which falls back to web authorization.
     */
    public void authorize(WeiboAuthListener listener) {
        this.listener = listener;
        activity.startActivityForResult(new Intent(ACTION_AUTHORIZE).setPackage(WeiboShareSDK.WEIBO_PACKAGE)
                .putExtras(authInfo.getAuthBundle()), REQUEST_CODE);
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE || listener == null) {
            return;
        }
        if (resultCode == Activity.RESULT_CANCELED) {
            listener.onCancel();
        } else if (resultCode == Activity.RESULT_OK) {
            Bundle values = data == null || data.getExtras() == null ? new Bundle() : data.getExtras();
            if (values.containsKey("error")) {
                listener.onWeiboException(new WeiboException(values.getString("error")));
            } else {
                listener.onComplete(values);
            }
        }
    }
}
