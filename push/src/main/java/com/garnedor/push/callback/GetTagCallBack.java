package com.garnedor.push.callback;

/**
 * The result of ManagerPush's getTag.
 */
public interface GetTagCallBack<T> {

    void onSuccess(T t);

    void onError(Exception e);
}
