/*
 * Builds the lock-screen settings screen: it shows ten on/off preferences as switch icons, flips a
 * stored boolean when one of those rows is tapped, and for the other rows opens another screen or
 * runs a share, rate or link action. onCreate inflates the layout, then binds views, attaches
 * listeners and paints the icons from stored values, in that order, because the later two steps
 * dereference the fields the binding step fills. Each toggle keeps its stored flag and its icon in
 * step by writing the inverse of the value it reads and setting the matching drawable in the same
 * handler. The two wallpaper toggles also decode a bitmap, from a stored file path or a bundled
 * drawable index, and hand it to WallpaperManager for the lock or home screen. Up to four ad slots
 * are filled in onCreate, and onResume reloads the selected sound label each time the screen
 * returns.
 */
package com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Activity.settings;

import android.app.Activity;
import android.app.WallpaperManager;
import android.app.admin.DevicePolicyManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Activity.BaseActivity;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.AdManager;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.BackButtonAds;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Model.AppConstants;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Model.PrefsHelper;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.R;

import java.io.IOException;

/**
 * Extends BaseActivity, whose startActivityOrForResult every navigation row below uses to launch
 * its next screen.
 */
public class SettingActivity extends BaseActivity
{
    /**
     * Set to the current instance in onCreate and never cleared in this class, so it keeps
     * pointing at the most recently created SettingActivity until another onCreate replaces it.
     */
    public static Activity instance;

    private RelativeLayout mainLayout;
    private TextView soundNameText;
    /**
     * Shared by both wallpaper handlers; each click overwrites it with the bitmap that click just
     * decoded, so it only ever holds the latest one.
     */
    private Bitmap wallpaperBitmap;
    /**
     * Ad containers; the first is always passed to an AdManager call in onCreate, the other three
     * only when the ad mode string equals "1" exactly.
     */
    private LinearLayout adsLayout,adsLayout2,adsLayout3,adsLayout4;
    /**
     * Switch icons for the toggle rows; each shows ic_main_on or ic_main_off to mirror its stored
     * boolean.
     */
    private ImageView backButton,
            notificationStyleSwitch,
            autostartSwitch,
            wallpaperLockSwitch,
            homeWallpaperSwitch,
            hourFormatSwitch,
            statusBarSwitch,
            patternPathSwitch,
            vibrateInputSwitch,
            vibrateUnlockSwitch,
            wakeScreenSwitch,
            reverseMobileSwitch;


    /**
     * Obtained once in onCreate from the application context and reused by both wallpaper
     * handlers.
     */
    private WallpaperManager wallpaperManager;
    /**
     * Tappable rows: toggle rows flip a stored flag, the rest launch another activity or call an
     * AppConstants action.
     */
    private RelativeLayout wallpaperLayout,
            hourFormatLayout,
            statusBarLayout,
            patternLayout,
            vibrateInputLayout,
            vibrateUnlockLayout,
            wakeScreenLayout,
            notificationStyleLayout,
            reverseMobileLayout,
            soundLayout,
            autostartLayout,
            shareAppLayout,
            rateUsLayout,
            moreAppsLayout,
            aboutLayout,
            disableSystemLockLayout,
            statusLayout,
            homeWallpaperLayout,
            displayLayout,
            screenSleepLayout;

