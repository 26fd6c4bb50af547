/*
 * Stand-in for the Weibo sign-in and share SDK (not rebuilt here).
 */
package com.sina.weibo.sdk.utils;

import java.util.UUID;

public class Utility {

    public static String generateGUID() {
        return UUID.randomUUID().toString();
    }
}
