/*
 * Settings screen with nine on/off switches for lock-screen elements. Each switch is a boolean
 * preference named "Show_..." with its own default. Camera, flashlight, clock, date and unlock
 * text default to true; battery, battery percentage, signal and wifi default to false. onCreate
 * binds the views, attaches the toggle listeners and paints the icons from the stored values. Each
 * tap then flips one preference and its icon. The default passed for a key must match in
 * updateIcons and in its click handler, or a fresh install would show one state and toggle from
 * another.
 */
package com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Activity.settings;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Activity.BaseActivity;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.AdManager;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.BackButtonAds;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Model.PrefsHelper;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.R;

public class DisplayActivity extends BaseActivity {
    /**
     * Each setting has a tappable row and a matching icon.
     */
    private RelativeLayout statusLayout, mainLayout, cameraLayout, flashlightLayout, batteryLayout, batteryPercentageLayout, signalLayout,
        wifiLayout, clockLayout, dateLayout, unlockTextLayout;
    private ImageView backButton, cameraIcon, flashlightIcon, batteryIcon, batteryPercentageIcon, signalIcon, wifiIcon, clockIcon,
        dateIcon, unlockTextIcon;
    /**
     * Points at the newest instance after onCreate; nothing here resets it.
     */
    public static Activity activity;

    /**
     * Must run before setupClickListeners and updateIcons, since both use these fields directly.
     */
    private void initViews() {
        backButton = findViewById(R.id.btn_back);
        mainLayout = findViewById(R.id.relmain);

        statusLayout = findViewById(R.id.rel_status);
        cameraLayout = findViewById(R.id.rel_Camera);
        cameraIcon = findViewById(R.id.img_Camera);
        flashlightLayout = findViewById(R.id.rel_Flashlight);
        flashlightIcon = findViewById(R.id.img_Flashlight);
        batteryLayout = findViewById(R.id.rel_Battery);
        batteryIcon = findViewById(R.id.img_Battery);
        batteryPercentageLayout = findViewById(R.id.rel_BatteryPercentage);
        batteryPercentageIcon = findViewById(R.id.img_BatteryPercentage);
        signalLayout = findViewById(R.id.rel_Signal);
        signalIcon = findViewById(R.id.img_Signal);
        wifiLayout = findViewById(R.id.rel_Wifi);
        wifiIcon = findViewById(R.id.img_Wifi);
        clockLayout = findViewById(R.id.rel_clock);
        clockIcon = findViewById(R.id.img_clock);
        dateLayout = findViewById(R.id.rel_Date);
        dateIcon = findViewById(R.id.img_Date);
        unlockTextLayout = findViewById(R.id.rel_Unlocktext);
        unlockTextIcon = findViewById(R.id.img_Unlocktext);




    }

    /**
     * Paints each icon from its stored flag: true gives ic_main_on, false gives ic_main_off. On a
     * fresh install, camera shows on and battery shows off, because of the defaults used here.
     */
    public void updateIcons() {
        if (PrefsHelper.getBoolean(getApplicationContext(), "Show_camera", true)) {
            cameraIcon.setImageResource(R.drawable.ic_main_on);
        } else {
            cameraIcon.setImageResource(R.drawable.ic_main_off);
        }
        if (PrefsHelper.getBoolean(getApplicationContext(), "Show_flashlight", true)) {
            flashlightIcon.setImageResource(R.drawable.ic_main_on);
        } else {
            flashlightIcon.setImageResource(R.drawable.ic_main_off);
        }
        // The battery, battery percentage, signal and wifi checks default to false, so these start
        // off until the user enables them.
        if (PrefsHelper.getBoolean(getApplicationContext(), "Show_battery", false)) {
            batteryIcon.setImageResource(R.drawable.ic_main_on);
        } else {
            batteryIcon.setImageResource(R.drawable.ic_main_off);
        }
        if (PrefsHelper.getBoolean(getApplicationContext(), "Show_battery_percentage", false)) {
            batteryPercentageIcon.setImageResource(R.drawable.ic_main_on);
        } else {
            batteryPercentageIcon.setImageResource(R.drawable.ic_main_off);
        }
        if (PrefsHelper.getBoolean(getApplicationContext(), "Show_signal", false)) {
            signalIcon.setImageResource(R.drawable.ic_main_on);
        } else {
            signalIcon.setImageResource(R.drawable.ic_main_off);
        }
        if (PrefsHelper.getBoolean(getApplicationContext(), "Show_wifi", false)) {
            wifiIcon.setImageResource(R.drawable.ic_main_on);
        } else {
            wifiIcon.setImageResource(R.drawable.ic_main_off);
        }
        // Clock, date and unlock text default to true, matching the defaults in their click
        // handlers.
        if (PrefsHelper.getBoolean(getApplicationContext(), "Show_clock", true)) {
            clockIcon.setImageResource(R.drawable.ic_main_on);
        } else {
            clockIcon.setImageResource(R.drawable.ic_main_off);
        }
        if (PrefsHelper.getBoolean(getApplicationContext(), "Show_date", true)) {
            dateIcon.setImageResource(R.drawable.ic_main_on);
        } else {
            dateIcon.setImageResource(R.drawable.ic_main_off);
        }
        if (PrefsHelper.getBoolean(getApplicationContext(), "Show_unlocktext", true)) {
            unlockTextIcon.setImageResource(R.drawable.ic_main_on);
        } else {
            unlockTextIcon.setImageResource(R.drawable.ic_main_off);
        }
    }

    /**
     * Back handling is delegated without calling super; closing depends on BackButtonAds.
     */
    @Override
    public void onBackPressed() {
        BackButtonAds.onBackPressed(this);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display);
        activity = this;
        // Views first, then listeners, then icons; both later steps use the fields set by
        // initViews.
        initViews();
        setupClickListeners();
        updateIcons();

