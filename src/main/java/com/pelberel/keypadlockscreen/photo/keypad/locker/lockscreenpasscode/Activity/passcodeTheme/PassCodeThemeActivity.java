/*
 * Hosts a two-page pager of PIN and pattern theme fragments below two tab headers, marking the
 * current page's header with white text and a visible underline. initViews runs after
 * setContentView because it looks up every view in that layout. Tapping a header moves the pager,
 * and swiping reuses the same tap listeners, so both paths share one header update. Back, whether
 * from the on-screen button or the system, is handed to BackButtonAds.
 */
package com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Activity.passcodeTheme;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Activity.BaseActivity;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Activity.passcodeTheme.fragment.PatternThemeFragment;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Activity.passcodeTheme.fragment.PinThemeFragment;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.BackButtonAds;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.R;

public class PassCodeThemeActivity extends BaseActivity {


    private ImageView backButton;
    public ViewPager viewPager;
    private RelativeLayout mainLayout, statusBar;
    private LinearLayout pinTabLayout, patternTabLayout;
    private ImageView lineSelectPattern, lineSelectPin;
    private TextView patternTabText, pinTabText;
    /**
     * Static reference to the latest created instance, set in onCreate and not cleared in this
     * class, so it can outlive this screen.
     */
    public static Activity currentActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pass_code_theme);
        // Assigned before initViews so the reference is in place by the time the pager creates its
        // fragments.
        currentActivity = this;

        initViews();
    }


    public void initViews() {
        backButton = findViewById(R.id.btn_back);
        viewPager = findViewById(R.id.viewpager);
        mainLayout = findViewById(R.id.relmain);
        statusBar = findViewById(R.id.rel_status);
        lineSelectPattern = findViewById(R.id.img_lineselectpattern);
        lineSelectPin = findViewById(R.id.img_lineselectpin);
        patternTabText = findViewById(R.id.tv_patternthemes);
        pinTabText = findViewById(R.id.tv_pinthemes);
        pinTabLayout = findViewById(R.id.lin_pinthemes);
        patternTabLayout = findViewById(R.id.lin_patternthemes);


        // The adapter is attached before the listeners, and the headers get no styling here, so
        // their first look comes from the layout until a tap or swipe.
        viewPager.setAdapter(new ThemePagerAdapter(getSupportFragmentManager()));

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Calls the overridden onBackPressed below, so the button and system back take the
                // same path.
                onBackPressed();
            }
        });

        pinTabLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Header colours and the underline change only in this listener and the pattern
                // one, which a swipe runs too. Index 0 must match the PIN page in
                // ThemePagerAdapter.
                pinTabText.setTextColor(getResources().getColor(R.color.white));
                patternTabText.setTextColor(getResources().getColor(R.color.tab_unselectedtext));
                lineSelectPin.setVisibility(View.VISIBLE);
                lineSelectPattern.setVisibility(View.INVISIBLE);
                viewPager.setCurrentItem(0);
            }
        });
        patternTabLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pinTabText.setTextColor(getResources().getColor(R.color.tab_unselectedtext));
                patternTabText.setTextColor(getResources().getColor(R.color.white));
                lineSelectPin.setVisibility(View.INVISIBLE);
                lineSelectPattern.setVisibility(View.VISIBLE);
                viewPager.setCurrentItem(1);
            }
        });
        // A swipe marks the headers as a tap on its page's header does.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            // A tap's setCurrentItem fires this listener, which runs the tap listener again; that
            // second setCurrentItem targets the page already shown, which ViewPager ignores, so
            // the chain stops after two header updates.
            @Override
            public void onPageSelected(int position) {
                (position == 0 ? pinTabLayout : patternTabLayout).callOnClick();
            }
        });


    }


    public class ThemePagerAdapter extends FragmentPagerAdapter {

        public ThemePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Stays null for any index other than 0 or 1; getCount keeps the pager from asking for
            // other indexes.
            Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment = new PinThemeFragment();
                    break;
                case 1:
                    fragment = new PatternThemeFragment();
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Must match the cases in getItem and the two header indexes used by the tap
            // listeners.
            return 2;
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so whether the screen closes depends entirely on
        // BackButtonAds.
        BackButtonAds.onBackPressed(this);
    }

}
