/*
 * Stand-in for the QQ sign-in and share SDK (not rebuilt here): the listener of a QQ client's answer.
 */
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();
}
