/*
 * Builds and drives a lock-screen view: createView inflates the layout once, registers a battery
 * receiver, captures the calendar behind every date string, binds the views, then runs
 * setupWallpaper, applyVisibilitySettings and updateDateTime, and may start notification listening
 * and fingerprint authentication. PrefsHelper preferences decide the wallpaper, which of twelve
 * clock layouts shows, which status icons appear, and the profile name and image. A single Handler
 * owned by the instance carries every per-second clock loop, and release clears it along with the
 * receivers, the signal listener and the looping swipe-hint animation. Notification broadcasts are
 * processed on worker threads, turned into header and item rows, and posted to the RecyclerView on
 * the UI thread. The three callback setters should be called before the user can tap the camera
 * icon or a notification, or finish a fingerprint scan.
 */
package com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.LockServiceModules.serviecesNew.PassCodeViews;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.app.AlertDialog;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.hardware.fingerprint.FingerprintManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Activity.ClockFormat.ClockView.ClockView;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Activity.ClockFormat.circularseekbar.CircleSeekBar;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.LockServiceModules.notification.LockHomeDeviceNotificationItem;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.LockServiceModules.notification.NotificationAdapter;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.LockServiceModules.notification.NotificationLisenerService;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.LockServiceModules.notification.NotificationRow;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.LockServiceModules.serviecesNew.LockSreenServiceMain;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.LockServiceModules.serviecesNew.Views.LockTransparentActivity;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Model.AppConstants;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Model.PrefsHelper;
import com.github.siyamed.shapeimageview.CircularImageView;
import com.github.siyamed.shapeimageview.HeartImageView;
import com.github.siyamed.shapeimageview.RoundedImageView;
import com.github.siyamed.shapeimageview.StarImageView;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.R;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.callback.ResultCallback;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

/**
 * Not a View subclass: it holds a Context and builds rootView on demand, so the owner keeps this
 * object while the view is shown and calls release when removing it.
 */
public class LockWallPaperView {

    /**
     * Every system service, preference, resource lookup and receiver registration here goes
     * through this context, so release must unregister the receivers on this same context.
     */
    public Context context;
    private TextView dateText, myNameText;
    private TextView clockText ,dateTextStyle2 ,clockTextStyle2  ;
    private TextView clockTextStyle3 ,dateTextStyle3;
    private TextView clockTextStyle4 ,dateTextStyle4;
    private TextView clockTextStyle5 ,dateTextStyle5;
    private TextView clockTextStyle6 ,dateTextStyle6;
    private TextView clockTextStyle7 ,dateTextStyle7;
    /**
     * Style 8 also has separate weekday and AM/PM texts, and the date switch in
     * applyVisibilitySettings hides them together with the dates.
     */
    private TextView clockTextStyle8 ,dateTextStyle8,dayText,amPmText;
    private TextView clockTextStyle9 ,dateTextStyle9,amPmText9;
    private TextView monthText10 ,clockText10,dayText10 ,dateText10;
    private TextView clockTextStyle11 ,dateTextStyle11,amPmText11;
    private TextView clockTextStyle12 ,dateTextStyle12;
    /**
     * swipeText shows the SlidingTextValue preference, and its visibility follows Show_unlocktext.
     */
    private TextView batteryPercentText, swipeText;
    private ImageView wifiIcon, batteryIcon, cameraIcon;
    private ImageView signalIcon, flashlightIcon;
    private CircularImageView circularImage;
    private HeartImageView heartImage;
    private RoundedImageView roundedImage;
    private StarImageView starImage;
    /**
     * Obtained in setupWallpaper on API 21 and later, together with cameraId, and used only by
     * setFlashlight.
     */
    private CameraManager cameraManager;
    /**
     * Receives the hour of day, 0 to 23, first from updateDateTime and then once a second.
     */
    private CircleSeekBar circularSeekBar;
    private String cameraId;
    /**
     * updateDateTime makes exactly one of the twelve style layouts visible: these nine and the
     * three LinearLayouts below.
     */
    private RelativeLayout style4Layout,style12Layout,style11Layout,style10Layout,style9Layout,style8Layout,style7Layout,style5Layout,style6Layout;
    /**
     * The swipe hint animated by startSwipeAnimation. Each cycle leaves it hidden with alpha back
     * at 1.
     */
    private LinearLayout swipeUpLayout;
    private LinearLayout style1Layout ,style2Layout,style3Layout;
    /**
     * Tracks only what this view last asked of the torch. It starts false and is never read back
     * from the camera, so the first tap always requests on.
     */
    private boolean flashOn;
    private RecyclerView recyclerView;
    private ImageView wallpaperView;
    public View contentView;
    /*Fingur Ara */
    private KeyStore keyStore;
    /**
     * Replaced on every initCipher call. startFingerprintAuth wraps whichever cipher the call
     * inside its if statement produced.
     */
    private Cipher cipher;
    /**
     * Analog clock fed hour, minute and second by updateDateTime, then once a second by the AM/PM
     * loop.
     */
    private ClockView clockView;
    /* Runs the clock updates, until release */
    private final Handler handler = new Handler();

    /*Inter Callback by User Interface Key Action and CallBack */
    private ResultCallback<Boolean> unlockCallback;
    /**
     * Invoked with TRUE whenever the FingerprintCallback helper reports a result, whatever Boolean
     * that result carries.
     */
    private ResultCallback<Boolean> fingerprintCallback;
    /**
     * Gets the notification adapter's open value unchanged. It is called without a null check, so
     * set it before rows can be tapped.
     */
    private ResultCallback<Boolean> itemClickCallback;

    /* Animator Sets */

    ObjectAnimator swipeMoveUpAnimator;

    /**
     * Plays contentSlideOutAnimator together with swipeMoveUpAnimator, then
     * contentSlideInAnimator. Its end starts contentFadeInAnimator, whose end starts this set
     * again, giving an endless loop that release breaks.
     */
    AnimatorSet animatorSet;
    ObjectAnimator contentSlideInAnimator;
    ObjectAnimator contentSlideOutAnimator;
    /**
     * Animates alpha from 1 to 1, so nothing visibly changes; it serves only as a 1500 ms pause
     * between rounds of animatorSet.
     */
    ObjectAnimator contentFadeInAnimator;
    ObjectAnimator swipeFadeOutAnimator;
    /**
     * selectedImageLayout holds the four shape views and shows only with the profile-image
     * preference. notificationLayout holds the RecyclerView.
     */
    private RelativeLayout selectedImageLayout,notificationLayout;
    /**
     * The moment all date strings are formatted from. createView sets it, and the AM/PM loop
     * replaces it at noon and midnight.
     */
    private Calendar calendar;

    /**
     * Null until registerNotificationReceiver runs. createView and release unregister it only when
     * set, and the field is not cleared afterwards.
     */
    BroadcastReceiver notificationReceiver = null;
    /**
     * Holds the last listener registered by applyVisibilitySettings, which is the one release
     * stops.
     */
    PhoneStateListener signalStrengthListener = null;
    /**
     * Monitor shared by the notification worker threads, so only one of them builds rows at a
     * time.
     */
    Object lock = new Object();
    NotificationAdapter notificationAdapter;
    /**
     * The list most recently built by updateNotificationList. The posted RecyclerView task reads
     * it when it runs.
     */
    ArrayList<NotificationRow> notifications;
    /**
     * Working list that updateNotificationList replaces with a fresh ArrayList on each call before
     * filling it.
     */
    ArrayList<NotificationRow> notificationRows;

    /*Battery Level Check and Set.*/

    private BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // ACTION_BATTERY_CHANGED reports level out of scale: level 57 with scale 100 gives
            // 57%, and 3 out of 4 gives 75%.
            int level = intent.getIntExtra("level", -1);

