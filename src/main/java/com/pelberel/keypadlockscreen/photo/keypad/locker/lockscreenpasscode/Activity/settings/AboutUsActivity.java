/*
 * Shows a static about screen with a fixed version label and a back button. The back button and
 * the system back key both go through BackButtonAds. After the views are set up, onCreate loads an
 * ad chosen by the configured ad mode.
 */
package com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Activity.settings;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Activity.BaseActivity;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.AdManager;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.BackButtonAds;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.R;

public class AboutUsActivity extends BaseActivity {
    private RelativeLayout statusLayout, mainLayout;
    private ImageView backButton;
    /**
     * Set to the newest instance in onCreate; this class never clears it.
     */
    public static Activity activity;
    private TextView versionText;

    private void initViews() {
        statusLayout = findViewById(R.id.rel_status);
        mainLayout = findViewById(R.id.relmain);
        backButton = findViewById(R.id.btn_back);
        versionText = findViewById(R.id.versioncode);
        // The label is a fixed literal, not read from the package information.
        versionText.setText("App Version : " + "1.0");
    }

    public void setupBackButton() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes through the overridden onBackPressed so that button and system back
                // behave alike.
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called here, so whether the screen closes depends on
        // BackButtonAds.
        BackButtonAds.onBackPressed(this);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutus);
        activity = this;
        initViews();
        setupBackButton();

        // A trimmed mode equal to "1" selects mode one. Any other state, including a null config,
        // uses the other-mode call.
        if (AdManager.adConfig != null && AdManager.adConfig.getAdMode() != null && AdManager.adConfig.getAdMode().trim().length() > 0 && AdManager.adConfig.getAdMode().trim().equals("1")) {
            AdManager.showAdForModeOne(AboutUsActivity.this, false, false);
        } else {
            AdManager.showAdForOtherMode(AboutUsActivity.this, false, false);
        }
    }
}
