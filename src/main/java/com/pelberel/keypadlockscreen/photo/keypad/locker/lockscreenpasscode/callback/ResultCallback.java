/*
 * Generic single-method callback that delivers one typed result back to the code that asked for
 * it.
 */
package com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.callback;

/**
 * Hands one result back to whoever asked for it (an unlock, a tap on a notification...).
 */
public interface ResultCallback<T> {
    void onResult(T result);
}
