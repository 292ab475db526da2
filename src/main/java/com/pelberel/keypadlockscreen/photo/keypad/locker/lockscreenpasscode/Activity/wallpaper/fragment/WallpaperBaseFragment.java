/*
 * A base fragment whose static helper hides the soft keyboard for a given Activity; onCreate only
 * calls through to Fragment.
 */
package com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Activity.wallpaper.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class WallpaperBaseFragment extends Fragment {
    public static void hideKeyboard(Activity activity) {
        InputMethodManager inputManager =
                (InputMethodManager) activity.getSystemService(
                        Context.INPUT_METHOD_SERVICE);
        // check if no view has focus:
        View view = activity.getCurrentFocus();
        // A new View is created when nothing has focus, so getWindowToken is never called on null.
        if (view == null) {
            view = new View(activity);
        }
        inputManager.hideSoftInputFromWindow(
                view.getWindowToken(), 0);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
