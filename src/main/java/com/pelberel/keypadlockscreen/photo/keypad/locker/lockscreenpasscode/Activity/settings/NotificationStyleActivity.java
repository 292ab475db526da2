/*
 * Shows a two-choice setting that stores one boolean preference, "show_only_notification", and
 * mirrors it in a pair of radio images. onCreate inflates the layout, records the instance in the
 * static field, binds the views, attaches click handlers, paints the radios from the stored value,
 * and then picks an ad call from the configured ad mode. Each row's click writes the preference at
 * once and swaps the two icons, so there is no separate save step. Back presses from both the
 * button and the system go through BackButtonAds.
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

public class NotificationStyleActivity extends BaseActivity {

    /**
     * Assigned on every onCreate, so it holds the most recently created instance of this screen;
     * nothing in this class resets it.
     */
    public static Activity currentActivity;
    private RelativeLayout mainLayout,statusLayout;
    private ImageView backButton;
    private RelativeLayout showOnlyNotificationLayout;
    private ImageView showOnlyNotificationRadio;
    private RelativeLayout showNotificationAndContentLayout;
    private ImageView showNotificationAndContentRadio;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_style);
        currentActivity = this;

        // Order matters: setListeners and updateRadioSelection both dereference the view fields,
        // so calling them before initViews would throw a NullPointerException.
        initViews();
        setListeners();
        updateRadioSelection();

        // Only a trimmed ad mode equal to "1" takes the first branch; a null config, a null or
        // blank mode, or any other value such as " 2 " falls through to showAdForOtherMode.
        if (AdManager.adConfig != null && AdManager.adConfig.getAdMode() != null && AdManager.adConfig.getAdMode().trim().length() > 0 && AdManager.adConfig.getAdMode().trim().equals("1"))
            AdManager.showAdForModeOne(NotificationStyleActivity.this, false, false);
        else
            AdManager.showAdForOtherMode(NotificationStyleActivity.this, false, false);
    }

    /**
     * Every lookup is resolved against the layout set in onCreate; an id missing from that layout
     * leaves the field null and fails later when a listener is attached.
     */
    public void initViews() {
        mainLayout = findViewById(R.id.relmain);
        statusLayout = findViewById(R.id.rel_status);

        backButton = findViewById(R.id.btn_back);
        showOnlyNotificationLayout = findViewById(R.id.rel_showonly_notification);
        showOnlyNotificationRadio = findViewById(R.id.img_showonly_notification);
        showNotificationAndContentLayout = findViewById(R.id.rel_shownotification_and_content);
        showNotificationAndContentRadio = findViewById(R.id.img_shownotification_and_content);
    }

    public void setListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        showOnlyNotificationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preference is written before the icons change, and each handler sets its own
                // radio to selected and the other to unselected, so the stored flag and the screen
                // stay in step.
                PrefsHelper.putBoolean(getApplicationContext(),"show_only_notification",true);
                showOnlyNotificationRadio.setImageResource(R.drawable.ic_radio_select);
                showNotificationAndContentRadio.setImageResource(R.drawable.ic_radio_unselect);
            }
        });

        showNotificationAndContentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores false for the "notification and content" choice, the same value an unset
                // preference reads back as.
                PrefsHelper.putBoolean(getApplicationContext(),"show_only_notification",false);
                showNotificationAndContentRadio.setImageResource(R.drawable.ic_radio_select);
                showOnlyNotificationRadio.setImageResource(R.drawable.ic_radio_unselect);
            }
        });

    }

    /**
     * The default of false means a user who never chose anything sees the "notification and
     * content" radio selected.
     */
    public void updateRadioSelection() {
        boolean showOnlyNotification = PrefsHelper.getBoolean(getApplicationContext(),"show_only_notification",false);

        if(showOnlyNotification) {
            showOnlyNotificationRadio.setImageResource(R.drawable.ic_radio_select);
            showNotificationAndContentRadio.setImageResource(R.drawable.ic_radio_unselect);
        } else {
            showOnlyNotificationRadio.setImageResource(R.drawable.ic_radio_unselect);
            showNotificationAndContentRadio.setImageResource(R.drawable.ic_radio_select);
        }
    }

    /**
     * Super is not called here, so whether the screen closes depends entirely on
     * BackButtonAds.onBackPressed.
     */
    @Override
    public void onBackPressed() {
        BackButtonAds.onBackPressed(this);
    }

}