        // Only a trimmed ad mode of "1" picks the mode-one call. A null config or an empty or
        // different mode goes to the other call.
        if (AdManager.adConfig != null && AdManager.adConfig.getAdMode() != null && AdManager.adConfig.getAdMode().trim().length() > 0 && AdManager.adConfig.getAdMode().trim().equals("1")) {
            AdManager.showAdForModeOne(DisplayActivity.this, false, false);
        } else {
            AdManager.showAdForOtherMode(DisplayActivity.this, false, false);
        }
    }


    /**
     * Each handler reads the current flag with the same default as updateIcons and stores the
     * opposite. It then sets the matching icon, so the icon always shows the stored value.
     */
    public void setupClickListeners() {

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        cameraLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no stored value this reads true. The first tap therefore stores false and
                // shows the off icon.
                if (PrefsHelper.getBoolean(getApplicationContext(), "Show_camera", true)) {
                    PrefsHelper.putBoolean(getApplicationContext(), "Show_camera", false);
                    cameraIcon.setImageResource(R.drawable.ic_main_off);
                } else {
                    PrefsHelper.putBoolean(getApplicationContext(), "Show_camera", true);
                    cameraIcon.setImageResource(R.drawable.ic_main_on);
                }
            }
        });

        flashlightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same default of true as in updateIcons; a first tap turns the flashlight setting
                // off.
                if (PrefsHelper.getBoolean(getApplicationContext(), "Show_flashlight", true)) {
                    PrefsHelper.putBoolean(getApplicationContext(), "Show_flashlight", false);
                    flashlightIcon.setImageResource(R.drawable.ic_main_off);
                } else {
                    PrefsHelper.putBoolean(getApplicationContext(), "Show_flashlight", true);
                    flashlightIcon.setImageResource(R.drawable.ic_main_on);
                }
            }
        });

        batteryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The default here is false, so the first tap on a fresh install stores true and
                // shows the on icon.
                if (PrefsHelper.getBoolean(getApplicationContext(), "Show_battery", false)) {
                    PrefsHelper.putBoolean(getApplicationContext(), "Show_battery", false);
                    batteryIcon.setImageResource(R.drawable.ic_main_off);
                } else {
                    PrefsHelper.putBoolean(getApplicationContext(), "Show_battery", true);
                    batteryIcon.setImageResource(R.drawable.ic_main_on);
                }

            }
        });
        batteryPercentageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Defaults to false, like the battery switch; a first tap enables it.
                if (PrefsHelper.getBoolean(getApplicationContext(), "Show_battery_percentage", false)) {
                    PrefsHelper.putBoolean(getApplicationContext(), "Show_battery_percentage", false);
                    batteryPercentageIcon.setImageResource(R.drawable.ic_main_off);
                } else {
                    PrefsHelper.putBoolean(getApplicationContext(), "Show_battery_percentage", true);
                    batteryPercentageIcon.setImageResource(R.drawable.ic_main_on);
                }

            }
        });
        signalLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing value reads false, so a first tap stores true.
                if (PrefsHelper.getBoolean(getApplicationContext(), "Show_signal", false)) {
                    PrefsHelper.putBoolean(getApplicationContext(), "Show_signal", false);
                    signalIcon.setImageResource(R.drawable.ic_main_off);
                } else {
                    PrefsHelper.putBoolean(getApplicationContext(), "Show_signal", true);
                    signalIcon.setImageResource(R.drawable.ic_main_on);
                }

            }
        });
        wifiLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Defaults to false, matching updateIcons.
                if (PrefsHelper.getBoolean(getApplicationContext(), "Show_wifi", false)) {
                    PrefsHelper.putBoolean(getApplicationContext(), "Show_wifi", false);
                    wifiIcon.setImageResource(R.drawable.ic_main_off);
                } else {
                    PrefsHelper.putBoolean(getApplicationContext(), "Show_wifi", true);
                    wifiIcon.setImageResource(R.drawable.ic_main_on);
                }
            }
        });
        clockLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing value reads true, so a first tap turns the clock off.
                if (PrefsHelper.getBoolean(getApplicationContext(), "Show_clock", true)) {
                    PrefsHelper.putBoolean(getApplicationContext(), "Show_clock", false);
                    clockIcon.setImageResource(R.drawable.ic_main_off);
                } else {
                    PrefsHelper.putBoolean(getApplicationContext(), "Show_clock", true);
                    clockIcon.setImageResource(R.drawable.ic_main_on);
                }
            }
        });
        dateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same default of true as in updateIcons.
                if (PrefsHelper.getBoolean(getApplicationContext(), "Show_date", true)) {
                    PrefsHelper.putBoolean(getApplicationContext(), "Show_date", false);
                    dateIcon.setImageResource(R.drawable.ic_main_off);
                } else {
                    PrefsHelper.putBoolean(getApplicationContext(), "Show_date", true);
                    dateIcon.setImageResource(R.drawable.ic_main_on);
                }
            }
        });
        unlockTextLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Defaults to true; a first tap stores false and shows the off icon.
                if (PrefsHelper.getBoolean(getApplicationContext(), "Show_unlocktext", true)) {
                    PrefsHelper.putBoolean(getApplicationContext(), "Show_unlocktext", false);
                    unlockTextIcon.setImageResource(R.drawable.ic_main_off);
                } else {
                    PrefsHelper.putBoolean(getApplicationContext(), "Show_unlocktext", true);
                    unlockTextIcon.setImageResource(R.drawable.ic_main_on);
                }
            }
        });
    }
}
