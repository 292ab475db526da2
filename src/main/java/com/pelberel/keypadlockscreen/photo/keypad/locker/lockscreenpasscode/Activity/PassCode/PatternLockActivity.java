/*
 * Lets the user draw a new unlock pattern twice and saves it once both drawings agree. onCreate
 * reads the stored theme key and picks the matching layout. Then initViews binds the views and
 * loads dot drawables for one theme, and setListeners installs the click handlers and the pattern
 * callback. initViews reads themeKey and setListeners uses the bound views, so the order in
 * onCreate must stay: theme key, layout, initViews, setListeners. The callback keeps the first
 * drawing in firstPattern, and a later drawing equal to it goes to onPatternMatched, which saves
 * it and closes the screen after a delay.
 */
package com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Activity.PassCode;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Activity.BaseActivity;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.AdManager;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.BackButtonAds;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Model.PatternLockView;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Model.PrefsHelper;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.R;

import java.util.ArrayList;
import java.util.List;

public class PatternLockActivity extends BaseActivity {

    /**
     * Public static handle to the current instance, set in onCreate and cleared in onDestroy only
     * while it still points to this object.
     */
    public static Activity instance = null;
    private RelativeLayout mainLayout;
    private ImageView backButton;
    private ImageView pinSwitchButton;
    private TextView forgetPatternText;
    private String themeKey;
    private TextView changePatternText;
    private PatternLockView patternView;

    /**
     * Becomes true once a first drawing has been stored; after that, a drawing that does not match
     * only shows a toast and leaves firstPattern unchanged.
     */
    private boolean patternConfirmed = false;
    /**
     * Starts as a pattern with no points, so the first real drawing is compared against this empty
     * pattern before it is stored.
     */
    private PatternLockView.Pattern firstPattern = new PatternLockView.Pattern(new ArrayList<>());
    /**
     * Dot drawables handed to the pattern view; filled only for "PatternThemeKey_4", with nine
     * entries in b1 to b9 order.
     */
    private ArrayList<Drawable> drawables = new ArrayList<>();


