/*
 * One-method callback that reports whether a finished operation succeeded.
 */
package com.jalrodex.yunkuaichong.model;

public interface IModelComplete {
    void onCompleted(boolean isSuccess);
}
