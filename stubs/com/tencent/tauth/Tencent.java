/*
 * Stand-in for the QQ sign-in and share SDK (not rebuilt here). Login and share start the QQ
 * client's screens for result; the client answers with RESULT_OK and a JSON response extra, or
 * error extras, or RESULT_CANCELED. A completed login with an access token opens the session.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {

    public static final String ACTION_LOGIN = "com.tencent.tauth.action.LOGIN";
    public static final String ACTION_SHARE = "com.tencent.tauth.action.SHARE_TO_QQ";
    public static final String KEY_RESPONSE = "key_response";
    public static final String KEY_ERROR_CODE = "key_error_code";
    public static final String KEY_ERROR_MSG = "key_error_msg";
    public static final String KEY_ERROR_DETAIL = "key_error_detail";
    public static final int REQUEST_LOGIN = 11101;
    public static final int REQUEST_SHARE = 10103;

    private static Tencent loggingIn;
    private final String appId;
    private String accessToken;

    private Tencent(String appId) {
        this.appId = appId;
    }

    /**
     * The context is ignored and each call builds a new instance, unlike the real SDK, which hands
     * back one shared instance for an appId.
     */
    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public boolean isSessionValid() {
        return accessToken != null;
    }

    public void logout(Context context) {
        accessToken = null;
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        loggingIn = this;
        activity.startActivityForResult(new Intent(ACTION_LOGIN).putExtra("client_id", appId)
                .putExtra("scope", scope), REQUEST_LOGIN);
        return 0;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        activity.startActivityForResult(new Intent(ACTION_SHARE).putExtras(params)
                .putExtra("appid", appId), REQUEST_SHARE);
    }

    /**
     * Every request code is handled and true is returned, unlike the real SDK, which returns false
     * for request codes it did not start.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (resultCode == Activity.RESULT_CANCELED) {
            listener.onCancel();
        } else if (data != null && data.hasExtra(KEY_ERROR_CODE)) {
            listener.onError(new UiError(data.getIntExtra(KEY_ERROR_CODE, -1),
                    data.getStringExtra(KEY_ERROR_MSG), data.getStringExtra(KEY_ERROR_DETAIL)));
        } else {
            String response = data == null ? null : data.getStringExtra(KEY_RESPONSE);
            JSONObject json;
            try {
                json = response == null ? null : new JSONObject(response);
            } catch (JSONException e) {
                listener.onError(new UiError(-4, "JSON parse error", response));
                return true;
            }
            if (requestCode == REQUEST_LOGIN && loggingIn != null && json != null && json.has("access_token")) {
                loggingIn.accessToken = json.optString("access_token");
            }
            listener.onComplete(json);
        }
        return true;
    }
}
