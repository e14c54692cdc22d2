/*
 * Collects every answer a ManagerPush callback gets in one blocking queue, so a test thread can
 * take the answers in arrival order even when the SDK answers from another thread. next waits for
 * one answer, and nextIsError checks that it is a given IMError.
 */
package com.garnedor.push.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.garnedor.push.callback.GetTagCallBack;
import com.garnedor.push.callback.InitializationCallBack;
import com.garnedor.push.callback.RegisteredPushCallBack;
import com.garnedor.push.callback.TagCallBack;
import com.garnedor.push.callback.UnRegisteredPushCallBack;
import com.garnedor.push.error.ApiException;
import com.garnedor.push.error.IMError;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** What one ManagerPush callback gets, in order: each success's value or each error. */
class Answers<T> implements InitializationCallBack<T>, RegisteredPushCallBack<T>, UnRegisteredPushCallBack<T>,
        TagCallBack<T>, GetTagCallBack<T> {

    /**
     * Success values and exceptions share this one queue, so their relative order is kept; tests
     * also poll it or inspect it directly.
     */
    final BlockingQueue<Object> got = new LinkedBlockingQueue<>();

    @Override
    public void onSuccess(T t) {
        got.add(t);
    }

    @Override
    public void onError(Exception e) {
        got.add(e);
    }

    /** The next answer, waiting for it where the SDK answers from another thread. */
    Object next() throws InterruptedException {
        Object answer = got.poll(10, TimeUnit.SECONDS);
        assertNotNull("no answer", answer);
        return answer;
    }

    void nextIsError(IMError error) throws InterruptedException {
        Object answer = next();
        // The answer's text becomes the assertion message; an answer that is not an ApiException
        // fails on the cast.
        assertEquals(String.valueOf(answer), error.getCode(), ((ApiException) answer).getCode());
    }
}
