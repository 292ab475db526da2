/*
 * Lets the user set a numeric passcode by typing it twice on an on-screen keypad, then saves it to
 * preferences and returns an OK result to the caller. The code is two digits long unless the
 * "selectedsecurityname" extra is "Current Time" or "PIN Only", which use four. Digit taps go
 * through addDigit, which fills the dots and calls verifyPassCode once the code is full. The first
 * full entry is kept as the reference, and each later entry is compared with it. onCreate must
 * read the intent extras before bindViews, because the dot layout depends on the security name.
 */
package com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Activity.PassCode;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Activity.BaseActivity;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.AdManager;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.BackButtonAds;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Model.PrefsHelper;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.R;

import java.util.ArrayList;

public class PassCodeActivity extends BaseActivity {

    /**
     * Set in onCreate and cleared in onDestroy only while it still points at this instance, so an
     * older instance being destroyed cannot clear a newer one.
     */
    public static Activity currentActivity;
    /**
     * Read from the launching intent and only echoed back in the result; it never changes how this
     * screen behaves.
     */
    private int selectedSecurity;
    private ImageView
            digitButton0,
            digitButton1,
            digitButton2,
            digitButton3,
            digitButton4,
            digitButton5,
            digitButton6,
            digitButton7,
            digitButton8,
            digitButton9,
            deleteButton,
            patternButton,
            pinDot1,
            pinDot2,
            pinDot3,
            pinDot4,
            pinDot5,
            pinDot6,
            backButton;

    private TextView messageText;

    private String pinCode = "";
    private String securityName;
    private RelativeLayout rootLayout;

    /**
     * Reference code from the first full entry. A confirm mismatch keeps it, so every retry is
     * checked against the same code.
     */
    private ArrayList<String> firstEntry;
    /**
     * Digits of the entry in progress, in tap order. Its size decides which dot lights and when
     * the entry counts as complete.
     */
    private ArrayList<String> enteredDigits;
    /**
     * False while the first entry is typed; set to true only inside resetDots, and nothing here
     * sets it back to false.
     */
    private boolean isConfirming = false;