            int scale = intent.getIntExtra("scale", -1);
            // level * 100 is integer arithmetic, and the cast of scale makes the division floating
            // point. If both extras are missing, the -1 defaults give -100 / -1.0 = 100%.
            float batteryPct = level * 100 / (float) scale;
            int percent = (int) batteryPct;
            // A receiver registered without a handler runs on the main thread, so the text can be
            // set directly.
            batteryPercentText.setText(String.valueOf(percent) + "%");

        }
    };

    /*Init Object View Here*/
    public View rootView;

    /**
     * Stores only the context. No view exists and nothing is registered until createView is
     * called.
     */
    public LockWallPaperView(Context base) {
        this.context = base;
    }

    /*Animation SetUp*/
    private void startSwipeAnimation() {
        // One cycle in milliseconds: the content slides up 55 px from 0 to 1500, the hint rises
        // from 500 to 1300, and the content slides back from 1500 to 2000. The 1500 ms hold then
        // ends the cycle at 3500, and the hint fades from 2300 to 3300 through the delayed post
        // below.
        swipeFadeOutAnimator = ObjectAnimator.ofFloat(swipeUpLayout, "alpha", 1.0f, 0.0f);
        swipeFadeOutAnimator.setDuration(1000);
        swipeFadeOutAnimator.addListener(new Animator.AnimatorListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onAnimationStart(Animator animation) {}

            @SuppressLint("WrongConstant")
            @Override
            public void onAnimationEnd(Animator animation) {
                // Hide first, then restore alpha, so the next cycle's onAnimationStart can show
                // the hint again at full opacity.
                swipeUpLayout.setVisibility(View.GONE);
                swipeUpLayout.setAlpha(1.0f);
            }

            @SuppressLint("WrongConstant")
            @Override
            public void onAnimationCancel(Animator animation) {
                swipeUpLayout.setVisibility(View.GONE);
                swipeUpLayout.setAlpha(1.0f);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {}
        });

        // Initialize the swipe up animator
        swipeMoveUpAnimator = ObjectAnimator.ofFloat(swipeUpLayout, "translationY", -10f, -55f);
        // The hint starts moving 500 ms after the content begins sliding, and only becomes visible
        // then.
        swipeMoveUpAnimator.setStartDelay(500);
        swipeMoveUpAnimator.setDuration(800);
        swipeMoveUpAnimator.addListener(new Animator.AnimatorListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onAnimationStart(Animator animation) {
                swipeUpLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // A fresh Handler, not the shared one, so release's removeCallbacksAndMessages
                // does not clear this pending fade, which can still run up to 1000 ms later.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeFadeOutAnimator.start();
                    }
                }, 1000);

            }

            @SuppressLint("WrongConstant")
            @Override
            public void onAnimationCancel(Animator animation) {
                swipeUpLayout.setVisibility(View.GONE);
                swipeUpLayout.setAlpha(1.0f);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {}
        });
        // Brings the content from -55 back to 0 in 500 ms after the slide-out ends, so every cycle
        // leaves contentView at its resting position.
        contentSlideInAnimator = ObjectAnimator.ofFloat(contentView, "translationY", -55f, 0f);
        contentSlideInAnimator.setDuration(500);

        contentFadeInAnimator = ObjectAnimator.ofFloat(contentView, "alpha", 1.0f, 1.0f);
        contentFadeInAnimator.setDuration(1500);
        contentFadeInAnimator.addListener(new Animator.AnimatorListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onAnimationStart(Animator animation) {}

            @Override
            public void onAnimationEnd(Animator animation) {
                // Restarts the whole set and closes the loop. release removes this listener before
                // cancelling the set, so the loop cannot restart.
                animatorSet.start();
            }

            @SuppressLint("WrongConstant")
            @Override
            public void onAnimationCancel(Animator animation) {
                swipeUpLayout.setVisibility(View.GONE);
                swipeUpLayout.setAlpha(1.0f);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {}
        });


        contentSlideOutAnimator = ObjectAnimator.ofFloat(contentView, "translationY", 0f, -55f);
        contentSlideOutAnimator.setDuration(1500);
        contentSlideOutAnimator.addListener(new Animator.AnimatorListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onAnimationStart(Animator animation) {}

            @Override
            public void onAnimationEnd(Animator animation) {}

            @SuppressLint("WrongConstant")
            @Override
            public void onAnimationCancel(Animator animation) {
                swipeUpLayout.setVisibility(View.GONE);
                swipeUpLayout.setAlpha(1.0f);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {}
        });
        animatorSet = new AnimatorSet();
        // play(a).with(b) starts both together. The next line chains the slide-in after the
        // slide-out, so the set finishes when the slide-in does, at 2000 ms.
        animatorSet.play(contentSlideOutAnimator).with(swipeMoveUpAnimator);
        animatorSet.play(contentSlideInAnimator).after(contentSlideOutAnimator);
        // The listener is added right after start but still receives the end event, which comes no
        // sooner than 2000 ms later.
        animatorSet.start();
        animatorSet.addListener(new Animator.AnimatorListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onAnimationStart(Animator animation) {}

            @Override
            public void onAnimationEnd(Animator animation) {
                // Starts the 1500 ms hold whose end restarts the set. When release cancels the set
                // this still fires, but by then the hold has no listener.
                contentFadeInAnimator.start();
            }

            @SuppressLint("WrongConstant")
            @Override
            public void onAnimationCancel(Animator animation) {
                swipeUpLayout.setVisibility(View.GONE);
                swipeUpLayout.setAlpha(1.0f);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {}
        });
    }
    /*Find Id Bindings View and Handler All IDs here */
    public void bindViews(View view) {

        // Every field is looked up in the view passed in, normally rootView from createView; an id
        // absent from that layout leaves its field null. Every other method that touches a view
        // depends on this having run.
        this.wifiIcon = view.findViewById(R.id.img_wifiicon);
        this.signalIcon = view.findViewById(R.id.img_signalcon);
        this.batteryIcon = view.findViewById(R.id.img_betteryicon);
        this.batteryPercentText = view.findViewById(R.id.text_betterypercentage);
        this.wallpaperView = view.findViewById(R.id.img_wallpaper);
        this.swipeText = view.findViewById(R.id.text_swipe);
        this.myNameText = view.findViewById(R.id.text_myname);
        this.circularImage = view.findViewById(R.id.img_circularshape);
        this.heartImage = view.findViewById(R.id.img_heartimageview);
        this.roundedImage = view.findViewById(R.id.img_roundedimageview);
        this.starImage = view.findViewById(R.id.img_starimageview);
        this.selectedImageLayout = view.findViewById(R.id.relative_selectedimageview);
        this.flashlightIcon = view.findViewById(R.id.flashlight);
        this.cameraIcon = view.findViewById(R.id.img_camera);
        this.dateText = view.findViewById(R.id.text_dateandtime);
        this.clockText = view.findViewById(R.id.text_clocktime);

        this.swipeUpLayout = view.findViewById(R.id.lin_swipeup);

        this.style1Layout = view.findViewById(R.id.time_layer_style_1);

        this.style2Layout = view.findViewById(R.id.time_layer_style_2);
        this.clockTextStyle2 = view.findViewById(R.id.text_clocktime_style2);
        this.dateTextStyle2 = view.findViewById(R.id.text_dateandtime_style2);

        this.style3Layout = view.findViewById(R.id.time_layer_style_style3);
        this.clockTextStyle3 = view.findViewById(R.id.text_clocktime_style3);
        this.dateTextStyle3 = view.findViewById(R.id.text_dateandtime_style3);

        this.style4Layout = view.findViewById(R.id.time_layer_style_style4);
        this.clockTextStyle4 = view.findViewById(R.id.text_clocktime_style4);
        this.dateTextStyle4 = view.findViewById(R.id.text_dateandtime_style4);

        this.style5Layout = view.findViewById(R.id.time_layer_style_style5);
        this.clockTextStyle5 = view.findViewById(R.id.text_clocktime_style5);
        this.dateTextStyle5 = view.findViewById(R.id.text_dateandtime_style5);

        this.style6Layout = view.findViewById(R.id.time_layer_style_style6);
        this.clockTextStyle6 = view.findViewById(R.id.text_clocktime_style6);
        this.dateTextStyle6 = view.findViewById(R.id.text_dateandtime_style6);

        this.style7Layout = view.findViewById(R.id.time_layer_style_style7);
        this.clockTextStyle7 = view.findViewById(R.id.text_clocktime_style7);
        this.dateTextStyle7 = view.findViewById(R.id.text_dateandtime_style7);

        // clockView and circularSeekBar are updated by updateDateTime whichever clock style is
        // selected.
        clockView = view.findViewById(R.id.clockView);
        circularSeekBar = view.findViewById(R.id.circular);

        this.style8Layout = view.findViewById(R.id.time_layer_style_style8);
        this.clockTextStyle8 = view.findViewById(R.id.text_clocktime_style8);
        this.dateTextStyle8 = view.findViewById(R.id.text_dateandtime_style8);
        this.dayText = view.findViewById(R.id.text_day_main);
        this.amPmText = view.findViewById(R.id.text_clocktimeam_main);

        this.style9Layout = view.findViewById(R.id.time_layer_style_style9);
        this.clockTextStyle9 = view.findViewById(R.id.text_clocktime_style9);
        this.dateTextStyle9 = view.findViewById(R.id.text_dateandtime_style9);
        this.amPmText9 = view.findViewById(R.id.text_clocktimeam_9_main);

        this.style10Layout = view.findViewById(R.id.time_layer_style_style10);
        this.dateText10 = view.findViewById(R.id.text_date_10_main);
        this.monthText10 = view.findViewById(R.id.text_month_10_main);
        this.clockText10 = view.findViewById(R.id.text_clocktime_10_main);
        this.dayText10 = view.findViewById(R.id.text_clockday_10_main);

        this.style11Layout = view.findViewById(R.id.time_layer_style_style11);
        this.clockTextStyle11 = view.findViewById(R.id.text_clocktime_style11);
        this.dateTextStyle11 = view.findViewById(R.id.text_dateandtime_style11);
        this.amPmText11 = view.findViewById(R.id.text_clocktimeam_11_main);

        this.style12Layout = view.findViewById(R.id.time_layer_style_style12);
        this.clockTextStyle12 = view.findViewById(R.id.text_clocktime_style12);
        this.dateTextStyle12 = view.findViewById(R.id.text_dateandtime_style12);

        // recyclerView receives rows from updateNotificationList, and createView shows or hides
        // its container notificationLayout.
        this.recyclerView = view.findViewById(R.id.lock_home_recycleview);
        this.notificationLayout = view.findViewById(R.id.rel_notification_list);

    }
    /*Get Application Name from Package Name */
    public String getAppName(String packageName) {
        // Returns the package's label, or (unknown) when the package manager cannot find the
        // package. Each lookup is logged.
        ApplicationInfo applicationInfo = null;
        PackageManager packageManager = context.getPackageManager();
        try {
            applicationInfo = packageManager.getApplicationInfo(packageName, 0);
        } catch (final PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Log.e("LockWallPaperView", "getAppInfosdd: " + packageName);
        return (String) (applicationInfo != null ? packageManager.getApplicationLabel(applicationInfo) : "(unknown)");
    }
    /*Get Month Name */
    public String getMonthName() {
        // Formats the calendar captured by createView, not the current time, in the default
        // locale. The month stays fixed until the AM/PM loop swaps in a new calendar.
        return new SimpleDateFormat("MMMM").format(calendar.getTime());
    }

    private String formatTimeAgo(long eventTime, long currentTime) {
        // Splits the gap into minutes within the hour, hours within the day and whole days. For a
        // 90-minute gap (5,400,000 ms), mins is 30, hours 1 and days 0, so it returns 1 followed
        // by the hour and ago strings.
        long diffInMillis = currentTime - eventTime;

        long mins = (diffInMillis / 60000) % 60;
        long hours = (diffInMillis / 3600000) % 24;
        long days = diffInMillis / 86400000;

        // A gap of a full day or more shows the event's clock time instead, such as 13:20, with no
        // date. Older rows from updateNotificationList always land here because they pass
        // currentTime plus one day.
        if (days >0) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
            return( dateFormat.format(eventTime));
        }

        if (hours > 0) {
            return hours+ this.context.getString(R.string.lockscreen_hour) +" "+this.context.getString(R.string.lockscreen_ago);

        }


        // A gap under a minute, including a negative one for a time in the future, gives the now
        // string. A 5-minute gap gives 5 followed by the minus and ago strings.
        if(mins<1)  return  context.getString(R.string.lockscreen_now);
        return mins +this.context.getString(R.string.lockscreen_minus)+" "+ context.getString(R.string.lockscreen_ago);
    }
    /*Get Current Time HH:mm or hh:mm */
    public String getCurrentTime() {
        // Reads the 24-hour preference on every call, so the clock loops pick up a change within a
        // second. The 12-hour pattern has no AM/PM marker: 14:05 shows as 02:05.
        if(PrefsHelper.getBoolean(context, "Enable_24hformat_lockscreen", false)){
            return  new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());
        }else {
            return  new SimpleDateFormat("hh:mm").format(new Date());

        }

    }
    /* Get Device All notification */
    public void handleNotificationIntent(Intent intent) {
        // Called on a notification worker thread. A broadcast without the bunder bundle or its
        // list is ignored and the rows already shown stay. Otherwise the list is sorted in place,
        // newest first, and turned into rows.
        Bundle bundle = intent.getBundleExtra("bunder");
        if (bundle == null) {
            return;
        }
        ArrayList<LockHomeDeviceNotificationItem> list = bundle.getParcelableArrayList("list");
        if (list == null) {
            return;
        }
        Collections.sort(list, new ItemTimeComparator());
        updateNotificationList(list);
    }
    /*Get Current Time For Two Line TimeView */
    public void setTwoLineTime(TextView textView) {
        // Splits the time at the colon and puts the minutes on a second line, so 09:41 becomes 09
        // above 41. Both branches split the same way and differ only in the pattern.
        String time;
        if(PrefsHelper.getBoolean(context, "Enable_24hformat_lockscreen", false)){
            time = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());
            String[] parts = time.split(":");
            String firstPart = parts[0];
            String secondPart = parts[1];
            textView.setText(firstPart + "\n" + secondPart);
        }else {
            time = new SimpleDateFormat("hh:mm").format(new Date());


            String[] parts = time.split(":");
            String firstPart = parts[0];
            String secondPart = parts[1];
            textView.setText(firstPart + "\n" + secondPart);


        }

    }
    /* Callback fired before the camera is opened */
    public void setUnlockCallback(ResultCallback unlockCallback) {
        // Called with TRUE just before the camera activity starts from the camera icon, so it must
        // be set before that icon can be tapped.
        this.unlockCallback = unlockCallback;
    }
    /* Notification Item Callback Interface*/
    public void setItemClickCallback(ResultCallback itemClickCallback) {
        // Receives the value the notification adapter passes when a row is opened.
        this.itemClickCallback = itemClickCallback;
    }
    /* Fingur Ara To Interface Callback  */
    public void setFingerprintCallback(ResultCallback fingerprintCallback) {
        // Called with TRUE when the fingerprint helper reports. Authentication starts in
        // createView, so set this before a scan can finish.
        this.fingerprintCallback = fingerprintCallback;
    }
    /*Set profile Name Font */
    public void setMyNameTypeface(Typeface typeface) {
        // Needs bindViews to have run. applyVisibilitySettings calls it with one of seven Roboto
        // fonts.
        this.myNameText.setTypeface(typeface);
    }
    /*Set View Clock Date and Time Set*/
    public void updateDateTime() {

        // Date strings come from calendar, which createView captures; the handlers refresh the
        // clock texts, and the whole set anew once noon or midnight has passed.
        dateText.setText(getDayOfWeek() + " " + getMonthName() + ", " + getDayOfMonth());
        // With the calendar on Tuesday 5 March in an English locale, dateText reads Tuesday March,
        // 5 and this line gives March 5, Tuesday. All twelve styles are filled, whichever one is
        // shown.
        dateTextStyle2.setText(getMonthName() + " " + getDayOfMonth() + ", " + getDayOfWeek());
        dateTextStyle3.setText(getDayOfMonth() + " " + getMonthName() + ", " + getDayOfWeek());
        dateTextStyle4.setText(getDayOfMonth() + " " + getMonthName() + ", " + getDayOfWeek());
        dateTextStyle5.setText(getDayOfWeek() + ", " + getMonthName() + " " + getDayOfMonth());
        dateTextStyle6.setText(getMonthName() + " " + getDayOfMonth() + ", " + getDayOfWeek());
        dateTextStyle7.setText(getDayOfWeek() + ", " + getDayOfMonth() + " " + getMonthName());
        // This is the only date line that carries the year, from getYear.
        dateTextStyle8.setText(getMonthName() + " " + getDayOfMonth() + ", " + getYear());
        amPmText.setText(getAmPm());
        dayText.setText(getDayOfWeek());

        dateTextStyle9.setText(getDayOfWeek() + "\n" + getMonthName() + " " + getDayOfMonth());
        amPmText9.setText(getAmPm());

        dateText10.setText(getDayOfMonth());
        monthText10.setText(getMonthName());
        dayText10.setText(getDayOfWeek());

        amPmText11.setText(getAmPm());
        dateTextStyle11.setText(getDayOfWeek() + "\n" + getMonthName() + " " + getDayOfMonth());

        dateTextStyle12.setText(getMonthName() + " " + getDayOfMonth() + ", " + getDayOfWeek());


        // Takes the current time, not calendar, and parses it back into numbers: 14:07:33 gives
        // 14, 7 and 33. The seek bar always gets the 24-hour hour, whatever the 12/24 preference.
        String time = new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date());

        String[] parts = time.split(":");
        String firstPart = parts[0];
        String secondPart = parts[1];
        String thirdPart = parts[2];
        int hours = Integer.parseInt(firstPart);
        int minutes = Integer.parseInt(secondPart);
        int seconds = Integer.parseInt(thirdPart);
        circularSeekBar.setProgressDisplay(hours);

        clockView.setTime(hours, minutes, seconds);
        // Fires every second. When the AM/PM half differs from calendar's, at noon or midnight, it
        // swaps in the new calendar and clears every pending post on the handler before
        // updateDateTime posts a fresh set. Without that clearing, each rollover would add another
        // copy of all thirteen loops.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Calendar now = Calendar.getInstance();
                if (now.get(Calendar.AM_PM) != calendar.get(Calendar.AM_PM)) {
                    calendar = now;
                    handler.removeCallbacksAndMessages(null);
                    updateDateTime();
                    return;
                }
                // Between rollovers only the analog clock and the seek bar are refreshed here; the
                // text clocks have their own loops.
                circularSeekBar.setProgressDisplay(now.get(Calendar.HOUR_OF_DAY));
                clockView.setTime(now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), now.get(Calendar.SECOND));
                handler.postDelayed(this, 1000);
            }
        }, 1000);
        // Each clock text is set now so it is not blank for the first second, then handed to its
        // own loop. Every text gets exactly one loop per updateDateTime call.
        clockText.setText(getCurrentTime());
        startClockUpdates(clockText);

        clockTextStyle2.setText(getCurrentTime());
        startClockUpdates(clockTextStyle2);

        setTwoLineTime(clockTextStyle3);
        startTwoLineClockUpdates(clockTextStyle3);

        setTwoLineTime(clockTextStyle4);
        startTwoLineClockUpdates(clockTextStyle4);

        clockTextStyle5.setText(getCurrentTime());
        startClockUpdates(clockTextStyle5);

        clockTextStyle6.setText(getCurrentTime());
        startClockUpdates(clockTextStyle6);

        clockTextStyle7.setText(getCurrentTime());
        startClockUpdates(clockTextStyle7);

        clockTextStyle8.setText(getCurrentTime());
        startClockUpdates(clockTextStyle8);

        clockTextStyle9.setText(getCurrentTime());
        startClockUpdates(clockTextStyle9);

        clockText10.setText(getCurrentTime());
        startClockUpdates(clockText10);

        clockTextStyle11.setText(getCurrentTime());
        startClockUpdates(clockTextStyle11);

        clockTextStyle12.setText(getCurrentTime());
        startClockUpdates(clockTextStyle12);

        // The stored index 0 to 11 shows exactly one of the twelve layouts; for example, 7 shows
        // style8Layout. Any other value, such as 12 or -1, falls to default and shows style 1, the
        // same as 0.
        switch (PrefsHelper.getInt(context, "ClockFormate", 0)) {
            case 0:
                style1Layout.setVisibility(View.VISIBLE);
                style2Layout.setVisibility(View.GONE);
                style3Layout.setVisibility(View.GONE);
                style4Layout.setVisibility(View.GONE);
                style5Layout.setVisibility(View.GONE);
                style6Layout.setVisibility(View.GONE);
                style7Layout.setVisibility(View.GONE);
                style8Layout.setVisibility(View.GONE);
                style9Layout.setVisibility(View.GONE);
                style10Layout.setVisibility(View.GONE);
                style11Layout.setVisibility(View.GONE);
                style12Layout.setVisibility(View.GONE);
                break;
            case 1:
                style1Layout.setVisibility(View.GONE);
                style2Layout.setVisibility(View.VISIBLE);
                style3Layout.setVisibility(View.GONE);
                style4Layout.setVisibility(View.GONE);
                style5Layout.setVisibility(View.GONE);
                style6Layout.setVisibility(View.GONE);
                style7Layout.setVisibility(View.GONE);
                style8Layout.setVisibility(View.GONE);
                style9Layout.setVisibility(View.GONE);
                style10Layout.setVisibility(View.GONE);
                style11Layout.setVisibility(View.GONE);
                style12Layout.setVisibility(View.GONE);
                break;
            case 2:

                style1Layout.setVisibility(View.GONE);
                style2Layout.setVisibility(View.GONE);
                style3Layout.setVisibility(View.VISIBLE);
                style4Layout.setVisibility(View.GONE);
                style5Layout.setVisibility(View.GONE);
                style6Layout.setVisibility(View.GONE);
                style7Layout.setVisibility(View.GONE);
                style8Layout.setVisibility(View.GONE);
                style9Layout.setVisibility(View.GONE);
                style10Layout.setVisibility(View.GONE);
                style11Layout.setVisibility(View.GONE);
                style12Layout.setVisibility(View.GONE);
                break;
            case 3:

                style1Layout.setVisibility(View.GONE);
                style2Layout.setVisibility(View.GONE);
                style3Layout.setVisibility(View.GONE);
                style4Layout.setVisibility(View.VISIBLE);
                style5Layout.setVisibility(View.GONE);
                style6Layout.setVisibility(View.GONE);
                style7Layout.setVisibility(View.GONE);
                style8Layout.setVisibility(View.GONE);
                style9Layout.setVisibility(View.GONE);
                style10Layout.setVisibility(View.GONE);
                style11Layout.setVisibility(View.GONE);
                style12Layout.setVisibility(View.GONE);
                break;
            case 4:

                style1Layout.setVisibility(View.GONE);
                style2Layout.setVisibility(View.GONE);
                style3Layout.setVisibility(View.GONE);
                style4Layout.setVisibility(View.GONE);
                style5Layout.setVisibility(View.VISIBLE);
                style6Layout.setVisibility(View.GONE);
                style7Layout.setVisibility(View.GONE);
                style8Layout.setVisibility(View.GONE);
                style9Layout.setVisibility(View.GONE);
                style10Layout.setVisibility(View.GONE);
                style11Layout.setVisibility(View.GONE);
                style12Layout.setVisibility(View.GONE);
                break;
            case 5:

                style1Layout.setVisibility(View.GONE);
                style2Layout.setVisibility(View.GONE);
                style3Layout.setVisibility(View.GONE);
                style4Layout.setVisibility(View.GONE);
                style5Layout.setVisibility(View.GONE);
                style6Layout.setVisibility(View.VISIBLE);
                style7Layout.setVisibility(View.GONE);
                style8Layout.setVisibility(View.GONE);
                style9Layout.setVisibility(View.GONE);
                style10Layout.setVisibility(View.GONE);
                style11Layout.setVisibility(View.GONE);
                style12Layout.setVisibility(View.GONE);
                break;

            case 6:
                style1Layout.setVisibility(View.GONE);
                style2Layout.setVisibility(View.GONE);
                style3Layout.setVisibility(View.GONE);
                style4Layout.setVisibility(View.GONE);
                style5Layout.setVisibility(View.GONE);
                style6Layout.setVisibility(View.GONE);
                style7Layout.setVisibility(View.VISIBLE);
                style8Layout.setVisibility(View.GONE);
                style9Layout.setVisibility(View.GONE);
                style10Layout.setVisibility(View.GONE);
                style11Layout.setVisibility(View.GONE);
                style12Layout.setVisibility(View.GONE);
                break;
            case 7:

                style1Layout.setVisibility(View.GONE);
                style2Layout.setVisibility(View.GONE);
                style3Layout.setVisibility(View.GONE);
                style4Layout.setVisibility(View.GONE);
                style5Layout.setVisibility(View.GONE);
                style6Layout.setVisibility(View.GONE);
                style7Layout.setVisibility(View.GONE);
                style8Layout.setVisibility(View.VISIBLE);
                style9Layout.setVisibility(View.GONE);
                style10Layout.setVisibility(View.GONE);
                style11Layout.setVisibility(View.GONE);
                style12Layout.setVisibility(View.GONE);

                break;

            case 8:

                style1Layout.setVisibility(View.GONE);
                style2Layout.setVisibility(View.GONE);
                style3Layout.setVisibility(View.GONE);
                style4Layout.setVisibility(View.GONE);
                style5Layout.setVisibility(View.GONE);
                style6Layout.setVisibility(View.GONE);
                style7Layout.setVisibility(View.GONE);
                style8Layout.setVisibility(View.GONE);
                style9Layout.setVisibility(View.VISIBLE);
                style10Layout.setVisibility(View.GONE);
                style11Layout.setVisibility(View.GONE);
                style12Layout.setVisibility(View.GONE);

                break;
            case 9:

                style1Layout.setVisibility(View.GONE);
                style2Layout.setVisibility(View.GONE);
                style3Layout.setVisibility(View.GONE);
                style4Layout.setVisibility(View.GONE);
                style5Layout.setVisibility(View.GONE);
                style6Layout.setVisibility(View.GONE);
                style7Layout.setVisibility(View.GONE);
                style8Layout.setVisibility(View.GONE);
                style9Layout.setVisibility(View.GONE);
                style10Layout.setVisibility(View.VISIBLE);
                style11Layout.setVisibility(View.GONE);
                style12Layout.setVisibility(View.GONE);

                break;

            case 10:

                style1Layout.setVisibility(View.GONE);
                style2Layout.setVisibility(View.GONE);
                style3Layout.setVisibility(View.GONE);
                style4Layout.setVisibility(View.GONE);
                style5Layout.setVisibility(View.GONE);
                style6Layout.setVisibility(View.GONE);
                style7Layout.setVisibility(View.GONE);
                style8Layout.setVisibility(View.GONE);
                style9Layout.setVisibility(View.GONE);
                style10Layout.setVisibility(View.GONE);
                style11Layout.setVisibility(View.VISIBLE);
                style12Layout.setVisibility(View.GONE);
                break;

            case 11:

                style1Layout.setVisibility(View.GONE);
                style2Layout.setVisibility(View.GONE);
                style3Layout.setVisibility(View.GONE);
                style4Layout.setVisibility(View.GONE);
                style5Layout.setVisibility(View.GONE);
                style6Layout.setVisibility(View.GONE);
                style7Layout.setVisibility(View.GONE);
                style8Layout.setVisibility(View.GONE);
                style9Layout.setVisibility(View.GONE);
                style10Layout.setVisibility(View.GONE);
                style11Layout.setVisibility(View.GONE);
                style12Layout.setVisibility(View.VISIBLE);
                break;

            default:


                style1Layout.setVisibility(View.VISIBLE);
                style2Layout.setVisibility(View.GONE);
                style3Layout.setVisibility(View.GONE);
                style4Layout.setVisibility(View.GONE);
                style5Layout.setVisibility(View.GONE);
                style6Layout.setVisibility(View.GONE);
                style7Layout.setVisibility(View.GONE);
                style8Layout.setVisibility(View.GONE);
                style9Layout.setVisibility(View.GONE);
                style10Layout.setVisibility(View.GONE);
                style11Layout.setVisibility(View.GONE);
                style12Layout.setVisibility(View.GONE);
                break;
        }

        // Read on every updateDateTime call, including the noon and midnight refresh, so a changed
        // preference appears on the next call.
        String text = PrefsHelper.getString(context, "SlidingTextValue", "Swipe to Unlock");

        // It sets the text in the TextView
        swipeText.setText(text);
    }

    /*All Visibility Show and Hide Flash ,Battery,Signal ,Wifi ,Camera ,Wifi*/
    public void applyVisibilitySettings() {
        // Defaults differ per item: camera, flashlight, clock, date and unlock text show unless
        // turned off, while battery, battery percentage, signal and wifi stay hidden unless turned
        // on.
        if (PrefsHelper.getBoolean(this.context, "Show_camera", true)) {
            cameraIcon.setVisibility(View.VISIBLE);
        } else {
            cameraIcon.setVisibility(View.GONE);
        }



        if (PrefsHelper.getBoolean(this.context, "Show_flashlight", true)) {
            flashlightIcon.setVisibility(View.VISIBLE);
        } else {
            flashlightIcon.setVisibility(View.GONE);
        }

        if (PrefsHelper.getBoolean(this.context, "Show_battery", false)) {
            batteryIcon.setVisibility(View.VISIBLE);
        } else {
            batteryIcon.setVisibility(View.GONE);
        }

        if (PrefsHelper.getBoolean(this.context, "Show_battery_percentage", false)) {
            batteryPercentText.setVisibility(View.VISIBLE);
            // The percentage colour is applied only when the percentage is shown; the battery icon
            // gets no colour here.
            batteryPercentText.setTextColor(PrefsHelper.getInt(context, "BetterycolorValue", context.getResources().getColor(android.R.color.white)));
        } else {
            batteryPercentText.setVisibility(View.GONE);
        }

        // Both network icons are tinted before their visibility is decided, so an icon shown later
        // keeps the chosen colour. White is the default.
        int networkColor = PrefsHelper.getInt(context, "NetworkcolorValue", context.getResources().getColor(android.R.color.white));
        signalIcon.setColorFilter(networkColor);
        wifiIcon.setColorFilter(networkColor);
        if (PrefsHelper.getBoolean(this.context, "Show_signal", false)) {
            // A signal listener is registered only with the preference on and a SIM present. Each
            // call registers a new one and keeps only the latest in the field, which is the one
            // release stops.
            if (hasSimCard(this.context)) {
                signalIcon.setVisibility(View.VISIBLE);
                TelephonyManager telepManager = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);
                signalStrengthListener = new SignalStrengthListener();
                telepManager.listen(signalStrengthListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);

            } else {
                signalIcon.setVisibility(View.GONE);
            }
        } else {
            signalIcon.setVisibility(View.GONE);
        }

        if (PrefsHelper.getBoolean(this.context, "Show_wifi", false)) {
            if (isWifiConnected()) {
                wifiIcon.setVisibility(View.VISIBLE);
                WifiManager wifiManager = (WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                // calculateSignalLevel maps the RSSI to 0..4: 0 shows ic_wifi_3, 1 or 2 shows
                // ic_wifi_2, and 3 or 4 shows ic_wifi_1. The level is read once here and not
                // updated afterwards.
                int signalLevel = WifiManager.calculateSignalLevel(wifiInfo.getRssi(), 5);
                // 0 to 4 levels
                Log.e("LockWallPaperView", "DDDonClicks: "+signalLevel );
                if (signalLevel == 0) {
                    wifiIcon.setImageResource(R.drawable.ic_wifi_3);
                } else if (signalLevel < 3) {
                    wifiIcon.setImageResource(R.drawable.ic_wifi_2);
                }  else {
                    wifiIcon.setImageResource(R.drawable.ic_wifi_1);
                }
            } else {
                wifiIcon.setVisibility(View.GONE);
            }
        } else {
            wifiIcon.setVisibility(View.GONE);
        }

        // The clock switch hides or shows all twelve clock texts, not only the one in the chosen
        // style. The analog clock and the seek bar are not affected.
        if (PrefsHelper.getBoolean(this.context, "Show_clock", true)) {
            clockText.setVisibility(View.VISIBLE);
            clockTextStyle2.setVisibility(View.VISIBLE);
            clockTextStyle3.setVisibility(View.VISIBLE);
            clockTextStyle4.setVisibility(View.VISIBLE);
            clockTextStyle5.setVisibility(View.VISIBLE);
            clockTextStyle6.setVisibility(View.VISIBLE);
            clockTextStyle7.setVisibility(View.VISIBLE);
            clockTextStyle8.setVisibility(View.VISIBLE);
            clockTextStyle9.setVisibility(View.VISIBLE);
            clockText10.setVisibility(View.VISIBLE);
            clockTextStyle11.setVisibility(View.VISIBLE);
            clockTextStyle12.setVisibility(View.VISIBLE);
        } else {
            clockText.setVisibility(View.GONE);
            clockTextStyle2.setVisibility(View.GONE);
            clockTextStyle3.setVisibility(View.GONE);
            clockTextStyle4.setVisibility(View.GONE);
            clockTextStyle5.setVisibility(View.GONE);
            clockTextStyle6.setVisibility(View.GONE);
            clockTextStyle7.setVisibility(View.GONE);
            clockTextStyle8.setVisibility(View.GONE);
            clockTextStyle9.setVisibility(View.GONE);
            clockText10.setVisibility(View.GONE);
            clockTextStyle11.setVisibility(View.GONE);
            clockTextStyle12.setVisibility(View.GONE);
        }

        // The date switch also covers the AM/PM and weekday texts, which are filled from calendar
        // along with the dates.
        if (PrefsHelper.getBoolean(this.context, "Show_date", true)) {

            dateText.setVisibility(View.VISIBLE);
            dateTextStyle2.setVisibility(View.VISIBLE);
            dateTextStyle3.setVisibility(View.VISIBLE);
            dateTextStyle4.setVisibility(View.VISIBLE);
            dateTextStyle5.setVisibility(View.VISIBLE);
            dateTextStyle6.setVisibility(View.VISIBLE);
            dateTextStyle7.setVisibility(View.VISIBLE);
            dateTextStyle8.setVisibility(View.VISIBLE);
            amPmText.setVisibility(View.VISIBLE);
            dayText.setVisibility(View.VISIBLE);
            dateTextStyle9.setVisibility(View.VISIBLE);
            amPmText9.setVisibility(View.VISIBLE);
            dateText10.setVisibility(View.VISIBLE);
            monthText10.setVisibility(View.VISIBLE);
            dayText10.setVisibility(View.VISIBLE);
            amPmText11.setVisibility(View.VISIBLE);
            dateTextStyle11.setVisibility(View.VISIBLE);
            dateTextStyle12.setVisibility(View.VISIBLE);

        } else {
            dateText.setVisibility(View.GONE);
            dateTextStyle2.setVisibility(View.GONE);
            dateTextStyle3.setVisibility(View.GONE);
            dateTextStyle4.setVisibility(View.GONE);
            dateTextStyle5.setVisibility(View.GONE);
            dateTextStyle6.setVisibility(View.GONE);
            dateTextStyle7.setVisibility(View.GONE);
            dateTextStyle8.setVisibility(View.GONE);
            amPmText.setVisibility(View.GONE);
            dayText.setVisibility(View.GONE);
            dateTextStyle9.setVisibility(View.GONE);
            amPmText9.setVisibility(View.GONE);
            dateText10.setVisibility(View.GONE);
            monthText10.setVisibility(View.GONE);
            dayText10.setVisibility(View.GONE);
            amPmText11.setVisibility(View.GONE);
            dateTextStyle11.setVisibility(View.GONE);
            dateTextStyle12.setVisibility(View.GONE);
        }


        if (PrefsHelper.getBoolean(this.context, "Show_unlocktext", true)) {
            swipeText.setVisibility(View.VISIBLE);
        } else {
            swipeText.setVisibility(View.GONE);
        }
        /*Click Lisners*/
        flashlightIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap requests the opposite of the previous request: the first tap asks for
                // on, the second for off.
                if (flashOn) {
                    flashOn = false;
                    setFlashlight(false);
                } else {
                    flashOn = true;
                    setFlashlight(true);
                }
            }
        });

        cameraIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The unlock callback runs first, then LockTransparentActivity starts with
                // ACTIVITY_CALL set to 2. FLAG_ACTIVITY_NEW_TASK is needed whenever startActivity
                // is called from a context that is not an activity.
                unlockCallback.onResult(Boolean.TRUE);
                Intent intent = new Intent(context, LockTransparentActivity.class);
                intent.putExtra("ACTIVITY_CALL", 2);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                context.startActivity(intent);
            }
        });

        // The name uses Selected_textsize parsed as a float in dp, so 12 gives 12 dp, and
        // Selected_textstyle matched against seven names. Any other style string leaves the
        // current typeface.
        if (PrefsHelper.getBoolean(this.context, "Enable_showmyname", false)) {
            myNameText.setVisibility(View.VISIBLE);
            String text = PrefsHelper.getString(this.context, "showmy_editname", "");
            String textsize = PrefsHelper.getString(this.context, "Selected_textsize", "12");
            this.myNameText.setText(text);
            int textColor = PrefsHelper.getInt(context, "MyNametextcolorValue", context.getResources().getColor(android.R.color.white));
            this.myNameText.setTextColor(textColor);
            this.myNameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Float.parseFloat(textsize));
            String style = PrefsHelper.getString(this.context, "Selected_textstyle", "Bold");

            if (style.equals("Normal")) {
                setMyNameTypeface(context.getResources().getFont(R.font.robotoregular));
            } else if (style.equals("Bold")) {
                setMyNameTypeface(context.getResources().getFont(R.font.robotobold));
            } else if (style.equals("Black")) {
                setMyNameTypeface(context.getResources().getFont(R.font.robotoblack));
            } else if (style.equals("Italic")) {
                setMyNameTypeface(context.getResources().getFont(R.font.robotoitalic));
            } else if (style.equals("Light")) {
                setMyNameTypeface(context.getResources().getFont(R.font.robotolight));
            } else if (style.equals("Medium")) {
                setMyNameTypeface(context.getResources().getFont(R.font.robotomedium));
            } else if (style.equals("Thin")) {
                setMyNameTypeface(context.getResources().getFont(R.font.robotothin));
            }

        } else {
            myNameText.setVisibility(View.GONE);
        }
        if (PrefsHelper.getBoolean(this.context, "Enable_showmyImage", false)) {
            selectedImageLayout.setVisibility(View.VISIBLE);
            String imageShape = PrefsHelper.getString(this.context, "Selected_imageshapestyle", "Circular Shape");
            String imageUriString = PrefsHelper.getString(this.context, "Selected_imageshapePath", "");

            // The bitmap is decoded and placed in the one shape view matching
            // Selected_imageshapestyle, and the other three are hidden. An unmatched shape name
            // changes none of them, and an IOException is logged with the views left as they were.
            if (imageUriString != null) {
                try {
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.context.getContentResolver(), Uri.parse(imageUriString));
                    if (imageShape.equals("Circular Shape")) {
                        circularImage.setVisibility(View.VISIBLE);
                        starImage.setVisibility(View.GONE);
                        roundedImage.setVisibility(View.GONE);
                        heartImage.setVisibility(View.GONE);
                        circularImage.setImageBitmap(bitmap);

                    } else if (imageShape.equals("Heart Shape")) {
                        circularImage.setVisibility(View.GONE);
                        starImage.setVisibility(View.GONE);
                        roundedImage.setVisibility(View.GONE);
                        heartImage.setVisibility(View.VISIBLE);
                        heartImage.setImageBitmap(bitmap);

                    } else if (imageShape.equals("Star Shape")) {
                        circularImage.setVisibility(View.GONE);
                        starImage.setVisibility(View.VISIBLE);
                        roundedImage.setVisibility(View.GONE);
                        heartImage.setVisibility(View.GONE);
                        starImage.setImageBitmap(bitmap);

                    } else if (imageShape.equals("Rounded Shape")) {
                        circularImage.setVisibility(View.GONE);
                        starImage.setVisibility(View.GONE);
                        roundedImage.setVisibility(View.VISIBLE);
                        heartImage.setVisibility(View.GONE);
                        roundedImage.setImageBitmap(bitmap);
                    }


                } catch (IOException e) {
                    e.printStackTrace();
                }


            }


        } else {
            selectedImageLayout.setVisibility(View.GONE);

        }

    }
    /*Flash Alert Dialog Here*/
    public void showFlashUnavailableDialog() {
        // Built fresh on each call, with fixed strings rather than resources. The OK button only
        // dismisses it.
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setTitle("Oops!");
        dialog.setMessage("Flash not available in this device...");
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialog.dismiss();
            }
        });
        // Shown from the lock's service, so it needs the overlay window type the lock itself uses.
        dialog.getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ERROR);
        dialog.show();
    }
    /*Fingur Ara here*/
    public void startFingerprintAuth() {
        // Generates the key, initialises the cipher and, when that succeeds, wraps it in a
        // CryptoObject for the FingerprintCallback helper. If initCipher returns false because the
        // key was invalidated, no authentication starts and no callback is reported.
        FingerprintManager fingerprintManager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
        createFingerprintKey();
        Log.e("LockWallPaperView", "startFingur cipherInit(): " + initCipher());
        if (initCipher()) {
            Log.e("LockWallPaperView", "startFingur: " + this.cipher);
            FingerprintManager.CryptoObject cryptoObject = new FingerprintManager.CryptoObject(this.cipher);
            FingerprintCallback fingerprintAuthHelper = new FingerprintCallback(context, true);
            fingerprintAuthHelper.authenticate(fingerprintManager, cryptoObject, false);
            // The result callback is attached right after authenticate. It forwards TRUE to
            // fingerprintCallback whatever value it receives.
            fingerprintAuthHelper.setResultCallback(new ResultCallback<Boolean>() {
                @Override
                public void onResult(Boolean result) {
                    Log.e("LockWallPaperView", "startFingurOnCallBackService: done");
                    fingerprintCallback.onResult(Boolean.TRUE);
                }
            });
        }
    }
    /*Flash set Enable and Disable */
    public void setFlashlight(boolean enabled) {
        try {
            // Torch control needs API 23, so on older devices the call does nothing. cameraId
            // comes from setupWallpaper, which must have run first.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                cameraManager.setTorchMode(cameraId,enabled);
            }
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }
    /* Checks whether a SIM card is present in either slot */

    public boolean hasSimCard(Context context) {
        // Checks only slots 0 and 1 for an active subscription; below API 22 a non-null SIM serial
        // number counts instead. If neither lookup finds anything, the result is false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            SubscriptionManager subscriptionManager = (SubscriptionManager) context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
            SubscriptionInfo subscriptionInfoSlot1 = subscriptionManager.getActiveSubscriptionInfoForSimSlotIndex(0);
            SubscriptionInfo subscriptionInfoSlot2 = subscriptionManager.getActiveSubscriptionInfoForSimSlotIndex(1);
            if (subscriptionInfoSlot1 != null || subscriptionInfoSlot2 != null) {
                return true;
            }
        } else {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String simSerialNumber = telephonyManager.getSimSerialNumber();
            if (simSerialNumber != null) {
                return true;
            }
        }
        return false;
    }
    /*Connectivicy Manager Here Network is Connected or Not */
    public boolean isWifiConnected() {
        // Looks only at the wifi network type, so a device on mobile data alone returns false.
        ConnectivityManager connectivityManager = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifiInfo.isConnected()) {
            return true;
        } else {

            return false;
        }

    }

    /*Random Image Wallpaper*/
    public void setupWallpaper() {
        // A device without a camera flash gets the flash-unavailable dialog, and the rest of the
        // setup still runs.
        if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            showFlashUnavailableDialog();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The camera manager and the first camera id it lists feed setFlashlight. Below API 21
            // neither is set.
            cameraManager = (CameraManager) this.context.getSystemService(Context.CAMERA_SERVICE);
            try {
                cameraId = cameraManager.getCameraIdList()[0];
            } catch (CameraAccessException e) {
                e.printStackTrace();
            }
        }
        if (PrefsHelper.getBoolean(context, "Enable_randomWallpaper", false)) {
            Random random = new Random();
            // nextInt(length) returns 0 to length-1, so with 20 wallpapers any index from 0 to 19.
            // The random choice takes precedence over a custom path.
            int position = random.nextInt(AppConstants.wallpapers.length);
            wallpaperView.setImageResource(AppConstants.wallpapers[position]);
        } else if (PrefsHelper.getBoolean(context, "isWallpaperNotDrawable", false)) {

            String wallpaperPath = PrefsHelper.getString(context, "wallpaper_path", "");
            // The stored path is loaded through Glide, asynchronously. The default empty path is
            // passed on as is.
            Glide.with(context).load(wallpaperPath).into(wallpaperView);

        } else {
            int position = PrefsHelper.getInt(context, "wallpaperPosition", 0);
            // A saved index, 0 by default, selects one of the bundled wallpapers.
            wallpaperView.setImageResource(AppConstants.wallpapers[position]);
        }
        // The swipe-hint loop starts here, after the views are bound, every time the wallpaper is
        // set up.
        startSwipeAnimation();


    }

    /**
     * Creates an AES key under the alias LockWallPaperView in the Android keystore, for CBC with
     * PKCS7 padding, matching the transformation in initCipher. Because user authentication is
     * required, enrolling a new fingerprint permanently invalidates the key, and initCipher
     * reports that as false.
     */
    protected void createFingerprintKey() {
        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore");
        } catch (Exception e) {
            e.printStackTrace();
        }

        KeyGenerator keyGenerator;
        try {
            keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
        } catch (NoSuchAlgorithmException | NoSuchProviderException e) {
            // A missing AES generator in the keystore provider is fatal. The RuntimeException
            // propagates out of createView when fingerprint is enabled.
            throw new RuntimeException("Failed to get KeyGenerator instance", e);
        }
        try {
            // load(null) opens the Android keystore, which has no stream to read.
            keyStore.load(null);
            keyGenerator.init(new KeyGenParameterSpec.Builder("LockWallPaperView",
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setUserAuthenticationRequired(true)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .build());
            keyGenerator.generateKey();
        } catch (NoSuchAlgorithmException | InvalidAlgorithmParameterException | CertificateException | IOException e) {
            // Any failure while generating the key is rethrown unchecked and ends the calling
            // method at that point.
            throw new RuntimeException(e);
        }
    }

    @SuppressLint("WrongConstant")
    public View createView() {
        // Builds only on the first call; later calls return the same view without registering
        // anything again. Order matters: bindViews runs before anything touches a view, and
        // setupWallpaper obtains the camera manager the flashlight click uses.
        if (rootView == null) {


            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rootView = inflater.inflate(R.layout.activity_lock_sreen, null);
            // The battery-changed broadcast is sticky, so the current level arrives soon after
            // registration without waiting for a change.
            context.registerReceiver(this.batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            // calendar must be set before updateDateTime below formats it.
            calendar = Calendar.getInstance();
            bindViews(rootView);
            setupWallpaper();
            applyVisibilitySettings();
            updateDateTime();
            // Notification rows appear only with this preference on. Registering also starts
            // NotificationLisenerService with getlist set.
            if(PrefsHelper.getBoolean(context, "Enable_NotiFication_Serviece",false)){
                notificationLayout.setVisibility(View.VISIBLE);
                registerNotificationReceiver();

            }else {
                notificationLayout.setVisibility(View.GONE);
                if (notificationReceiver != null) {
                    context.unregisterReceiver(notificationReceiver);
                }            }

            // Fingerprint authentication starts while the view is being built, so
            // fingerprintCallback should already be set.
            if (PrefsHelper.getBoolean(context, "Enable_fingerprint", false)) {
                startFingerprintAuth();
            }


        }
        return rootView;
    }
    /* Undoes what createView started: receivers, the signal listener, clock updates and the hint animation. */
    public void release() {
        // Expects createView to have run exactly once since the last release. The battery receiver
        // is unregistered without a check, and unregistering one that is not registered makes
        // Android throw IllegalArgumentException.
        context.unregisterReceiver(batteryReceiver);
        if (notificationReceiver != null) {
            context.unregisterReceiver(notificationReceiver);
        }
        if (signalStrengthListener != null) {
            ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).listen(signalStrengthListener, PhoneStateListener.LISTEN_NONE);
        }
        // Clears every clock loop and the AM/PM loop in one call, since they all share this
        // handler.
        handler.removeCallbacksAndMessages(null);
        // Listeners come off first because cancelling the set fires its end event, which starts
        // the fade-in hold. Without its listener, the hold cannot restart the set.
        contentFadeInAnimator.removeAllListeners();
        animatorSet.cancel();
    }
    /*year Hear*/
    public String getYear() {
        // Like the other calendar formatters below, reflects the moment captured by createView or
        // the last noon or midnight rollover, in the default locale.
        return new SimpleDateFormat("yyyy").format(calendar.getTime());
    }
    /*Date Of Month*/
    public String getDayOfMonth() {
        // The d pattern has no leading zero, so the fifth gives 5.
        return new SimpleDateFormat("d").format(calendar.getTime());
    }
    /*Amp Pm*/
    public String getAmPm() {
        // Upper-cased, so a locale that prints pm gives PM.
        return new SimpleDateFormat("a").format(calendar.getTime()).toUpperCase();
    }
    /*Sunday ,Monar To Satarday*/
    public String getDayOfWeek() {
        // EEEE gives the full weekday name, such as Tuesday.
        return new SimpleDateFormat("EEEE").format(calendar.getTime());
    }

    /*Get IconsDrawable  Here*/
    public Drawable getAppIcon(String packageName) {

        try {
            // Returns null for an unknown package, and the row is then built with that null icon.
            return context.getPackageManager().getApplicationIcon(packageName);
        } catch (final PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /*Here BroadCast receiver Set Here */
    public void registerNotificationReceiver() {
        // Listens for the updatelist action. Each broadcast starts a new thread, so sorting and
        // row building stay off the main thread.
        IntentFilter filter = new IntentFilter();
        filter.addAction("updatelist"); // Add actions to the filter
        notificationReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent intent) {
                new Thread(new Runnable() { // Create a new thread for offloading work to background
                    @Override
                    public void run() {
                        // Holding lock makes overlapping broadcasts build their rows one at a
                        // time, in whatever order the threads get the monitor.
                        synchronized (lock) { // Synchronize access to the lock object
                            // With this preference on, a wake lock is taken for every list
                            // broadcast, before the rows are built and while lock is held.
                            if(PrefsHelper.getBoolean(context,"Enable_wakelock_lockscreen",false)){
                                acquireWakeLock();
                            }
                            handleNotificationIntent(intent);
                        }
                    }
                }).start(); // Start the thread
            }
        };

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // On API 33 and later the receiver is registered as not exported, so broadcasts from
            // other apps do not reach it.
            context.registerReceiver(notificationReceiver, filter, Context.RECEIVER_NOT_EXPORTED); // Register the receiver with the context
        } else {
            context.registerReceiver(notificationReceiver, filter);
        }
        Intent intent = new Intent(context, NotificationLisenerService.class);
        intent.putExtra("getlist", true);
        context.startService(intent);
    }

    public void acquireWakeLock() {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // FULL_WAKE_LOCK with ACQUIRE_CAUSES_WAKEUP turns the screen on when acquired.
        // ON_AFTER_RELEASE keeps it on briefly after release, which comes after the lock's own
        // screen-off time.
        PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "appname::WakeLock");
        // The timed acquire releases the lock by itself after DEFAULT_SCREEN_OFF_TIMEOUT. No
        // reference is kept, and each call creates a new lock.
        wakeLock.acquire(LockSreenServiceMain.DEFAULT_SCREEN_OFF_TIMEOUT);

    }

    /*Side Swipe To Here Set On Notfication List in interface callback */
    public void updateNotificationList(ArrayList<LockHomeDeviceNotificationItem> items) {
        // Reset the list of notifications
        this.notificationRows = new ArrayList<>();

        // Runs on a notification worker thread with items newest first. Today's items become rows
        // with relative times, and the first one over a minute old gets an earlier-today header.
        // Older items are grouped under a Yesterday header or one weekday header per day.
        long currentTime = System.currentTimeMillis();

        // A local calendar that shadows the field, so the calendar behind the date strings is left
        // untouched.
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.set(GregorianCalendar.HOUR_OF_DAY, 0);
        calendar.set(GregorianCalendar.MINUTE, 0);
        calendar.set(GregorianCalendar.MILLISECOND, 0);
        // startToday is today's date with hour, minute and millisecond zeroed. Every day boundary
        // below is a whole multiple of 86,400,000 ms before it.
        long startToday = calendar.getTime().getTime();

        // Start of the day whose header was added last
        long dayStart = startToday;
        // Each of these two headers is added at most once per update, because its flag turns false
        // after first use.
        boolean yesterdayHeaderPending = true;
        boolean earlierTodayHeaderPending = true;

        for (LockHomeDeviceNotificationItem item : items) {
            if (startToday <= item.time) {//Todays Notifications
                // Rows from the last minute come first with no header. For example, items 30 s, 5
                // min and 2 h old give: item, earlier-today header, item, item.
                if (currentTime - item.time > 1000 * 60 && earlierTodayHeaderPending) {
                    notificationRows.add(new NotificationRow(true, this.context.getResources().getString(R.string.lockscreen_earlier_today)));
                    earlierTodayHeaderPending = false;
                }
                // Today's rows carry the app icon and label looked up by package name, plus the
                // relative time.
                notificationRows.add(new NotificationRow(item.id, this.getAppIcon(item.packageName), this.getAppName(item.packageName), formatTimeAgo(item.time, currentTime), item.title, item.text));
            } else {
                // The first item inside the day before startToday takes the Yesterday branch.
                // After that, and for any item older than that day, the walk below runs.
                if (item.time <= startToday - 86400000L || !yesterdayHeaderPending) { //Older
                    boolean skippedDays = false;
                    // Steps dayStart back a day at a time and adds a weekday header, named from
                    // the item's time, once it reaches a day not yet headed. With dayStart at
                    // yesterday's start, an item 36 hours before that steps back once, then adds
                    // one header. A further item from that same day adds none.
                    while (true) {
                        long previousDayStart = dayStart - 86400000L;
                        if (item.time >= previousDayStart) {
                            if (skippedDays || item.time < dayStart) {
                                notificationRows.add(new NotificationRow(true, new SimpleDateFormat("EEEE").format(item.time)));
                                dayStart = previousDayStart;
                            }
                            break;
                        }
                        dayStart = previousDayStart;
                        skippedDays = true;
                    }
                } else { //Yesterdays Notification
                    dayStart -= 86400000L;
                    notificationRows.add(new NotificationRow(true, this.context.getResources().getString(R.string.lockscreen_yestertoday)));
                    yesterdayHeaderPending = false;
                }
                // Older rows pass currentTime plus a day, so formatTimeAgo always sees at least a
                // full day and shows the clock time, such as 18:40.
                notificationRows.add(new NotificationRow(item.id, this.getAppIcon(item.packageName), this.getAppName(item.packageName), formatTimeAgo(item.time, 86400000L + currentTime), item.title, item.text));
                Log.e("LockWallPaperView", "getNOtificationListDr: " + item.packageName);
            }
        }

        // The posted task reads this field when it runs, so two updates close together may both
        // display the newer list.
        notifications = notificationRows;

        // Views are touched only inside post, which runs on the UI thread. A new layout manager
        // and adapter are created on every update.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                // Set the layout manager, adapter, and items for the RecyclerView
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
                recyclerView.setHasFixedSize(true);
                notificationAdapter = new NotificationAdapter(context, notifications);
                recyclerView.setAdapter(notificationAdapter);
                recyclerView.setNestedScrollingEnabled(false);
                // setItems receives the same list the adapter's constructor was given.
                notificationAdapter.setItems(notifications);
                notificationAdapter.setOpenCallback(new ResultCallback<Boolean>() {
                    @Override
                    public void onResult(Boolean aBoolean) {

                        // Forwards the adapter's value as is, so itemClickCallback must be set by
                        // the time a row is opened.
                        itemClickCallback.onResult(aBoolean);
                    }
                });

            }
        });
    }


    /* Initialise the cipher with the fingerprint key */
    public boolean initCipher() {
        // The AES/CBC/PKCS7 transformation must match the key spec in createFingerprintKey.
        // Returns false only when the key has been permanently invalidated; the listed checked
        // failures are rethrown as RuntimeException.
        try {
            this.cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/"
                    + KeyProperties.BLOCK_MODE_CBC + "/"
                    + KeyProperties.ENCRYPTION_PADDING_PKCS7);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            throw new RuntimeException("Failed to get Cipher", e);
        }
        try {
            this.keyStore.load(null);
            // The key is looked up under the alias createFingerprintKey used, with no password.
            SecretKey key = (SecretKey) this.keyStore.getKey("LockWallPaperView", null);
            this.cipher.init(Cipher.ENCRYPT_MODE, key);
            return true;
        } catch (KeyPermanentlyInvalidatedException e) {
            return false;
        } catch (KeyStoreException | CertificateException | UnrecoverableKeyException | IOException
                | NoSuchAlgorithmException | InvalidKeyException e) {
            throw new RuntimeException("Failed to init Cipher", e);
        }
    }


    /*Call this to Show all Time Clock View Update*/
    /**
     * Starts a handler to update the clock view at a fixed interval of 1 second.
     */
    public void startClockUpdates(TextView textView) {

        // Each call starts its own endless loop on the lock's handler, and release stops them all.
        // Calling this twice for one view updates that view twice per second.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // getCurrentTime is read on every tick, so a change to the 24-hour preference
                // shows within a second.
                textView.setText(getCurrentTime());
                handler.postDelayed(this, 1000); // Update clock every second
            }
        }, 1000);
    }

    /**
     * Same loop as startClockUpdates, but it rewrites the text through setTwoLineTime. release or
     * the AM/PM rollover clears it with the rest.
     */
    public void startTwoLineClockUpdates(TextView textView) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setTwoLineTime(textView);
                handler.postDelayed(this, 1000); // Update clock every second
            }
        }, 1000);
    }

    /**
     * Registered by applyVisibilitySettings. It converts each strength report to dBm and picks one
     * of three signal icons.
     */
    public class SignalStrengthListener extends PhoneStateListener {
        /**
         * The last computed value in dBm, or 99 when a GSM report is unknown.
         */
        public int signalDbm;

        @Override
        public void onSignalStrengthsChanged(SignalStrength signalStrength) {
            super.onSignalStrengthsChanged(signalStrength);

            if (signalStrength.isGsm()) {
                if (signalStrength.getGsmSignalStrength() != 99) {
                    // GSM strength is an ASU value from 0 to 31, with 99 meaning unknown, and dBm
                    // = 2 * ASU - 113. So ASU 12 gives -89, which shows full bars, and ASU 5 gives
                    // -103, which shows two.
                    signalDbm = signalStrength.getGsmSignalStrength() * 2 - 113;
                } else {
                    signalDbm = signalStrength.getGsmSignalStrength();
                }
            } else {
                // Non-GSM reports use the CDMA value, which is already in dBm.
                signalDbm = signalStrength.getCdmaDbm();
            }

            int signalLevel = signalDbm;
            // -89 dBm and up shows full bars, -103 and up two, anything weaker or unknown one.
            if (signalLevel < 0 && signalLevel >= -89) {
                signalIcon.setImageResource(R.drawable.ic_singnal_3);
            } else if (signalLevel < 0 && signalLevel >= -103) {
                signalIcon.setImageResource(R.drawable.ic_singnal_2);
            } else {
                signalIcon.setImageResource(R.drawable.ic_singnal_1);
            }
        }
    }
    /**
     * Long.compare avoids the overflow a subtraction of two long times could produce. Items with
     * equal times keep their received order because Collections.sort is stable.
     */
    public class ItemTimeComparator implements Comparator<LockHomeDeviceNotificationItem> {
        ItemTimeComparator() {
        }

        // Newest notifications first
        @Override
        public int compare(LockHomeDeviceNotificationItem first, LockHomeDeviceNotificationItem second) {
            return Long.compare(second.time, first.time);
        }
    }


}
