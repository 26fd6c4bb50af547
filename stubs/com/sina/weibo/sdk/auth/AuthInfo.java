/*
 * Stand-in for the Weibo sign-in and share SDK (not rebuilt here): the app's key, redirect URL and
 * scope, handed to the Weibo client.
 */
package com.sina.weibo.sdk.auth;

import android.content.Context;
import android.os.Bundle;

public class AuthInfo {

    private final Bundle authBundle = new Bundle();

    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
        authBundle.putString("appKey", appKey);
        authBundle.putString("redirectUri", redirectUrl);
        authBundle.putString("scope", scope);
    }

    public Bundle getAuthBundle() {
        return authBundle;
    }
}
