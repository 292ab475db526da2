/*
 * Chooses the lock type, either PIN or pattern, and for PIN one of six security modes shown in a
 * single-column list. onCreate binds the views, paints the PIN/pattern toggle from
 * "pass_code_type_pin", builds the list after a 200 ms timer, and requests an ad. Choosing
 * "Current Time" saves the choice directly and closes with RESULT_OK. The other modes open
 * PassCodeActivity and the pattern row opens PatternLockActivity, both with request code 101.
 * onActivityResult stores the returned mode when the type is still "pin" and closes with
 * RESULT_OK. The static currentActivity is cleared in onDestroy only if it still refers to this
 * instance.
 */
package com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Activity.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Activity.BaseActivity;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Activity.PassCode.PassCodeActivity;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Activity.PassCode.PatternLockActivity;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.AdManager;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.BackButtonAds;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Model.PrefsHelper;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.R;

import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.callback.ItemCallback;

public class SecuritytypeActivity extends BaseActivity {
    /**
     * Set in onCreate and cleared in onDestroy only when it still points to the instance being
     * destroyed.
     */
    public static Activity currentActivity;
    private RecyclerView securityRecycler;
    private SecurityListAdapter securityAdapter;

    /**
     * The list labels, in display order. The selection handler compares the chosen name with
     * "Current Time" literally, so renaming that entry changes which path it takes. The chosen
     * position is saved as "Selected_security", so reordering the array changes what stored
     * indexes mean.
     */
    private String[] securityTypes = new String[]{"Current Time", "PIN + Current time",
            "PIN + Hour", "PIN + Minute", "PIN Only", "PIN + Day"};

