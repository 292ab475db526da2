/*
 * Read-only view of the clock pages for ClockPageListener; positions run from 0 to getCount()
 * minus one, and callers must allow for null views.
 */
package com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Activity.ClockFormat.ClockView;

import android.widget.ImageView;

import androidx.cardview.widget.CardView;

/**
 * What ClockPageListener reads from the clock pages: how many there are, each page's card and
 * selection mark (null while the page is not instantiated) and the cards' resting elevation.
 */
public interface ClockPageSource {
    int getCount();

    CardView getCardView(int position);

    float getBaseElevation();

    ImageView getSelectionView(int position);
}
