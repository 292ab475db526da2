/*
 * Shows a full-screen lock as a system overlay window and removes it once the user unlocks.
 * onCreate saves the user's screen-off timeout and applies the one chosen for the lock. It then
 * builds a slide view over an optional PIN or pattern view, wires their result callbacks, and adds
 * the whole layout to the WindowManager. Every unlock path ends in dismissLock, which plays
 * feedback, restores the saved timeout, finishes LockerActivityTemp through its static instance
 * after a short delay and stops the service. Stopping the service runs onDestroy, which removes
 * the overlay, while onTouch drags the slide view upward and sends it off past a threshold.
 */
package com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.LockServiceModules.serviecesNew;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.LockServiceModules.serviecesNew.PassCodeViews.LockWallPaperView;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.LockServiceModules.serviecesNew.PassCodeViews.PatternUnlockController;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.LockServiceModules.serviecesNew.PassCodeViews.PinPadView;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Model.PrefsHelper;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.R;

import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.callback.ResultCallback;

public class LockSreenServiceMain extends Service implements View.OnTouchListener {

    /**
     * Also the fallback returned by getLockScreenOffTimeout and by the saved-timeout lookup in
     * dismissLock, so a stored value equal to it is never written back to the system.
     */
    public static int DEFAULT_SCREEN_OFF_TIMEOUT = 15003;
    public static String PREFS_NAME = "MY_PREFS";

    public Context context;
    public LockWallPaperView slideUnlockView;
    public PinPadView pinPadView;
    public PatternUnlockController patternView;
    int prefsMode = MODE_PRIVATE;
    private View lockView;
    private WindowManager windowManager;
    protected LayoutParams layoutParams;
    private FrameLayout container;