    private RelativeLayout pinLayout, patternLayout, mainLayout, recyclerContainer, statusLayout;
    private ImageView backButton;
    private RelativeLayout topLayout;
    private TextView titleText, pinText;
    private TextView patternText;
    private ImageView pinRadio, patternRadio;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_securitytype);

        currentActivity = this;

        // setupClickListeners paints the toggle through the view fields, so it must run after
        // initViews.
        initViews();
        setupClickListeners();

        // A single 200 ms countdown, with the tick interval equal to the total; only onFinish does
        // work, building the list about 200 ms after creation.
        CountDownTimer mCountDownTimer = new CountDownTimer(200, 200) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                setupSecurityList();
            }
        };
        mCountDownTimer.start();

        // Only a trimmed ad mode equal to "1" calls showAdForModeOne; a null config, a null or
        // blank mode, or any other value uses showAdForOtherMode.
        if (AdManager.adConfig != null && AdManager.adConfig.getAdMode() != null && AdManager.adConfig.getAdMode().trim().length() > 0 && AdManager.adConfig.getAdMode().trim().equals("1"))
            AdManager.showAdForModeOne(SecuritytypeActivity.this, false, false);
        else
            AdManager.showAdForOtherMode(SecuritytypeActivity.this, false, false);
    }

    private void initViews() {
        statusLayout = findViewById(R.id.rel_status);
        mainLayout = findViewById(R.id.linmain);
        topLayout = findViewById(R.id.rel_top);
        pinLayout = findViewById(R.id.rel_pin);
        patternLayout = findViewById(R.id.rel_pattern);
        patternText = findViewById(R.id.text_pattern);
        patternRadio = findViewById(R.id.image_pattern_radio);
        backButton = findViewById(R.id.btn_back);
        titleText = findViewById(R.id.txtTitle);
        pinText = findViewById(R.id.text_pin);
        pinRadio = findViewById(R.id.image_pin_radio);
        securityRecycler = findViewById(R.id.securityperecycler);
        recyclerContainer = findViewById(R.id.rel_recy);
    }

    private void setupClickListeners() {

        // With no stored value this reads "pin" and paints PIN as selected; any value other than
        // "pin" or "pattern" leaves the toggle as the layout inflated it.
        String savedPinType = PrefsHelper.getString(this, "pass_code_type_pin", "pin");
        if (savedPinType.equals("pin")) {
            showPinSelected();
        } else if (savedPinType.equals("pattern")) {
            showPatternSelected();
        }

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        pinLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writes no preference; it only repaints the toggle and rebuilds the list, and the
                // stored type changes only after a list choice or a returned result.
                showPinSelected();

                setupSecurityList();
            }
        });

        patternLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the list, then launches PatternLockActivity with request code 101 in the
                // extras; its outcome arrives in onActivityResult.
                showPatternSelected();
                Intent patternIntent = new Intent(SecuritytypeActivity.this, PatternLockActivity.class);
                patternIntent.putExtra("onactivityresultcode", 101);
                patternIntent.putExtra("onactivityresult", true);
                startActivityOrForResult(SecuritytypeActivity.this, patternIntent);
            }
        });


    }

    /**
     * Creates a new layout manager, adapter and listener on every call. It runs once from the
     * timer and again on each PIN tap, each time replacing the previous adapter.
     */
    private void setupSecurityList()
    {
        // A grid with a span count of 1 and vertical orientation lays the items out as a plain
        // one-column list.
        GridLayoutManager securitymanager = new GridLayoutManager(SecuritytypeActivity.this, 1,
                RecyclerView.VERTICAL, false);
        securityRecycler.setLayoutManager(securitymanager);
        securityAdapter = new SecurityListAdapter(SecuritytypeActivity.this, securityTypes);
        securityRecycler.setAdapter(securityAdapter);

        securityAdapter.setSelectionListener(new ItemCallback() {
            @Override
            public void onItemSelected(Object sender, Object position, Object name, Object activity) {
                // Both casts are unchecked, so the adapter must pass an Integer in position and a
                // String in name.
                int selectedSecurity = (Integer) position;
                String selectedSecurityName = (String) name;
                // "Current Time" needs no code entry: it sets the type to "pin", saves the
                // position and name, and closes with RESULT_OK. For example, the first item saves
                // Selected_security 0.
                if (selectedSecurityName.equals("Current Time")) {
                    PrefsHelper.putString(SecuritytypeActivity.this, "pass_code_type_pin", "pin");
                    PrefsHelper.putInt(SecuritytypeActivity.this, "Selected_security", selectedSecurity);
                    PrefsHelper.putString(SecuritytypeActivity.this, "Selected_security_name", selectedSecurityName);

                    Intent returnIntent = new Intent();
                    setResult(Activity.RESULT_OK, returnIntent);
                    finish();
                    // Called right after finish so that the screen closes without an exit
                    // animation.
                    overridePendingTransition(0, 0);
                } else {
                    // Every other label opens PassCodeActivity with its position and name and the
                    // same request-code extras; saving happens only when a result comes back.
                    Intent passcodeIntent = new Intent(SecuritytypeActivity.this, PassCodeActivity.class);
                    passcodeIntent.putExtra("selectedsecurity", selectedSecurity);
                    passcodeIntent.putExtra("selectedsecurityname", selectedSecurityName);
                    passcodeIntent.putExtra("onactivityresultcode", 101);
                    passcodeIntent.putExtra("onactivityresult", true);
                    startActivityOrForResult(SecuritytypeActivity.this, passcodeIntent);
                }
            }
        });
    }


    /**
     * Mirror of showPinSelected: it highlights the pattern row, sets the text colours and radio
     * tints, and hides the list container.
     */
    public void showPatternSelected() {
        patternLayout.setBackgroundResource(R.drawable.rounded_rectangle_button);
        pinLayout.setBackgroundResource(R.drawable.rounded_rectangle_button_unselected);
        pinText.setTextColor(getResources().getColor(R.color.black));
        patternText.setTextColor(getResources().getColor(R.color.white));
        pinRadio.setImageResource(R.drawable.ic_radio_unselect);
        pinRadio.setColorFilter(getResources().getColor(R.color.radio));
        patternRadio.setImageResource(R.drawable.ic_radio_select);
        patternRadio.setColorFilter(getResources().getColor(R.color.white));
        recyclerContainer.setVisibility(View.GONE);
    }

    /**
     * Highlights the PIN row and makes the list container visible again.
     */
    public void showPinSelected() {
        pinLayout.setBackgroundResource(R.drawable.rounded_rectangle_button);
        patternLayout.setBackgroundResource(R.drawable.rounded_rectangle_button_unselected);
        patternText.setTextColor(getResources().getColor(R.color.black));
        pinText.setTextColor(getResources().getColor(R.color.white));
        patternRadio.setImageResource(R.drawable.ic_radio_unselect);
        patternRadio.setColorFilter(getResources().getColor(R.color.radio));
        pinRadio.setImageResource(R.drawable.ic_radio_select);
        pinRadio.setColorFilter(getResources().getColor(R.color.white));
        recyclerContainer.setVisibility(View.VISIBLE);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request 101 with RESULT_OK is handled; a cancelled child leaves this screen open
        // and nothing is saved.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            // The type is re-read after the child returns. When it is "pin", the child must return
            // an Intent with extras or getExtras() throws a NullPointerException; a missing
            // "selectedsecurity" reads as 0.
            if (PrefsHelper.getString(this, "pass_code_type_pin", "pin").equals("pin")) {
                String selectedSecurityName = data.getExtras().getString("selectedsecurityname");
                int selectedSecurity = data.getExtras().getInt("selectedsecurity");
                PrefsHelper.putInt(SecuritytypeActivity.this, "Selected_security", selectedSecurity);
                PrefsHelper.putString(SecuritytypeActivity.this, "Selected_security_name", selectedSecurityName);
            }

            // Both the PIN and the pattern outcomes close this screen with RESULT_OK and an empty
            // Intent.
            Intent returnIntent = new Intent();
            setResult(Activity.RESULT_OK, returnIntent);
            finish();
            overridePendingTransition(0, 0);
        }

    }

    @Override
    public void onBackPressed() {
        BackButtonAds.onBackPressed(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The identity check stops a newer instance, which has already replaced the static field,
        // from being cleared when this older one is destroyed.
        if (currentActivity == this) {
            currentActivity = null;
        }
    }
}
