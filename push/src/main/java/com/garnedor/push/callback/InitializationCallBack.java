package com.garnedor.push.callback;

/**
 * The result of ManagerPush's initialize.
 */
public interface InitializationCallBack<T> {

    void onSuccess(T t);

    void onError(Exception e);
}
