package com.tencent.tauth;

/**
 * Stand-in for the Tencent QQ open SDK (com.tencent.tauth, not served by any registry): told how a
 * share went.
 */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError uiError);

    void onCancel();
}
