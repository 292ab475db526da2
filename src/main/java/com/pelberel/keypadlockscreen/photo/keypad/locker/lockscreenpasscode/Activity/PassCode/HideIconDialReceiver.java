/*
 * Handles the outgoing-call broadcast by comparing the dialled number with the stored one. Only on
 * an exact match does it cancel the call and start HiddenMainActivity; any other call goes through
 * untouched.
 */
package com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Activity.PassCode;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.LockServiceModules.serviecesNew.Views.HiddenMainActivity;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Model.PrefsHelper;

/**
 * The way back into the app while its icon is hidden: dialling the number saved in TipsHideIconActivity
 * ("NumberForHideIcon") cancels the call and opens HiddenMainActivity, the splash under a name that stays enabled.
 */
public class HideIconDialReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String number = PrefsHelper.getString(context, "NumberForHideIcon", "");
        // The stored string is the receiver of equals, so a missing phone-number extra compares as
        // false and causes no exception.
        if (number.equals(intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER))) {
            // A null result data on the outgoing-call broadcast stops the call from being placed.
            setResultData(null);
            Intent open = new Intent(context, HiddenMainActivity.class);
            // Needed because the context of a broadcast receiver is not an activity.
            open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(open);
        }
    }
}
