package com.garnedor.push.callback;

/**
 * The result of ManagerPush's addTag, updateTag and deleteTag.
 */
public interface TagCallBack<T> {

    void onSuccess(T t);

    void onError(Exception e);
}