    /**
     * Holds "current_setting_screen_off", written in onCreate before the system timeout is
     * replaced and read in dismissLock to put it back; onCreate must run first, because
     * dismissLock dereferences this field.
     */
    private SharedPreferences prefs;//for change screenofftimeout
    /**
     * Drag state shared by the branches of onTouch: lastRawY and downRawY are raw finger positions
     * on screen, while startViewY and targetY are positions of the view itself.
     */
    float lastRawY;
    float startViewY;
    float downRawY;
    float targetY;




    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // The service is started, not bound; returning null refuses any binding.
        return null;
    }

    /**
     * Builds the overlay window's parameters: full screen, portrait, translucent, shown over the
     * keyguard and allowed to extend past the screen's limits.
     */
    private LayoutParams createLockLayoutParams() {
        int type;

        // TYPE_APPLICATION_OVERLAY is required for overlay windows from Android O on; older
        // releases use TYPE_SYSTEM_ERROR, which sits above ordinary windows.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        }
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(
                type,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                        | WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        | WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                PixelFormat.TRANSLUCENT);
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        // The visibility bits differ by whether the user chose to keep the status bar on the lock
        // screen; both values are passed as raw bit sets.
        if (PrefsHelper.getBoolean(getApplicationContext(), "Enable_systemstatusbar_lockscreen", false)) {
            layoutParams.systemUiVisibility = 67109376;
        } else {
            layoutParams.systemUiVisibility = 2006;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Lets the lock draw into the display cutout on short edges, so no strip at the top is
            // left uncovered.
            layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        return layoutParams;
    }



    /**
     * Common end of every unlock path. Feedback starts before the view hides, and stopSelf comes
     * last because it leads to onDestroy, which removes lockView from the window.
     */
    public void dismissLock() {
        playUnlockFeedback();
        if (lockView != null)
            lockView.setVisibility(View.INVISIBLE);
        // Restore the original screen off timeout
        int screenOffTimeout = prefs.getInt("current_setting_screen_off", DEFAULT_SCREEN_OFF_TIMEOUT);
        // A stored value equal to the default counts as nothing to restore. Example: the user had
        // 60000 and chose "30sec", so onCreate saved 60000 and set 30000, and here 60000 is
        // written back.
        if (screenOffTimeout != DEFAULT_SCREEN_OFF_TIMEOUT) {
            // Writing system settings can throw, for example without permission to modify them;
            // the failure is ignored and unlocking continues.
            try {
                Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, screenOffTimeout);
            } catch (Exception e) {
            }
        }

        // The activity is finished 200 ms later rather than now, and LockerActivityTemp.instance
        // is read only at that moment.
        finishActivityDelayed();
        // Pairs with the true value set in LockerActivityTemp.onCreate.
        PrefsHelper.putBoolean(getApplicationContext(), "lockactivited", false);
        // The lock is built anew, with the settings of that time, the next time it is started.
        stopSelf();
    }

    public void finishActivityDelayed() {
        // A single 200 ms interval, so onTick does nothing and onFinish fires once after the
        // delay.
        new CountDownTimer(200, 200) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // The static is null if the activity has already been destroyed, and then nothing
                // is finished.
                Activity lockerActivityTemp = LockerActivityTemp.instance;
                if (lockerActivityTemp != null) {
                    lockerActivityTemp.finish();
                }
            }
        }.start();
    }

    /**
     * Vibrates for 100 ms when enabled, then plays the sound stored under "Selected_sound_Id". Id
     * 0, the default, or any value outside 1 to 18 matches no case and plays nothing.
     */
    public void playUnlockFeedback() {
        int trackNumber;

        if (PrefsHelper.getBoolean(getApplicationContext(), "Enable_vibrateunlockphone_lockscreen", false)) {
            // Uses the VibrationEffect API from Android O on and the older millisecond overload
            // before it.
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                vibrator.vibrate(100);
            }

        }
        trackNumber = PrefsHelper.getInt(context, "Selected_sound_Id", 0);
        // Each case creates a new MediaPlayer for one raw resource and starts it at once; the
        // player is not kept in any field.
        switch (trackNumber) {
            case 1:
                MediaPlayer.create(context, R.raw.unlock_sound).start();
                break;
            case 2:
                MediaPlayer.create(context, R.raw.car_unlock).start();
                break;
            case 3:
                MediaPlayer.create(context, R.raw.door_unlock).start();
                break;
            case 4:
                MediaPlayer.create(context, R.raw.galaxy_lock).start();
                break;
            case 5:
                MediaPlayer.create(context, R.raw.galaxy_s4_unlock).start();
                break;
            case 6:
                MediaPlayer.create(context, R.raw.iphone4_unlock_sound).start();
                break;
            case 7:
                MediaPlayer.create(context, R.raw.iphone_unlock).start();
                break;
            case 8:
                MediaPlayer.create(context, R.raw.jazz_notification).start();
                break;
            case 9:
                MediaPlayer.create(context, R.raw.lg_unlock).start();
                break;
            case 10:
                MediaPlayer.create(context, R.raw.mktour_unlock_sound).start();
                break;
            case 11:
                MediaPlayer.create(context, R.raw.pipboy_unlock).start();
                break;
            case 12:
                MediaPlayer.create(context, R.raw.the_unlock_sound).start();
                break;
            case 13:
                MediaPlayer.create(context, R.raw.unlock_notification).start();
                break;
            case 14:
                MediaPlayer.create(context, R.raw.unlock_s2u2).start();
                break;
            case 15:
                MediaPlayer.create(context, R.raw.unlock_sound_fx).start();
                break;
            case 16:
                MediaPlayer.create(context, R.raw.unlock_sound_muiu).start();
                break;
            case 17:
                MediaPlayer.create(context, R.raw.unlocked).start();
                break;
            case 18:
                MediaPlayer.create(context, R.raw.welcome_professor).start();
                break;
        }
    }

    /** The time chosen in ScreenSleepActivity; "15sec" is DEFAULT_SCREEN_OFF_TIMEOUT. */
    private int getLockScreenOffTimeout() {
        // Maps the stored label to milliseconds, for example "2min" to 120000; "15sec" and any
        // unknown label fall through to the default.
        switch (PrefsHelper.getString(this, "Screen_sleep_time", "15sec")) {
            case "30sec":
                return 30000;
            case "1min":
                return 60000;
            case "2min":
                return 120000;
            case "5min":
                return 300000;
            case "10min":
                return 600000;
            case "30min":
                return 1800000;
            default:
                return DEFAULT_SCREEN_OFF_TIMEOUT;
        }
    }

    /**
     * The order matters here: the timeout is saved before it is overwritten, and every view and
     * callback is set up before lockView is added to the window at the very end.
     */
    @Override
    public void onCreate() {
        // A service has the platform's theme; the lock's views are styled with the app's.
        setTheme(R.style.AppTheme);
        // The service itself serves as context; playUnlockFeedback and the delayed runnable read
        // it.
        context = LockSreenServiceMain.this;

        // Save the current screen off timeout
        int lockScreenOffTimeout = getLockScreenOffTimeout();
        // -1 marks a setting that could not be read, and then nothing is saved.
        int currentScreenOffTimeout = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, -1);
        prefs = getSharedPreferences(PREFS_NAME, prefsMode);
        SharedPreferences.Editor editor = prefs.edit();

        if (currentScreenOffTimeout != -1) {
            //do not save on each service start default setting
            if (currentScreenOffTimeout != lockScreenOffTimeout) {
                // Skipping the save when the system already holds the lock's timeout keeps an
                // earlier saved value from being replaced by the lock's own, for example when the
                // service is recreated while the lock's timeout is still in force.
                editor.putInt("current_setting_screen_off", currentScreenOffTimeout);
                editor.commit();
            }
        }
        try {
            // If this write fails, the lock still appears and the old timeout stays in force.
            Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, lockScreenOffTimeout);
        } catch (Exception e) {
        }


        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        if (lockView != null) {
            windowManager.removeView(lockView);
        }
        // All three views are created, but at most one passcode view is added to the container
        // below.
        slideUnlockView = new LockWallPaperView(this);
        pinPadView = new PinPadView(this);
        patternView = new PatternUnlockController(this);
        lockView = LayoutInflater.from(this).inflate(R.layout.imagelockview, null);
        container = lockView.findViewById(R.id.relimagemain);
        // With a passcode, the PIN or pattern view is added before the slide view, so it lies
        // under it in the FrameLayout and can be reached only once the slide view moves away or is
        // hidden.
        if (PrefsHelper.getBoolean(getApplicationContext(),
                "Enable_Passcode", false)) {
            // Any stored type other than "pin" selects the pattern view.
            if (PrefsHelper.getString(this, "pass_code_type_pin", "pin").equals("pin")) {
                this.pinPadView.getPassCodeView().setVisibility(View.INVISIBLE);
                this.container.addView(this.pinPadView.getPassCodeView());
            } else {
                this.patternView.getView().setVisibility(View.INVISIBLE);
                this.container.addView(this.patternView.getView());
            }
            // The passcode view becomes visible 1000 ms after creation on the main looper; the
            // type is read again at that time.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (PrefsHelper.getString(LockSreenServiceMain.this.context, "pass_code_type_pin", "pin").equals("pin")) {
                        LockSreenServiceMain.this.pinPadView.getPassCodeView().setVisibility(View.VISIBLE);
                    } else {
                        LockSreenServiceMain.this.patternView.getView().setVisibility(View.VISIBLE);
                    }
                }
            }, 1000);
        }
        View view = slideUnlockView.createView();
        container.addView(view);


        // PIN and pattern unlock only on an explicit TRUE; false or null leaves the lock up.
        pinPadView.setCallback(new ResultCallback<Boolean>() {
            @Override
            public void onResult(Boolean isUnlockSuccess) {

                if (Boolean.TRUE.equals(isUnlockSuccess)) {
                    dismissLock();
                }

            }
        });
        patternView.setCallback(new ResultCallback<Boolean>() {
            @Override
            public void onResult(Boolean isUnlockSuccess) {

                if (Boolean.TRUE.equals(isUnlockSuccess)) {
                    dismissLock();
                }

            }
        });

        // The slide view's own unlock signal dismisses the lock whatever value it carries.
        slideUnlockView.setUnlockCallback(new ResultCallback<Boolean>() {
            @Override
            public void onResult(Boolean isUnlockSuccess) {

                dismissLock();

            }
        });
        // Without a passcode the lock is dismissed; with one, the slide view is hidden so the
        // passcode view beneath can be used.
        slideUnlockView.setItemClickCallback(new ResultCallback<Boolean>() {
            @Override
            public void onResult(Boolean opened) {
                if (!PrefsHelper.getBoolean(getApplicationContext(),
                        "Enable_Passcode", false)) {
                    dismissLock();
                } else {
                    slideUnlockView.createView().setVisibility(View.GONE);
                }


            }
        });
        // The fingerprint callback is wired only from Android M on and follows the same rule as
        // the item click.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            slideUnlockView.setFingerprintCallback(new ResultCallback<Boolean>() {
                @Override
                public void onResult(Boolean authenticated) {
                    Log.e("tag", "updatenn: ONDDDDD ");
                    if (!PrefsHelper.getBoolean(getApplicationContext(),
                            "Enable_Passcode", false)) {
                        dismissLock();
                    } else {
                        slideUnlockView.createView().setVisibility(View.GONE);
                    }
                }
            });
        }

        getResources().getDimensionPixelSize(R.dimen.lock_home_bottomtouch_height);
        int heightPixels = Resources.getSystem().getDisplayMetrics().heightPixels;

        // The service handles drags on the slide view itself through onTouch.
        this.slideUnlockView.createView().setOnTouchListener(this);
        layoutParams = createLockLayoutParams();
        // Adding the view is what shows the lock; onDestroy removes this same view.
        windowManager.addView(lockView, layoutParams);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        Log.e("tag", "getNextAppOpenAdID Load: LockSreenServiceMain");

        // START_STICKY lets the system recreate the service after it is killed and then deliver a
        // null intent; that case returns at once, since onCreate has already built the lock.
        if (intent == null) {
            return START_STICKY;
        }
        // The extra only affects logging.
        boolean needInitLayout = intent.getBooleanExtra("needInitLayout", true);
        if (needInitLayout) {
            Log.e("tag", "getNextAppOpenAdID Load: LockSreenServiceMain 1");
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the addView from onCreate, then releases the slide view.
        windowManager.removeView(lockView);
        slideUnlockView.release();
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }


    /**
     * Drags the slide view upward with the finger and decides on release whether to snap it back
     * or send it off screen. Returning true claims every event, so the whole gesture arrives here.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // ACTION_DOWN fixes the reference points the other branches measure from.
                startViewY = view.getY();
                this.downRawY = motionEvent.getRawY();
                this.lastRawY = motionEvent.getRawY();
                break;
            }
            case MotionEvent.ACTION_UP: {
                // A drag of under 350 pixels snaps back over 500 ms. Example: release at view Y
                // -200 animates to 0, while release at -400 with targetY -400 animates to -3400.
                if (Math.abs(view.getY()) < 350) {
                    this.slideUnlockView.createView().animate()
                            .translationY(0f)
                            .setDuration(500);
                } else {
                    float offscreenY = this.targetY - 3000;
                    this.slideUnlockView.createView().animate()
                            .translationY(offscreenY)
                            .setDuration(500);
                    // With a passcode the slide view only moves away, uncovering the passcode
                    // view, and unlocking waits for that view's callback.
                    if (!PrefsHelper.getBoolean(getApplicationContext(),
                            "Enable_Passcode", false))
                        dismissLock();
                }
                // There is no break here, so ACTION_UP and ACTION_CANCEL both continue into the
                // ACTION_MOVE branch and recompute targetY from the final finger position.
                this.lastRawY = motionEvent.getRawY();
            }
            case MotionEvent.ACTION_CANCEL: {
                this.lastRawY = motionEvent.getRawY();
            }
            case MotionEvent.ACTION_MOVE: {
                this.lastRawY = motionEvent.getRawY();
                // deltaY is positive when the finger is above where it went down. Example:
                // startViewY 0, down at 1500 and now at 1200 give deltaY 300 and view Y -300; a
                // finger below 1500 leaves the view where it was.
                float deltaY = this.downRawY - this.lastRawY;
                this.targetY = this.startViewY - deltaY;
                if (deltaY > 0) {
                    view.setY(this.startViewY - deltaY);
                }
                break;
            }
        }
        return true;
    }
}
