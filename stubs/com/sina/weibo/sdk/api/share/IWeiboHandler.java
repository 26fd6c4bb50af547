/*
 * Stand-in for the Weibo sign-in and share SDK (not rebuilt here).
 */
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {

    interface Response {
        void onResponse(BaseResponse baseResp);
    }
}
