/*
 * A finished task calls one of these two methods.
 */
package com.mx.talbetia.lord.interfaces;

/**
 * The end of a background task, called on the main thread.
 */
public interface TaskCallback {
    void onSucceed();

    void onFailed();
}
