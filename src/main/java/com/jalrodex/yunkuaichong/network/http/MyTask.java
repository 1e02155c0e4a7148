/*
 * start spawns a new thread per call for doWork, then queues completeWork on the main looper; if
 * doWork throws, completeWork is never posted.
 */
package com.jalrodex.yunkuaichong.network.http;

import android.os.Handler;
import android.os.Looper;

/**
 * 后台任务: doWork在子线程执行, 完成后completeWork回到主线程
 */
public abstract class MyTask {
    protected abstract void doWork();

    protected abstract void completeWork();

    protected abstract void cancelWork();

    public void start() {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            doWork();
            mainHandler.post(this::completeWork);
        }).start();
    }
}