    /**
     * Handles the system back key and, through the back button listener, the on-screen arrow as
     * well.
     */
    @Override
    public void onBackPressed(){
        // Back handling is delegated entirely to BackButtonAds with this activity; nothing in this
        // class calls finish itself.
        BackButtonAds.onBackPressed(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Must come before bindViews, since findViewById only finds views once this layout is
        // inflated; an id absent from activity_setting would return null and fail on first use.
        setContentView(R.layout.activity_setting);

        instance = this;

        wallpaperManager = WallpaperManager.getInstance(getApplicationContext());
        // Order matters: setClickListeners and refreshSwitchStates both dereference the fields
        // that bindViews assigns.
        bindViews();
        setClickListeners();
        refreshSwitchStates();
        // The first slot picks its call by mode: an adMode that trims to "1" selects
        // showAdForModeOne, while any other value, a null adMode or a null adConfig selects
        // showAdForOtherMode. For example, " 1 " trims to "1" and takes the mode-one call.
        if (AdManager.adConfig != null && AdManager.adConfig.getAdMode() != null
                && AdManager.adConfig.getAdMode().trim().length() > 0
                && AdManager.adConfig.getAdMode().trim().equals("1")){
            AdManager.showAdForModeOne(this,false,false,adsLayout,true);
        }else {
            AdManager.showAdForOtherMode(this,false,false,adsLayout,true);
        }

        // The three extra slots are filled only when adMode equals "1" without trimming, so " 1 "
        // from the example above fills the first slot but none of these. When the value is exactly
        // "1", the repeated test inside passes for every slot, so adsLayout2 to adsLayout4 each
        // get showAdForModeOne with the same flags as the first slot.
        if (AdManager.adConfig.getAdMode().equals("1")){
            if (AdManager.adConfig != null && AdManager.adConfig.getAdMode() != null
                    && AdManager.adConfig.getAdMode().trim().length() > 0
                    && AdManager.adConfig.getAdMode().trim().equals("1")){
                AdManager.showAdForModeOne(this,false,false,adsLayout2,true);
            }else {
                AdManager.showAdForOtherMode(this,true,false,adsLayout2,true);
            }
            if (AdManager.adConfig != null && AdManager.adConfig.getAdMode() != null
                    && AdManager.adConfig.getAdMode().trim().length() > 0
                    && AdManager.adConfig.getAdMode().trim().equals("1")){
                AdManager.showAdForModeOne(this,false,false,adsLayout3,true);
            }else {
                AdManager.showAdForOtherMode(this,true,false,adsLayout3,true);
            }
            if (AdManager.adConfig != null && AdManager.adConfig.getAdMode() != null
                    && AdManager.adConfig.getAdMode().trim().length() > 0
                    && AdManager.adConfig.getAdMode().trim().equals("1")){
                AdManager.showAdForModeOne(this,false,false,adsLayout4,true);
            }else {
                AdManager.showAdForOtherMode(this,true,false,adsLayout4,true);
            }
        }


    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // Read on every resume rather than once in onCreate, so a name stored while another screen
        // was in front, such as the one opened from soundLayout, shows as soon as this screen is
        // back; "None" is shown when no name is stored.
        String soundName=PrefsHelper.getString(getApplicationContext(), "Selected_sound_name","None");
        soundNameText.setText(soundName);

    }

    /**
     * Paints each of the ten switch icons from its stored flag; a key that was never written reads
     * as false and shows ic_main_off. It is public, so it can be called again to resync the icons
     * after flags change.
     */
    public void refreshSwitchStates()
    {
        // Each block reads one key and sets one icon. These key strings must match the ones
        // written by the click handlers in setClickListeners, or an icon would disagree with the
        // flag its toggle writes.
        if (PrefsHelper.getBoolean(getApplicationContext(), "Enable_wallpaper_lockscreen", false))
        {
            wallpaperLockSwitch.setImageResource(R.drawable.ic_main_on);
        } else
        {
            wallpaperLockSwitch.setImageResource(R.drawable.ic_main_off);
        }

        if (PrefsHelper.getBoolean(getApplicationContext(), "Enable_24hformat_lockscreen", false))
        {
            hourFormatSwitch.setImageResource(R.drawable.ic_main_on);
        } else
        {
            hourFormatSwitch.setImageResource(R.drawable.ic_main_off);
        }

        if (PrefsHelper.getBoolean(getApplicationContext(), "Enable_systemstatusbar_lockscreen", false))
        {
            statusBarSwitch.setImageResource(R.drawable.ic_main_on);
        } else
        {
            statusBarSwitch.setImageResource(R.drawable.ic_main_off);
        }

        if (PrefsHelper.getBoolean(getApplicationContext(), "Enable_handdrawnpattern_lockscreen", false))
        {
            patternPathSwitch.setImageResource(R.drawable.ic_main_on);
        } else
        {
            patternPathSwitch.setImageResource(R.drawable.ic_main_off);
        }

        if (PrefsHelper.getBoolean(getApplicationContext(), "Enable_vibrateinput_lockscreen", false))
        {
            vibrateInputSwitch.setImageResource(R.drawable.ic_main_on);
        } else
        {
            vibrateInputSwitch.setImageResource(R.drawable.ic_main_off);
        }

        if (PrefsHelper.getBoolean(getApplicationContext(), "Enable_vibrateunlockphone_lockscreen", false))
        {
            vibrateUnlockSwitch.setImageResource(R.drawable.ic_main_on);
        } else
        {
            vibrateUnlockSwitch.setImageResource(R.drawable.ic_main_off);
        }

        if (PrefsHelper.getBoolean(getApplicationContext(), "Enable_wakelock_lockscreen", false))
        {
            wakeScreenSwitch.setImageResource(R.drawable.ic_main_on);
        } else
        {
            wakeScreenSwitch.setImageResource(R.drawable.ic_main_off);
        }

        // The home-wallpaper flag only drives this icon here; the wallpaper itself is applied by
        // the click handler, not on refresh.
        if (PrefsHelper.getBoolean(getApplicationContext(), "Enable_wallpaper_homescreen", false))
        {
            homeWallpaperSwitch.setImageResource(R.drawable.ic_main_on);
        } else
        {
            homeWallpaperSwitch.setImageResource(R.drawable.ic_main_off);
        }

        if (PrefsHelper.getBoolean(getApplicationContext(), "Enable_reversemobile_lock", false))
        {
            reverseMobileSwitch.setImageResource(R.drawable.ic_main_on);
        } else
        {
            reverseMobileSwitch.setImageResource(R.drawable.ic_main_off);
        }

        // Like the other toggles, the autostart row only flips this stored flag; no system
        // permission screen is opened from this class.
        if (PrefsHelper.getBoolean(getApplicationContext(), "Enable_autostartPermission", false))
        {
            autostartSwitch.setImageResource(R.drawable.ic_main_on);
        } else
        {
            autostartSwitch.setImageResource(R.drawable.ic_main_off);
        }
    }

    /**
     * Looks up every view this class uses. It must run after setContentView and before any method
     * that touches these fields.
     */
    public void bindViews()
    {
        mainLayout=(RelativeLayout)findViewById(R.id.relmain);

        // The four ad containers that onCreate passes to AdManager.
        adsLayout=(LinearLayout)findViewById(R.id.adsLayout);
        adsLayout2=(LinearLayout)findViewById(R.id.adsLayout_2);
        adsLayout3=(LinearLayout)findViewById(R.id.adsLayout_3);
        adsLayout4=(LinearLayout)findViewById(R.id.adsLayout_4);

        statusLayout = (RelativeLayout) findViewById(R.id.rel_status);
        disableSystemLockLayout = (RelativeLayout) findViewById(R.id.rel_disablesystemlock);
        reverseMobileLayout = (RelativeLayout) findViewById(R.id.rel_reversemobilelock);
        autostartSwitch = (ImageView) findViewById(R.id.img_autostartpermission_switch);
        backButton = (ImageView) findViewById(R.id.btn_back);
        reverseMobileSwitch = (ImageView) findViewById(R.id.img_reversemobilelock_on);
        wallpaperLayout = (RelativeLayout) findViewById(R.id.rel_enable_wallpaper);
        homeWallpaperLayout = (RelativeLayout) findViewById(R.id.rel_enable_wallpaper_home);
        wallpaperLockSwitch = (ImageView) findViewById(R.id.img_wallpaper_switch);
        homeWallpaperSwitch = (ImageView) findViewById(R.id.img_wallpaper_switch_home);
        hourFormatLayout = (RelativeLayout) findViewById(R.id.rel_enable_24hourformat);
        hourFormatSwitch = (ImageView) findViewById(R.id.img_24hourformat_switch);
        statusBarLayout = (RelativeLayout) findViewById(R.id.rel_enable_syctemstatusbar);
        statusBarSwitch = (ImageView) findViewById(R.id.img_syctemstatusbar_switch);
        patternLayout = (RelativeLayout) findViewById(R.id.rel_enable_hidepatterndrawpath);
        patternPathSwitch = (ImageView) findViewById(R.id.img_hidepatterndrawpath_switch);
        vibrateInputLayout = (RelativeLayout) findViewById(R.id.rel_enable_vibratewheninputpass);
        vibrateInputSwitch = (ImageView) findViewById(R.id.img_vibratewheninputpas_switch);
        vibrateUnlockLayout = (RelativeLayout) findViewById(R.id.rel_enable_vibratewhenunlockphone);
        vibrateUnlockSwitch = (ImageView) findViewById(R.id.img_vibratewhenunlockphone_switch);
        wakeScreenLayout = (RelativeLayout) findViewById(R.id.rel_enable_wakescreen);
        wakeScreenSwitch = (ImageView) findViewById(R.id.img_wakescreen_switch);
        notificationStyleLayout = (RelativeLayout) findViewById(R.id.rel_enable_notificationstyle);
        notificationStyleSwitch = (ImageView) findViewById(R.id.img_notificationstyle_switch);
        soundLayout = (RelativeLayout) findViewById(R.id.rel_enable_soundwhenunlockphone);
        // Label that onResume fills with the stored sound name.
        soundNameText = (TextView) findViewById(R.id.text_soundselected);
        autostartLayout = (RelativeLayout) findViewById(R.id.rel_enable_autostartpermission);
        shareAppLayout = (RelativeLayout) findViewById(R.id.rel_enable_shareapp);
        rateUsLayout = (RelativeLayout) findViewById(R.id.rel_enable_rateus);
        moreAppsLayout = (RelativeLayout) findViewById(R.id.rel_enable_moreapps);
        aboutLayout = (RelativeLayout) findViewById(R.id.rel_enable_about);
        displayLayout = (RelativeLayout) findViewById(R.id.rel_display);
        screenSleepLayout = (RelativeLayout) findViewById(R.id.rel_screensleep);
    }

    /**
     * Attaches one anonymous listener per row. Toggle handlers share one shape: read the flag with
     * default false, write its inverse, then set the icon to match, so two quick taps return the
     * flag to where it started.
     */
    public void setClickListeners()
    {

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Routes the on-screen arrow through onBackPressed so it takes the same
                // BackButtonAds path as the system back key.
                onBackPressed();
            }
        });


        wallpaperLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Turning the toggle off resets the lock screen to the first bundled wallpaper,
                // wallpapers[0].
                if (PrefsHelper.getBoolean(getApplicationContext(), "Enable_wallpaper_lockscreen", false))
                {
                    // The flag and icon change before the wallpaper work, so if decoding or
                    // setBitmap fails the toggle still shows off.
                    PrefsHelper.putBoolean(getApplicationContext(), "Enable_wallpaper_lockscreen", false);
                    wallpaperLockSwitch.setImageResource(R.drawable.ic_main_off);
                    try
                    {
                            // Index 0 requires a non-empty wallpapers array; an empty one throws
                            // ArrayIndexOutOfBoundsException, which the IOException handler does
                            // not catch.
                            wallpaperBitmap = BitmapFactory.decodeResource(getResources(), AppConstants.wallpapers[0]);
                            // This four-argument setBitmap and FLAG_LOCK exist only from API 24;
                            // on older devices the lock toggle changes the flag and icon and
                            // leaves the wallpaper as it is.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                            {
                                // A null crop hint uses the whole bitmap, true allows the
                                // wallpaper to be backed up, and FLAG_LOCK targets only the lock
                                // screen, leaving the home wallpaper unchanged.
                                wallpaperManager.setBitmap(wallpaperBitmap, null, true, WallpaperManager.FLAG_LOCK);
                            }


                    } catch (IOException e)
                    {
                        // setBitmap's IOException is only printed; the stored flag already reads
                        // off, so nothing is rolled back.
                        e.printStackTrace();
                    }
                } else
                    {
                    // Turning on applies the user's chosen wallpaper rather than the default at
                    // index 0.
                    PrefsHelper.putBoolean(getApplicationContext(), "Enable_wallpaper_lockscreen", true);
                    wallpaperLockSwitch.setImageResource(R.drawable.ic_main_on);
                    try
                    {
                        // isWallpaperNotDrawable selects the source: true means an image file
                        // whose path was saved under wallpaper_path, false means a bundled
                        // drawable chosen by wallpaperPosition.
                        if(PrefsHelper.getBoolean(SettingActivity.this,"isWallpaperNotDrawable",false))
                        {
                            String path=PrefsHelper.getString(SettingActivity.this,"wallpaper_path","");
                            // decodeFile returns null rather than throwing when the path is empty
                            // or the file cannot be decoded.
                            wallpaperBitmap = BitmapFactory.decodeFile(path);
                        }
                        else
                        {
                            // wallpaperPosition is an index into AppConstants.wallpapers. It
                            // defaults to 0, the same image used when the toggle is turned off.
                            int position = PrefsHelper.getInt(SettingActivity.this, "wallpaperPosition", 0);
                            // The stored position must be a valid index; for example, with five
                            // bundled wallpapers a stored 5 throws ArrayIndexOutOfBoundsException,
                            // which this IOException handler does not catch.
                            wallpaperBitmap = BitmapFactory.decodeResource(getResources(), AppConstants.wallpapers[position]);
                        }
                        // Same API 24 gate as the off branch, so on older devices turning this
                        // toggle on decodes a bitmap but applies nothing.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        {
                            wallpaperManager.setBitmap(wallpaperBitmap, null, true, WallpaperManager.FLAG_LOCK);
                        }

                    } catch (IOException e)
                    {
                        // Printed only; the flag and icon already read on.
                        e.printStackTrace();
                    }
                }
            }
        });
        // Plain toggle: flips Enable_24hformat_lockscreen and its icon, and does nothing else on
        // tap.
        hourFormatLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (PrefsHelper.getBoolean(getApplicationContext(), "Enable_24hformat_lockscreen", false))
                {
                    PrefsHelper.putBoolean(getApplicationContext(), "Enable_24hformat_lockscreen", false);
                    hourFormatSwitch.setImageResource(R.drawable.ic_main_off);
                } else
                {
                    PrefsHelper.putBoolean(getApplicationContext(), "Enable_24hformat_lockscreen", true);
                    hourFormatSwitch.setImageResource(R.drawable.ic_main_on);
                }
            }
        });

        disableSystemLockLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // ACTION_SET_NEW_PASSWORD opens the system screen for choosing or changing the
                // device's own screen-lock credential; this class reads no result from it.
                Intent intent=new Intent(DevicePolicyManager.ACTION_SET_NEW_PASSWORD);
                startActivityOrForResult(SettingActivity.this,intent);
            }
        });

        // Flips Enable_systemstatusbar_lockscreen; refreshSwitchStates reads the same key to
        // restore the icon the next time the screen is created.
        statusBarLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (PrefsHelper.getBoolean(getApplicationContext(), "Enable_systemstatusbar_lockscreen", false))
                {
                    PrefsHelper.putBoolean(getApplicationContext(), "Enable_systemstatusbar_lockscreen", false);
                    statusBarSwitch.setImageResource(R.drawable.ic_main_off);
                } else
                {
                    PrefsHelper.putBoolean(getApplicationContext(), "Enable_systemstatusbar_lockscreen", true);
                    statusBarSwitch.setImageResource(R.drawable.ic_main_on);
                }

            }
        });

        // The pattern row stores its flag under Enable_handdrawnpattern_lockscreen; that key, not
        // the row's name, is what refreshSwitchStates reads back.
        patternLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {

                if (PrefsHelper.getBoolean(getApplicationContext(), "Enable_handdrawnpattern_lockscreen", false))
                {
                    PrefsHelper.putBoolean(getApplicationContext(), "Enable_handdrawnpattern_lockscreen", false);
                    patternPathSwitch.setImageResource(R.drawable.ic_main_off);
                } else
                {
                    PrefsHelper.putBoolean(getApplicationContext(), "Enable_handdrawnpattern_lockscreen", true);
                    patternPathSwitch.setImageResource(R.drawable.ic_main_on);
                }

            }
        });

        // Flips Enable_vibrateinput_lockscreen; only the flag and icon change here.
        vibrateInputLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {

                if (PrefsHelper.getBoolean(getApplicationContext(), "Enable_vibrateinput_lockscreen", false))
                {
                    PrefsHelper.putBoolean(getApplicationContext(), "Enable_vibrateinput_lockscreen", false);
                    vibrateInputSwitch.setImageResource(R.drawable.ic_main_off);
                } else
                {
                    PrefsHelper.putBoolean(getApplicationContext(), "Enable_vibrateinput_lockscreen", true);
                    vibrateInputSwitch.setImageResource(R.drawable.ic_main_on);
                }

            }
        });

        // Flips Enable_vibrateunlockphone_lockscreen; kept separate from the input-vibration flag
        // so each can be set on its own.
        vibrateUnlockLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {

                if (PrefsHelper.getBoolean(getApplicationContext(), "Enable_vibrateunlockphone_lockscreen", false))
                {
                    PrefsHelper.putBoolean(getApplicationContext(), "Enable_vibrateunlockphone_lockscreen", false);
                    vibrateUnlockSwitch.setImageResource(R.drawable.ic_main_off);
                } else
                {
                    PrefsHelper.putBoolean(getApplicationContext(), "Enable_vibrateunlockphone_lockscreen", true);
                    vibrateUnlockSwitch.setImageResource(R.drawable.ic_main_on);
                }
            }
        });

        // The wake-screen row is stored under Enable_wakelock_lockscreen; keep that exact key if
        // the row is renamed.
        wakeScreenLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (PrefsHelper.getBoolean(getApplicationContext(), "Enable_wakelock_lockscreen", false))
                {
                    PrefsHelper.putBoolean(getApplicationContext(), "Enable_wakelock_lockscreen", false);
                    wakeScreenSwitch.setImageResource(R.drawable.ic_main_off);
                } else
                {
                    PrefsHelper.putBoolean(getApplicationContext(), "Enable_wakelock_lockscreen", true);
                    wakeScreenSwitch.setImageResource(R.drawable.ic_main_on);
                }
            }
        });

        // Opens a separate screen instead of toggling, so tapping this row leaves
        // notificationStyleSwitch unchanged.
        notificationStyleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(SettingActivity.this, NotificationStyleActivity.class);
                startActivityOrForResult(SettingActivity.this,intent);
            }
        });

        // Opens the sound picker; the name shown in soundNameText is reloaded in onResume when
        // this screen comes back.
        soundLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Intent intent=new Intent(SettingActivity.this, SoundSelectionActivity.class);
                startActivityOrForResult(SettingActivity.this,intent);
            }
        });

        // Home-screen wallpaper toggle. From API 24 (N) it sets only the home wallpaper
        // (FLAG_SYSTEM), leaving the lock wallpaper alone; below that there is one wallpaper. As
        // with the lock-screen toggle, the preference and icon change before the wallpaper is applied.
        homeWallpaperLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (PrefsHelper.getBoolean(getApplicationContext(), "Enable_wallpaper_homescreen", false))
                {
                    PrefsHelper.putBoolean(getApplicationContext(), "Enable_wallpaper_homescreen", false);
                    homeWallpaperSwitch.setImageResource(R.drawable.ic_main_off);

                    // When the toggle is turned off, the bitmap is decoded outside the try block,
                    // and the home screen is reset to wallpapers[0].
                    wallpaperBitmap = BitmapFactory.decodeResource(getResources(), AppConstants.wallpapers[0]);
                    try
                    {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        {
                            wallpaperManager.setBitmap(wallpaperBitmap, null, true, WallpaperManager.FLAG_SYSTEM);
                        } else
                        {
                            // Before API 24, setBitmap takes just the bitmap, so unlike the lock
                            // toggle this branch applies a wallpaper on every version.
                            wallpaperManager.setBitmap(wallpaperBitmap);
                        }
                    } catch (IOException e)
                    {
                        // The exception is only printed, and the flag stays off even when the
                        // reset did not happen.
                        e.printStackTrace();
                    }

                } else
                {
                    // Turning on reads the same source keys as the lock toggle, so with unchanged
                    // preferences both screens get the same chosen image.
                    PrefsHelper.putBoolean(getApplicationContext(), "Enable_wallpaper_homescreen", true);
                    homeWallpaperSwitch.setImageResource(R.drawable.ic_main_on);

                    try
                    {
                        if(PrefsHelper.getBoolean(SettingActivity.this,"isWallpaperNotDrawable",false))
                        {
                            String path=PrefsHelper.getString(SettingActivity.this,"wallpaper_path","");
                            wallpaperBitmap = BitmapFactory.decodeFile(path);
                        }
                        else
                        {
                            int position = PrefsHelper.getInt(SettingActivity.this, "wallpaperPosition", 0);
                            // Same precondition as the lock toggle: wallpaperPosition must lie
                            // within AppConstants.wallpapers, or the lookup throws before the
                            // try's IOException handler can help.
                            wallpaperBitmap = BitmapFactory.decodeResource(getResources(), AppConstants.wallpapers[position]);
                        }
                        // From API 24, FLAG_SYSTEM here and FLAG_LOCK in the other toggle let the
                        // two screens be set independently.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        {
                            wallpaperManager.setBitmap(wallpaperBitmap, null, true, WallpaperManager.FLAG_SYSTEM);
                        } else
                        {
                            wallpaperManager.setBitmap(wallpaperBitmap);
                        }
                    } catch (IOException e)
                    {
                        // Printed only; the flag and icon already read on.
                        e.printStackTrace();
                    }


                }

            }
        });


        // Flips Enable_reversemobile_lock; nothing beyond the flag and icon is done on tap.
        reverseMobileLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {

                if (PrefsHelper.getBoolean(getApplicationContext(), "Enable_reversemobile_lock", false))
                {
                    PrefsHelper.putBoolean(getApplicationContext(), "Enable_reversemobile_lock", false);
                    reverseMobileSwitch.setImageResource(R.drawable.ic_main_off);
                } else
                {
                    PrefsHelper.putBoolean(getApplicationContext(), "Enable_reversemobile_lock", true);
                    reverseMobileSwitch.setImageResource(R.drawable.ic_main_on);
                }
            }
        });

        autostartLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Same read-invert-write pattern, applied to Enable_autostartPermission.
                if (PrefsHelper.getBoolean(getApplicationContext(), "Enable_autostartPermission", false))
                {
                    PrefsHelper.putBoolean(getApplicationContext(), "Enable_autostartPermission", false);
                    autostartSwitch.setImageResource(R.drawable.ic_main_off);
                } else
                {
                    PrefsHelper.putBoolean(getApplicationContext(), "Enable_autostartPermission", true);
                    autostartSwitch.setImageResource(R.drawable.ic_main_on);
                }
            }
        });

        shareAppLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Hands this activity to AppConstants.shareApp; no result comes back to this
                // screen.
                AppConstants.shareApp(SettingActivity.this);
            }
        });

        rateUsLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Passes this app's own package name from getPackageName, so the rating target
                // follows whatever package id is installed.
                AppConstants.rateApp(SettingActivity.this,getPackageName());
            }
        });

        moreAppsLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The link comes from the more_app_link string resource, so changing the
                // destination needs no code change.
                AppConstants.openLink(SettingActivity.this, getResources().getString(R.string.more_app_link));
            }
        });

        aboutLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(SettingActivity.this, AboutUsActivity.class);
                // Launches AboutUsActivity through the same BaseActivity helper as the other
                // navigation rows.
                startActivityOrForResult(SettingActivity.this,intent);
            }
        });

        displayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens DisplayActivity; this screen keeps no state about display choices.
                Intent intent=new Intent(SettingActivity.this, DisplayActivity.class);
                startActivityOrForResult(SettingActivity.this,intent);
            }
        });

        screenSleepLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same launch helper as the other rows, with the intent built inline.
                startActivityOrForResult(SettingActivity.this, new Intent(SettingActivity.this, ScreenSleepActivity.class));
            }
        });
    }
}
