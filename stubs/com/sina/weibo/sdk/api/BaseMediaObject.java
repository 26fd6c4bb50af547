/*
 * Stand-in for the Weibo sign-in and share SDK (not rebuilt here): a part of a message to share,
 * written into the extras that the Weibo client's share screen reads.
 */
package com.sina.weibo.sdk.api;

import android.os.Bundle;

public abstract class BaseMediaObject {

    abstract void writeTo(Bundle bundle);
}
