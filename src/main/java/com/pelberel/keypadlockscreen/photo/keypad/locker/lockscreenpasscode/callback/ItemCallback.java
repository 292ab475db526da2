/*
 * Generic callback that passes a chosen item's list, position, value and activity to one handler
 * method.
 */
package com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.callback;

/**
 * Tells a screen which list item was chosen: the list, the position, the item's text and the activity.
 */
public interface ItemCallback<L, P, V, A> {
    void onItemSelected(L list, P position, V value, A activity);
}
