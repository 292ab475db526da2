/*
 * Receives a text message describing an authentication outcome.
 */
package com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.LockServiceModules.serviecesNew.PassCodeViews;

public interface ResultListener {
  void onResult(String message);
}
