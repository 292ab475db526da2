/*
 * Declares seven constants with one- or two-letter names and no members.
 */
package com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage;

public enum AdFormat {

    g,
    gs,
    f,
    fs,
    a,
    as,
    u
}
