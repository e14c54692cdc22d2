package com.garnedor.push.callback;

/**
 * The result of ManagerPush's registerPush.
 */
public interface RegisteredPushCallBack<T> {

    void onSuccess(T t);

    void onError(Exception e);
}