    /**
     * Runs when an entry is full. In the first phase it stores the entry as the reference; in the
     * confirm phase it compares the new entry with the reference.
     */
    private void verifyPassCode() {
        if (isConfirming) {
            // ArrayList.equals compares element by element in order, so 1,2,3,4 matches only
            // 1,2,3,4 and not 4,3,2,1.
            if (enteredDigits.equals(firstEntry)) {
                if (enteredDigits.size() == 2) {
                    // In two-digit mode only two elements exist, so joining four would throw. For
                    // example, "5" and "7" give "57".
                    pinCode = enteredDigits.get(0) + enteredDigits.get(1);
                } else {
                    pinCode = enteredDigits.get(0) + enteredDigits.get(1) + enteredDigits.get(2) + enteredDigits.get(3);
                }
                // The joined code is saved under "pass_code", and the "pin" type marker is saved
                // beside it.
                PrefsHelper.putString(this, "pass_code", pinCode);
                PrefsHelper.putString(this, "pass_code_type_pin", "pin");
                Toast.makeText(this, "PassCode successfully match.", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent();
                intent.putExtra("selectedsecurity", selectedSecurity);
                intent.putExtra("selectedsecurityname", securityName);
                setResult(RESULT_OK, intent);
                finish();
                overridePendingTransition(0, 0);
            } else {
                Toast.makeText(this, "No match PassCode.", Toast.LENGTH_SHORT).show();
                messageText.setText("Confirm Your PassCode.");
                enteredDigits.clear();
                pinDot1.setImageResource(R.drawable.ic_unselect);
                pinDot2.setImageResource(R.drawable.ic_unselect);
                pinDot3.setImageResource(R.drawable.ic_unselect);
                pinDot4.setImageResource(R.drawable.ic_unselect);
                isConfirming = true;
            }
        } else {
            // Copied rather than aliased, because enteredDigits is cleared on the next line and
            // would otherwise empty the reference too.
            firstEntry = new ArrayList<>(enteredDigits);
            enteredDigits.clear();
            messageText.setText("Confirm Your PassCode.");
            // Besides clearing the dots, this switches to the confirm phase.
            resetDots();
        }
    }

    /**
     * Adds one digit, lights the matching dot, and calls verifyPassCode at the completion length.
     * Every branch of verifyPassCode clears the list or finishes the activity, so the list does
     * not grow past the code length.
     */
    private void addDigit(String digit) {
        enteredDigits.add(digit);
        if (enteredDigits.size() == 1) {
            pinDot1.setImageResource(R.drawable.ic_select);
        } else if (enteredDigits.size() == 2) {
            pinDot2.setImageResource(R.drawable.ic_select);
            // Two-digit codes are complete here; "Current Time" and "PIN Only" use four digits
            if (securityName.equals("Current Time") || securityName.equals("PIN Only")) {

            } else {
                verifyPassCode();
            }
        } else if (enteredDigits.size() == 3) {
            pinDot3.setImageResource(R.drawable.ic_select);
        } else if (enteredDigits.size() == 4) {
            pinDot4.setImageResource(R.drawable.ic_select);
            verifyPassCode();
        }
    }

    /**
     * Removes the last digit and dims its dot. On an empty entry it only restores the "Enter
     * PassCode." text and leaves the phase flag unchanged, so in the confirm phase the next full
     * entry is still compared with the reference.
     */
    private void removeDigit() {
        if (enteredDigits.size() == 0) {
            messageText.setText("Enter PassCode.");
            enteredDigits.clear();
        } else if (enteredDigits.size() == 1) {
            pinDot1.setImageResource(R.drawable.ic_unselect);
            enteredDigits.remove(enteredDigits.size() - 1);
        } else if (enteredDigits.size() == 2) {
            pinDot2.setImageResource(R.drawable.ic_unselect);
            enteredDigits.remove(enteredDigits.size() - 1);
        } else if (enteredDigits.size() == 3) {
            pinDot3.setImageResource(R.drawable.ic_unselect);
            enteredDigits.remove(enteredDigits.size() - 1);
        } else if (enteredDigits.size() == 4) {
            pinDot4.setImageResource(R.drawable.ic_unselect);
            enteredDigits.remove(enteredDigits.size() - 1);
        }
    }

    /**
     * Looks up the views in whichever layout onCreate inflated. securityName must already be set,
     * since it is dereferenced here.
     */
    public void bindViews() {
        backButton = (ImageView) findViewById(R.id.btn_back);
        rootLayout = (RelativeLayout) findViewById(R.id.relmain);
        messageText = (TextView) findViewById(R.id.txtenterpasscode);
        patternButton = (ImageView) findViewById(R.id.btn_setpatterncode);

        pinDot5 = (ImageView) findViewById(R.id.image_select_pass5);
        pinDot6 = (ImageView) findViewById(R.id.image_select_pass6);
        // Dots 5 and 6 are always hidden. Only dots 1 to 4 are ever updated.
        pinDot5.setVisibility(View.GONE);
        pinDot6.setVisibility(View.GONE);

        pinDot1 = (ImageView) findViewById(R.id.image_select_pass1);
        pinDot2 = (ImageView) findViewById(R.id.image_select_pass2);
        pinDot3 = (ImageView) findViewById(R.id.image_select_pass3);
        pinDot4 = (ImageView) findViewById(R.id.image_select_pass4);
        deleteButton = (ImageView) findViewById(R.id.img_numeric_back);


        digitButton1 = (ImageView) findViewById(R.id.img_numeric_1);
        digitButton2 = (ImageView) findViewById(R.id.img_numeric_2);
        digitButton3 = (ImageView) findViewById(R.id.img_numeric_3);
        digitButton4 = (ImageView) findViewById(R.id.img_numeric_4);
        digitButton5 = (ImageView) findViewById(R.id.img_numeric_5);
        digitButton6 = (ImageView) findViewById(R.id.img_numeric_6);
        digitButton7 = (ImageView) findViewById(R.id.img_numeric_7);
        digitButton8 = (ImageView) findViewById(R.id.img_numeric_8);
        digitButton9 = (ImageView) findViewById(R.id.img_numeric_9);
        digitButton0 = (ImageView) findViewById(R.id.img_numeric_0);

        // The pattern button starts hidden, so its listener is unreachable through the visible UI
        // unless its visibility changes elsewhere.
        patternButton.setVisibility(View.GONE);

        if (securityName.equals("Current Time") || securityName.equals("PIN Only")) {
            pinDot1.setVisibility(View.VISIBLE);
            pinDot2.setVisibility(View.VISIBLE);
            pinDot3.setVisibility(View.VISIBLE);
            pinDot4.setVisibility(View.VISIBLE);
        } else {
            // Two-digit mode hides dots 3 and 4. They still receive image updates, but stay
            // invisible.
            pinDot1.setVisibility(View.VISIBLE);
            pinDot2.setVisibility(View.VISIBLE);
            pinDot3.setVisibility(View.GONE);
            pinDot4.setVisibility(View.GONE);
        }
    }

    /**
     * Has a side effect beyond the visuals: it switches the screen to the confirm phase.
     */
    public void resetDots() {
        pinDot1.setImageResource(R.drawable.ic_unselect);
        pinDot2.setImageResource(R.drawable.ic_unselect);
        pinDot3.setImageResource(R.drawable.ic_unselect);
        pinDot4.setImageResource(R.drawable.ic_unselect);
        isConfirming = true;
    }

    public void setClickListeners() {

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Launches the pattern screen, passing 201 as an extra; onActivityResult reacts to request
        // code 201.
        patternButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PassCodeActivity.this, PatternLockActivity.class);
                intent.putExtra("onactivityresultcode", 201);
                intent.putExtra("onactivityresult", true);
                // How the pattern screen is started is decided by the base class helper.
                startActivityOrForResult(PassCodeActivity.this, intent);
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeDigit();
            }
        });

        // Each digit button appends its digit as a one-character string, so the stored code is the
        // taps joined in order.
        digitButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addDigit("1");
            }
        });

        digitButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addDigit("2");
            }
        });

        digitButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addDigit("3");
            }
        });

        digitButton4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addDigit("4");
            }
        });

        digitButton5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addDigit("5");
            }
        });

        digitButton6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addDigit("6");
            }
        });

        digitButton7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addDigit("7");
            }
        });

        digitButton8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addDigit("8");
            }
        });

        digitButton9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addDigit("9");
            }
        });

        digitButton0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addDigit("0");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // When the pattern flow returns OK for request 201, this screen also finishes with OK, but
        // with empty extras and no passcode saved.
        if (resultCode == RESULT_OK && requestCode == 201) {
            setResult(RESULT_OK, new Intent());
            finish();
            overridePendingTransition(0, 0);
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so whether and when the screen closes is left to
        // BackButtonAds.
        BackButtonAds.onBackPressed(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to "PinThemeKey_0" (the first layout) when no theme has been saved.
        String themeKey = PrefsHelper.getString(this, "PinThemeKey", "PinThemeKey_0");
        // getExtras() is dereferenced directly, so the caller must supply an extras bundle that
        // includes "selectedsecurityname".
        securityName = getIntent().getExtras().getString("selectedsecurityname");
        selectedSecurity = getIntent().getExtras().getInt("selectedsecurity");
        // Each theme key selects one of nine layouts, which must all provide the view ids
        // bindViews looks up.
        if (themeKey.equals("PinThemeKey_0")) {
            setContentView(R.layout.activity_passcode);
        } else if (themeKey.equals("PinThemeKey_1")) {
            setContentView(R.layout.activity_passcode_2);
        } else if (themeKey.equals("PinThemeKey_2")) {
            setContentView(R.layout.activity_passcode_3);
        } else if (themeKey.equals("PinThemeKey_3")) {
            setContentView(R.layout.activity_passcode_4);
        } else if (themeKey.equals("PinThemeKey_4")) {
            setContentView(R.layout.activity_passcode_5);
        } else if (themeKey.equals("PinThemeKey_5")) {
            setContentView(R.layout.activity_passcode_6);
        } else if (themeKey.equals("PinThemeKey_6")) {
            setContentView(R.layout.activity_passcode_7);
        } else if (themeKey.equals("PinThemeKey_7")) {
            setContentView(R.layout.activity_passcode_8);
        } else if (themeKey.equals("PinThemeKey_8")) {
            setContentView(R.layout.activity_passcode_9);
        }

        currentActivity = this;
        // The lists must exist before setClickListeners, because any digit tap uses enteredDigits.
        enteredDigits = new ArrayList<>();
        firstEntry = new ArrayList<>();
        bindViews();
        setClickListeners();
        // Mode-one ads are shown only when the config, its mode and a trimmed value of exactly "1"
        // are all present. A missing config or any other value falls to the other mode.
        if (AdManager.adConfig == null || AdManager.adConfig.getAdMode() == null || AdManager.adConfig.getAdMode().trim().length() <= 0 || !AdManager.adConfig.getAdMode().trim().equals("1")) {
            AdManager.showAdForOtherMode(this, false, true);
        }else{
            AdManager.showAdForModeOne(this,false,true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (currentActivity == this) {
            currentActivity = null;
        }
    }
}
