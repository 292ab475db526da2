/*
 * Lets the user pick one of seven screen-sleep durations, stored as a string under
 * "Screen_sleep_time" with one of the values "15sec", "30sec", "1min", "2min", "5min", "10min" or
 * "30min". onCreate binds the views, records the instance in the static field, attaches one click
 * handler per row, and then paints the radios from the stored string. Each handler writes its own
 * label and sets its own radio to selected and the other six to unselected.
 * updateSelectedSleepTime maps the stored string back to one radio and falls back to 15 seconds
 * for anything it does not recognise. No ad is requested when the screen opens; back presses are
 * routed to BackButtonAds.
 */
package com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Activity.settings;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Activity.BaseActivity;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.BackButtonAds;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Model.PrefsHelper;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.R;

public class ScreenSleepActivity extends BaseActivity {

    /**
     * Set in onCreate to the latest instance and not reset anywhere in this class.
     */
    public static Activity currentActivity;
    private ImageView backButton;
    /**
     * The seven radios pair with the seven row layouts by suffix; each row's click handler owns
     * the matching radio.
     */
    private ImageView radio15sec,radio30sec,radio1min,radio2min,radio5min,radio10min,radio30min;
    private RelativeLayout layout15sec,layout30sec,layout1min,layout2min,layout5min,layout10min,layout30min;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_sleep);

        // initViews must come first because setListeners and updateSelectedSleepTime dereference
        // the view fields it fills.
        initViews();
        currentActivity = this;
        setListeners();
        updateSelectedSleepTime();

    }

    /**
     * Rows and radios are looked up by id from the layout set in onCreate; a missing id leaves a
     * null field that fails in setListeners.
     */
    public void initViews() {
        backButton = findViewById(R.id.btn_back);
        layout15sec = findViewById(R.id.rel_screensleep_15sec);
        radio15sec = findViewById(R.id.img_screensleep_15sec);
        layout30sec = findViewById(R.id.rel_screensleep_30sec);
        radio30sec = findViewById(R.id.img_screensleep_30sec);
        layout1min = findViewById(R.id.rel_screensleep_1min);
        layout2min = findViewById(R.id.rel_screensleep_2min);
        layout5min = findViewById(R.id.rel_screensleep_5min);
        layout10min = findViewById(R.id.rel_screensleep_10min);
        layout30min = findViewById(R.id.rel_screensleep_30min);
        radio1min = findViewById(R.id.img_screensleep_1min);
        radio2min = findViewById(R.id.img_screensleep_2min);
        radio5min = findViewById(R.id.img_screensleep_5min);
        radio10min = findViewById(R.id.img_screensleep_10min);
        radio30min = findViewById(R.id.img_screensleep_30min);
    }

    /**
     * Every handler follows one pattern: write the label, then select its own radio and unselect
     * the other six. Adding a duration needs a new row, radio and handler, a branch in
     * updateSelectedSleepTime, and an unselect call in every existing handler; otherwise two
     * radios can show as selected at once.
     */
    public void setListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        layout15sec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored text must match the branch strings in updateSelectedSleepTime
                // exactly. For example, writing "15 sec" would reach the fallback branch on the
                // next visit, which happens to show the same radio but hides the mismatch.
                PrefsHelper.putString(getApplicationContext(),"Screen_sleep_time","15sec");
                radio15sec.setImageResource(R.drawable.ic_radio_select);
                radio30sec.setImageResource(R.drawable.ic_radio_unselect);
                radio1min.setImageResource(R.drawable.ic_radio_unselect);
                radio2min.setImageResource(R.drawable.ic_radio_unselect);
                radio5min.setImageResource(R.drawable.ic_radio_unselect);
                radio10min.setImageResource(R.drawable.ic_radio_unselect);
                radio30min.setImageResource(R.drawable.ic_radio_unselect);
            }
        });

        layout30sec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writes "30sec"; the six remaining radios, including 15 seconds, are cleared so
                // only this row shows as selected.
                PrefsHelper.putString(getApplicationContext(),"Screen_sleep_time","30sec");
                radio30sec.setImageResource(R.drawable.ic_radio_select);
                radio15sec.setImageResource(R.drawable.ic_radio_unselect);
                radio1min.setImageResource(R.drawable.ic_radio_unselect);
                radio2min.setImageResource(R.drawable.ic_radio_unselect);
                radio5min.setImageResource(R.drawable.ic_radio_unselect);
                radio10min.setImageResource(R.drawable.ic_radio_unselect);
                radio30min.setImageResource(R.drawable.ic_radio_unselect);
            }
        });

        layout1min.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writes "1min" and clears the other six radios, both the shorter and the longer
                // choices.
                PrefsHelper.putString(getApplicationContext(),"Screen_sleep_time","1min");
                radio1min.setImageResource(R.drawable.ic_radio_select);
                radio15sec.setImageResource(R.drawable.ic_radio_unselect);
                radio30sec.setImageResource(R.drawable.ic_radio_unselect);
                radio2min.setImageResource(R.drawable.ic_radio_unselect);
                radio5min.setImageResource(R.drawable.ic_radio_unselect);
                radio10min.setImageResource(R.drawable.ic_radio_unselect);
                radio30min.setImageResource(R.drawable.ic_radio_unselect);
            }
        });

        layout2min.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writes "2min"; the stored string is what updateSelectedSleepTime later compares
                // against.
                PrefsHelper.putString(getApplicationContext(),"Screen_sleep_time","2min");
                radio2min.setImageResource(R.drawable.ic_radio_select);
                radio15sec.setImageResource(R.drawable.ic_radio_unselect);
                radio30sec.setImageResource(R.drawable.ic_radio_unselect);
                radio1min.setImageResource(R.drawable.ic_radio_unselect);
                radio5min.setImageResource(R.drawable.ic_radio_unselect);
                radio10min.setImageResource(R.drawable.ic_radio_unselect);
                radio30min.setImageResource(R.drawable.ic_radio_unselect);
            }
        });

        layout5min.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writes "5min" and leaves only the 5-minute radio selected.
                PrefsHelper.putString(getApplicationContext(),"Screen_sleep_time","5min");
                radio5min.setImageResource(R.drawable.ic_radio_select);
                radio15sec.setImageResource(R.drawable.ic_radio_unselect);
                radio30sec.setImageResource(R.drawable.ic_radio_unselect);
                radio1min.setImageResource(R.drawable.ic_radio_unselect);
                radio2min.setImageResource(R.drawable.ic_radio_unselect);
                radio10min.setImageResource(R.drawable.ic_radio_unselect);
                radio30min.setImageResource(R.drawable.ic_radio_unselect);
            }
        });

        layout10min.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writes "10min"; this handler clears the 1-minute radio first, but the order of
                // the unselect calls does not affect the result.
                PrefsHelper.putString(getApplicationContext(),"Screen_sleep_time","10min");
                radio10min.setImageResource(R.drawable.ic_radio_select);
                radio1min.setImageResource(R.drawable.ic_radio_unselect);
                radio15sec.setImageResource(R.drawable.ic_radio_unselect);
                radio30sec.setImageResource(R.drawable.ic_radio_unselect);
                radio2min.setImageResource(R.drawable.ic_radio_unselect);
                radio5min.setImageResource(R.drawable.ic_radio_unselect);
                radio30min.setImageResource(R.drawable.ic_radio_unselect);
            }
        });

        layout30min.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writes "30min", the longest choice, and clears the other six radios.
                PrefsHelper.putString(getApplicationContext(),"Screen_sleep_time","30min");
                radio30min.setImageResource(R.drawable.ic_radio_select);
                radio15sec.setImageResource(R.drawable.ic_radio_unselect);
                radio30sec.setImageResource(R.drawable.ic_radio_unselect);
                radio1min.setImageResource(R.drawable.ic_radio_unselect);
                radio2min.setImageResource(R.drawable.ic_radio_unselect);
                radio5min.setImageResource(R.drawable.ic_radio_unselect);
                radio10min.setImageResource(R.drawable.ic_radio_unselect);

            }
        });

    }

    /**
     * Called once from onCreate after the listeners are attached; it only paints the radios and
     * writes no preference.
     */
    public void updateSelectedSleepTime() {
        // The default "15sec" applies when the key has never been written, so a fresh install
        // shows the 15-second row selected.
        String sleepTime = PrefsHelper.getString(getApplicationContext(),"Screen_sleep_time","15sec");
        // Comparisons are exact and case-sensitive; "15Sec" would not match and would fall through
        // to the last branch.
        if(sleepTime.equals("15sec")) {
            radio15sec.setImageResource(R.drawable.ic_radio_select);
            radio30sec.setImageResource(R.drawable.ic_radio_unselect);
            radio1min.setImageResource(R.drawable.ic_radio_unselect);
            radio2min.setImageResource(R.drawable.ic_radio_unselect);
            radio5min.setImageResource(R.drawable.ic_radio_unselect);
            radio10min.setImageResource(R.drawable.ic_radio_unselect);
            radio30min.setImageResource(R.drawable.ic_radio_unselect);
        } else if(sleepTime.equals("30sec")) {
            radio15sec.setImageResource(R.drawable.ic_radio_unselect);
            radio30sec.setImageResource(R.drawable.ic_radio_select);
            radio1min.setImageResource(R.drawable.ic_radio_unselect);
            radio2min.setImageResource(R.drawable.ic_radio_unselect);
            radio5min.setImageResource(R.drawable.ic_radio_unselect);
            radio10min.setImageResource(R.drawable.ic_radio_unselect);
            radio30min.setImageResource(R.drawable.ic_radio_unselect);
        } else if(sleepTime.equals("1min")){
            radio15sec.setImageResource(R.drawable.ic_radio_unselect);
            radio30sec.setImageResource(R.drawable.ic_radio_unselect);
            radio1min.setImageResource(R.drawable.ic_radio_select);
            radio2min.setImageResource(R.drawable.ic_radio_unselect);
            radio5min.setImageResource(R.drawable.ic_radio_unselect);
            radio10min.setImageResource(R.drawable.ic_radio_unselect);
            radio30min.setImageResource(R.drawable.ic_radio_unselect);
        } else if(sleepTime.equals("2min")) {
            radio15sec.setImageResource(R.drawable.ic_radio_unselect);
            radio30sec.setImageResource(R.drawable.ic_radio_unselect);
            radio1min.setImageResource(R.drawable.ic_radio_unselect);
            radio2min.setImageResource(R.drawable.ic_radio_select);
            radio5min.setImageResource(R.drawable.ic_radio_unselect);
            radio10min.setImageResource(R.drawable.ic_radio_unselect);
            radio30min.setImageResource(R.drawable.ic_radio_unselect);
        } else if(sleepTime.equals("5min")) {
            radio15sec.setImageResource(R.drawable.ic_radio_unselect);
            radio30sec.setImageResource(R.drawable.ic_radio_unselect);
            radio1min.setImageResource(R.drawable.ic_radio_unselect);
            radio2min.setImageResource(R.drawable.ic_radio_unselect);
            radio5min.setImageResource(R.drawable.ic_radio_select);
            radio10min.setImageResource(R.drawable.ic_radio_unselect);
            radio30min.setImageResource(R.drawable.ic_radio_unselect);
        } else if(sleepTime.equals("10min")) {
            radio15sec.setImageResource(R.drawable.ic_radio_unselect);
            radio30sec.setImageResource(R.drawable.ic_radio_unselect);
            radio1min.setImageResource(R.drawable.ic_radio_unselect);
            radio2min.setImageResource(R.drawable.ic_radio_unselect);
            radio5min.setImageResource(R.drawable.ic_radio_unselect);
            radio10min.setImageResource(R.drawable.ic_radio_select);
            radio30min.setImageResource(R.drawable.ic_radio_unselect);
        } else if(sleepTime.equals("30min")){
            radio15sec.setImageResource(R.drawable.ic_radio_unselect);
            radio30sec.setImageResource(R.drawable.ic_radio_unselect);
            radio1min.setImageResource(R.drawable.ic_radio_unselect);
            radio2min.setImageResource(R.drawable.ic_radio_unselect);
            radio5min.setImageResource(R.drawable.ic_radio_unselect);
            radio10min.setImageResource(R.drawable.ic_radio_unselect);
            radio30min.setImageResource(R.drawable.ic_radio_select);
        } else {
            radio15sec.setImageResource(R.drawable.ic_radio_select);
            radio30sec.setImageResource(R.drawable.ic_radio_unselect);
            radio1min.setImageResource(R.drawable.ic_radio_unselect);
            radio2min.setImageResource(R.drawable.ic_radio_unselect);
            radio5min.setImageResource(R.drawable.ic_radio_unselect);
            radio10min.setImageResource(R.drawable.ic_radio_unselect);
            radio30min.setImageResource(R.drawable.ic_radio_unselect);
        }
    }


    /**
     * Super is not called, so closing the screen is left to BackButtonAds.onBackPressed.
     */
    @Override
    public void onBackPressed() {
        BackButtonAds.onBackPressed(this);
    }
}
