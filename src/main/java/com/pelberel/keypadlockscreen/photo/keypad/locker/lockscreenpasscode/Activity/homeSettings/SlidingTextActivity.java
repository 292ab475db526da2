/*
 * A screen for editing the sliding text. The user types into a field, and Apply saves the text
 * under SlidingTextValue in PrefsHelper and shows a confirmation toast. onCreate binds the views,
 * wires the back and apply buttons, and then shows an ad picked by the configured ad mode. Nothing
 * here loads the saved value into the field.
 */
package com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Activity.homeSettings;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Activity.BaseActivity;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.AdManager;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.BackButtonAds;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Model.PrefsHelper;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.R;

public class SlidingTextActivity extends BaseActivity {

    /**
     * This static field holds the most recently created instance of this screen until it is
     * destroyed.
     */
    public static Activity instance;

    private RelativeLayout statusLayout;
    private LinearLayout linearMain;

    private RelativeLayout topLayout;

    private ImageView backButton;
    private TextView titleText;
    private EditText slidingTextEdit;
    private FrameLayout applyButton;

    /**
     * Must run after setContentView, because the listeners set up next use these fields.
     */
    private void bindViews() {

        statusLayout = (RelativeLayout) findViewById(R.id.rel_status);
        linearMain = (LinearLayout) findViewById(R.id.linmain);

        topLayout = (RelativeLayout) findViewById(R.id.rel_top);

        backButton = (ImageView) findViewById(R.id.btn_back);
        titleText = (TextView) findViewById(R.id.txtTitle);

        slidingTextEdit = (EditText) findViewById(R.id.edittext_slidertext);

        applyButton = (FrameLayout) findViewById(R.id.apply_okk);
    }

    public void setupListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                SlidingTextActivity.this.onBackPressed();
            }
        });

        // Apply saves the text exactly as typed, including an empty string. Leaving without
        // pressing Apply keeps the value saved earlier.
        applyButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                String editStringValue = slidingTextEdit.getText().toString();
                PrefsHelper.putString(SlidingTextActivity.this.getApplicationContext(), "SlidingTextValue", editStringValue);
                Toast.makeText(SlidingTextActivity.this, "Sliding Text Changed sucessfully.", Toast.LENGTH_SHORT).show();

            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back handling goes to BackButtonAds, and the toolbar back button comes here too.
        // super.onBackPressed is not called, so closing the screen is up to that helper.
        BackButtonAds.onBackPressed(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sliding_text);
        instance = this;

        // setupListeners needs the views found by bindViews, so this order must stay.
        bindViews();
        setupListeners();

        // Only an ad mode of "1" after trimming uses showAdForModeOne, and every other case, null
        // included, uses showAdForOtherMode.
        if (AdManager.adConfig != null && AdManager.adConfig.getAdMode() != null && AdManager.adConfig.getAdMode().trim().length() > 0 && AdManager.adConfig.getAdMode().trim().equals("1"))
            AdManager.showAdForModeOne(SlidingTextActivity.this, false, false);
        else
            AdManager.showAdForOtherMode(SlidingTextActivity.this, false, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the field only if it still points at this screen, so a newer screen created
        // before this one is destroyed keeps its reference.
        if (instance == this) {
            instance = null;
        }
    }
}
