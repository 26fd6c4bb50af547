/*
 * Stand-in for the Weibo sign-in and share SDK (not rebuilt here): an error that the Weibo client answered.
 */
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {

    public WeiboException(String message) {
        super(message);
    }
}
