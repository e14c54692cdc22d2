package com.garnedor.push.callback;

/**
 * The result of ManagerPush's cancelPush.
 */
public interface UnRegisteredPushCallBack<T> {

    void onSuccess(T t);

    void onError(Exception e);
}
