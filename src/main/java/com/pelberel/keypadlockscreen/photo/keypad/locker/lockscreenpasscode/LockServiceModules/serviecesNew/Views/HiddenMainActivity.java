/*
 * Reuses AppGetStartedActivity unchanged under another class name, adding no behaviour of its own.
 */
package com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.LockServiceModules.serviecesNew.Views;

import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Activity.AppGetStartedActivity;

public class HiddenMainActivity extends AppGetStartedActivity {}
