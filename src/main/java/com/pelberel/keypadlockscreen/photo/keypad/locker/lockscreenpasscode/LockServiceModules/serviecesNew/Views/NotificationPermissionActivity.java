/*
 * Shows a brief demo of the music control and notification toggles: both switches appear on, a
 * finger image slides over each, and the activity closes itself when the slide ends. The back key
 * goes through BackButtonAds instead of the default handling.
 */
package com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.LockServiceModules.serviecesNew.Views;

import android.app.Activity;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.Switch;

import androidx.annotation.Nullable;

import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.BackButtonAds;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.R;

public class NotificationPermissionActivity extends Activity {
    private Switch musicSwitch;
    private Switch notificationSwitch;
    private ImageView musicFingerImage;
    private ImageView notificationFingerImage;

    @Override
    public void onBackPressed() {
        BackButtonAds.onBackPressed(NotificationPermissionActivity.this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        musicFingerImage = findViewById(R.id.window_music_control_finger_imageView);
        notificationFingerImage = findViewById(R.id.window_notification_finger_imageView);
        musicSwitch = findViewById(R.id.window_music_control_switchButton);
        notificationSwitch = findViewById(R.id.window_notification_switchButton);

        //setting info window finger animation
        TranslateAnimation fingerMovingAnim = new TranslateAnimation
                (
                        TranslateAnimation.ABSOLUTE, 0f,
                        TranslateAnimation.ABSOLUTE, 32f,
                        TranslateAnimation.ABSOLUTE, 0f,
                        TranslateAnimation.ABSOLUTE, 0f
                );
        // One animation object drives both finger images, so the activity is finished from the end
        // callback of that single shared instance.
        fingerMovingAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Closing here makes this a timed screen of about one second that needs no user
                // input.
                finish();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // ABSOLUTE values are pixels, so each finger moves 32 px to the right with no vertical
        // travel over 1000 ms, and fillAfter keeps it at the end position until the activity
        // closes.
        fingerMovingAnim.setDuration(1000);
        fingerMovingAnim.setFillAfter(true);
        // The switches are only set to checked for display; no listener or stored setting is
        // attached to them here.
        musicSwitch.setChecked(true);
        notificationSwitch.setChecked(true);
        musicFingerImage.startAnimation(fingerMovingAnim);
        notificationFingerImage.startAnimation(fingerMovingAnim);
    }
}
