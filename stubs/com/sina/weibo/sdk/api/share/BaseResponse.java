/*
 * Stand-in for the Weibo sign-in and share SDK (not rebuilt here): the Weibo client's answer to a share.
 */
package com.sina.weibo.sdk.api.share;

public class BaseResponse {

    public int errCode;
    public String errMsg;
}