    /**
     * Builds the bracketed, dash-joined string that onPatternMatched saves under
     * "Patternpass_code". Points 0, 4, 8 give "[0-4-8]", and an empty list gives "[]".
     */
    public String formatPattern(List<Integer> pts) {
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < pts.size(); i++) {
            int point = pts.get(i);
            // The dash goes before every point except the first, so no separator is left at either
            // end.
            if (i != 0) sb.append("-");
            sb.append(point);
        }
        sb.append("]");
        return sb.toString();
    }

    public void initViews() {
        mainLayout = findViewById(R.id.relmain);
        changePatternText = findViewById(R.id.ChangeNewPattern);
        forgetPatternText = findViewById(R.id.forgetpattern);
        pinSwitchButton = findViewById(R.id.ic_switchto_pin);
        patternView = findViewById(R.id.lock_view_circle);
        backButton = findViewById(R.id.btn_back);

        // The switch-to-PIN button is hidden here, although setListeners still attaches its click
        // handler.
        pinSwitchButton.setVisibility(View.GONE);

        // themeKey must already have been read in onCreate; only this theme passes its own
        // drawables to the view, and every other key passes none.
        if (themeKey.equals("PatternThemeKey_4")) {
            drawables.add(this.getResources().getDrawable(R.drawable.ic_pattern_theme_src_5_b1));
            drawables.add(this.getResources().getDrawable(R.drawable.ic_pattern_theme_src_5_b2));
            drawables.add(this.getResources().getDrawable(R.drawable.ic_pattern_theme_src_5_b3));
            drawables.add(this.getResources().getDrawable(R.drawable.ic_pattern_theme_src_5_b4));
            drawables.add(this.getResources().getDrawable(R.drawable.ic_pattern_theme_src_5_b5));
            drawables.add(this.getResources().getDrawable(R.drawable.ic_pattern_theme_src_5_b6));
            drawables.add(this.getResources().getDrawable(R.drawable.ic_pattern_theme_src_5_b7));
            drawables.add(this.getResources().getDrawable(R.drawable.ic_pattern_theme_src_5_b8));
            drawables.add(this.getResources().getDrawable(R.drawable.ic_pattern_theme_src_5_b9));

            if (drawables != null && drawables.size() > 0)
                patternView.setThemeDrawables(this, drawables);
        }
    }

    public void setListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        pinSwitchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A PIN screen that is already open, tracked through its static field, is finished
                // before a new one is started.
                if (PassCodeActivity.currentActivity != null) {
                    PassCodeActivity.currentActivity.finish();
                }
                Intent intent = new Intent(PatternLockActivity.this, PassCodeActivity.class);
                intent.putExtra(AdManager.RESULT_EXTRA, true);
                PatternLockActivity.this.startActivityOrForResult(PatternLockActivity.this,intent);
            }
        });

        patternView.setCallBack(new PatternLockView.PatternCallback() {
            @Override
            public int onPatternDetected(PatternLockView.Pattern pattern) {

                Log.e("tag", "onFinish: "+firstPattern.points.size() );

                // Matching relies on Pattern.equals. On the first drawing firstPattern still holds
                // the empty pattern, so unless the drawing equals it, the drawing is stored in the
                // else branch and the next one is compared to it.
                if (firstPattern.equals(pattern)) {
                    onPatternMatched(pattern);
                    // The view receives 1 only on a match; every other path returns 0.
                    return 1;
                } else {
                    if (!patternConfirmed) {
                        firstPattern = pattern;
                        patternConfirmed = true;
                    } else {
                        Toast.makeText(PatternLockActivity.this, "Pattern not match, please try again.", Toast.LENGTH_SHORT).show();
                    }
                }

                // Runs both after the first drawing is stored and after a mismatch, so from then
                // on the prompt stays on confirmation.
                changePatternText.setText("Confirm your Pattern");
                return 0;
            }
        });
    }

    /**
     * Saves the confirmed pattern and marks "pattern" as the lock type. Selected_security is reset
     * to -1 and its name cleared, so no earlier security choice stays selected next to the new
     * pattern.
     */
    public void onPatternMatched(PatternLockView.Pattern pattern) {

        PrefsHelper.putString(PatternLockActivity.this, "Patternpass_code", formatPattern(pattern.points));
        PrefsHelper.putString(PatternLockActivity.this,"pass_code_type_pin", "pattern");
        PrefsHelper.putInt(PatternLockActivity.this, "Selected_security", -1);
        PrefsHelper.putString(PatternLockActivity.this, "Selected_security_name", "");

        Toast.makeText(PatternLockActivity.this, "Pattern successfully match.", Toast.LENGTH_SHORT).show();
        // The result is set before the delayed finish, so the caller gets RESULT_OK when this
        // screen closes.
        setResult(RESULT_OK, new Intent());
        // The screen is closed when the timer ends; onTick does nothing.
        new CountDownTimer(2500, 2500) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                finish();
                PatternLockActivity.this.overridePendingTransition(0, 0);
            }
        }.start();
    }


    @Override
    public void onBackPressed() {

        // Both the hardware back key and the on-screen back button end up here and are handed to
        // BackButtonAds.
        BackButtonAds.onBackPressed(PatternLockActivity.this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The theme key defaults to "PatternThemeKey_0", which maps to the base layout; keys 1 to
        // 8 pick the numbered layouts.
        themeKey = PrefsHelper.getString(this,"PatternThemeKey", "PatternThemeKey_0");
        if (themeKey.equals("PatternThemeKey_0")) {
            setContentView(R.layout.activity_pattern_lock);

        } else if (themeKey.equals("PatternThemeKey_1")) {
            setContentView(R.layout.activity_pattern_lock_1);

        } else if (themeKey.equals("PatternThemeKey_2")) {
            setContentView(R.layout.activity_pattern_lock_2);

        } else if (themeKey.equals("PatternThemeKey_3")) {
            setContentView(R.layout.activity_pattern_lock_3);

        } else if (themeKey.equals("PatternThemeKey_4")) {
            setContentView(R.layout.activity_pattern_lock_4);

        } else if (themeKey.equals("PatternThemeKey_5")) {
            setContentView(R.layout.activity_pattern_lock_5);

        } else if (themeKey.equals("PatternThemeKey_6")) {
            setContentView(R.layout.activity_pattern_lock_6);

        } else if (themeKey.equals("PatternThemeKey_7")) {
            setContentView(R.layout.activity_pattern_lock_7);

        } else if (themeKey.equals("PatternThemeKey_8")) {
            setContentView(R.layout.activity_pattern_lock_8);

        }

        // drawables is recreated empty right before initViews may add the nine theme drawables to
        // it.
        drawables = new ArrayList<>();
        patternConfirmed = false;

        instance = this;
        initViews();
        setListeners();

        forgetPatternText.setVisibility(View.GONE);

        // Mode one is used only when the config exists and its trimmed ad mode is exactly "1"; a
        // missing config, a null or blank mode, or any other value goes to the other mode.
        if (AdManager.adConfig != null && AdManager.adConfig.getAdMode() != null && AdManager.adConfig.getAdMode().trim().length() > 0 && AdManager.adConfig.getAdMode().trim().equals("1")) {
            AdManager.showAdForModeOne(this, false, true);
        } else {
            AdManager.showAdForOtherMode(this, false, true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static handle is cleared only if it still refers to this object, so a newer instance
        // that has already replaced it is not wiped.
        if (instance == this) {
            instance = null;
        }
    }
}
