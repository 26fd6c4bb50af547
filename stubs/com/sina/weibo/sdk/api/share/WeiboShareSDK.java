/*
 * Stand-in for the Weibo sign-in and share SDK (not rebuilt here). The client is the package com.sina.weibo;
 * its support level is that package's versionCode. sendRequest starts the client's share screen
 * with the message; the client answers by starting the caller again with errCode and errMsg extras.
 */
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

/**
 * createWeiboAPI ignores appKey in this stub, unlike the real SDK, which keeps it to register the
 * app with the Weibo client.
 */
public class WeiboShareSDK {

    public static final String WEIBO_PACKAGE = "com.sina.weibo";
    public static final String ACTION_SHARE = "com.sina.weibo.sdk.action.SHARE";
    public static final String KEY_ERR_CODE = "errCode";
    public static final String KEY_ERR_MSG = "errMsg";

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new WeiboShareAPI(context);
    }

    private static class WeiboShareAPI implements IWeiboShareAPI {

        private final Context context;

        WeiboShareAPI(Context context) {
            this.context = context;
        }

        @Override
        public boolean registerApp() {
            return isWeiboAppInstalled();
        }

        @Override
        public boolean isWeiboAppInstalled() {
            return getWeiboAppSupportAPI() != -1;
        }

        @Override
        public boolean isWeiboAppSupportAPI() {
            return getWeiboAppSupportAPI() > 0;
        }

        @Override
        public int getWeiboAppSupportAPI() {
            try {
                return context.getPackageManager().getPackageInfo(WEIBO_PACKAGE, 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                return -1;
            }
        }

        @Override
        public boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request, AuthInfo authInfo,
                String token, WeiboAuthListener listener) {
            activity.startActivity(new Intent(ACTION_SHARE).setPackage(WEIBO_PACKAGE)
                    .putExtras(request.multiMessage.toBundle()).putExtras(authInfo.getAuthBundle())
                    .putExtra("transaction", request.transaction).putExtra("access_token", token));
            return true;
        }

        @Override
        public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
            if (intent == null || !intent.hasExtra(KEY_ERR_CODE)) {
                return false;
            }
            BaseResponse response = new BaseResponse();
            response.errCode = intent.getIntExtra(KEY_ERR_CODE, -1);
            response.errMsg = intent.getStringExtra(KEY_ERR_MSG);
            handler.onResponse(response);
            return true;
        }
    }
}
