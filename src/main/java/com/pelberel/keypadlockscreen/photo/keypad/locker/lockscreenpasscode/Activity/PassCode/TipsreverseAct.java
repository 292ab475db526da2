/*
 * Tips screen for the reverse mobile lock: a three-page image pager from ReversePagerAdapter with
 * a row of indicator dots, plus a switch stored as Enable_reversemobile_lock. setBase builds the
 * pager, creates one dot per page and keeps the dots in step with page changes. setListener wires
 * the back arrow and the switch, which flips the preference and its icon on each click.
 */
package com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Activity.PassCode;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Activity.BaseActivity;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.AdManager;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.BackButtonAds;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Model.PrefsHelper;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.R;

public class TipsreverseAct extends BaseActivity {
    public static Activity instance;
    private ImageView backButton;
    /**
     * Indicator views, one per page and indexed like the pages; filled in setBase and read by the
     * page-change listener.
     */
    private ImageView[] dotViews;
    private ImageView reverseLockIcon;
    private LinearLayout linene;
    private LinearLayout linviewpage;
    private LinearLayout mainLayout;
    private RelativeLayout Real_status, Layout_top;
    private RelativeLayout reverseLockLayout;
    /**
     * Page total copied once from the adapter; the dot loops use it rather than asking the adapter
     * again.
     */
    private int pageCount;
    private LinearLayout sliderDots;
    private TextView titleText;
    private ViewPager viewPager;

    @Override
    public void onBackPressed() {
        // Back, from the system or from the title arrow, is handed to BackButtonAds rather than
        // super.onBackPressed.
        BackButtonAds.onBackPressed(TipsreverseAct.this);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_tips);
        instance = this;
        setBase();
        setListener();

        // A trimmed ad mode of "1" selects showAdForModeOne; a missing config, a blank mode or any
        // other value uses showAdForOtherMode.
        if (AdManager.adConfig != null && AdManager.adConfig.getAdMode() != null && AdManager.adConfig.getAdMode().trim().length() > 0) {
            if (AdManager.adConfig.getAdMode().trim().equals("1")) {

                AdManager.showAdForModeOne(TipsreverseAct.this, false, false);

            } else {
                AdManager.showAdForOtherMode(TipsreverseAct.this, false, false);
            }

        } else {
            AdManager.showAdForOtherMode(TipsreverseAct.this, false, false);
        }
    }

    private void setBase() {
        this.Real_status = findViewById(R.id.rel_status);
        this.mainLayout = findViewById(R.id.linmain);
        this.Layout_top = findViewById(R.id.rel_top);

        this.viewPager = findViewById(R.id.viewPager);
        this.backButton = findViewById(R.id.btn_back);
        this.titleText = findViewById(R.id.txtTitle);
        this.linene = findViewById(R.id.linene);
        this.linviewpage = findViewById(R.id.linviewpage);
        this.sliderDots = findViewById(R.id.SliderDots);
        this.reverseLockLayout = findViewById(R.id.rel_reversemobilelock);
        this.reverseLockIcon = findViewById(R.id.img_reversemobilelock_on);

        // The switch is drawn from the stored flag, which reads false when it was never set.
        if (PrefsHelper.getBoolean(getApplicationContext(), "Enable_reversemobile_lock", false)) {
            this.reverseLockIcon.setImageResource(R.drawable.ic_main_on);
        } else {
            this.reverseLockIcon.setImageResource(R.drawable.ic_main_off);
        }

        // A fresh adapter is made here, and its count fixes the number of dots below.
        ReversePagerAdapter reversePagerAdapter = new ReversePagerAdapter(this);
        this.viewPager.setAdapter(reversePagerAdapter);

        // One indicator dot per page
        this.pageCount = reversePagerAdapter.getCount();
        // One dot per page, indexed like the pages. The 8s are margins in pixels.
        this.dotViews = new ImageView[this.pageCount];
        for (int i = 0; i < this.pageCount; i++) {
            this.dotViews[i] = new ImageView(this);
            this.dotViews[i].setImageResource(R.drawable.ic_unselect_viewpager);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(8, 0, 8, 0);
            this.sliderDots.addView(this.dotViews[i], layoutParams);
        }
        // The first dot is marked here so that page 0 shows as current before any swipe. Indexing
        // [0] needs at least one page, and the adapter supplies three.
        this.dotViews[0].setImageResource(R.drawable.ic_select_viewpager);
        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Only selection matters for the dots; scroll progress and scroll-state changes are
            // ignored.
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Clear every dot, then mark the selected one. position is always a valid page index,
                // below pageCount.
                for (int dot = 0; dot < TipsreverseAct.this.pageCount; dot++) {
                    TipsreverseAct.this.dotViews[dot].setImageResource(R.drawable.ic_unselect_viewpager);
                }
                TipsreverseAct.this.dotViews[position].setImageResource(R.drawable.ic_select_viewpager);
            }
        });
    }

    private void setListener() {
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TipsreverseAct.this.onBackPressed();
            }
        });
        this.reverseLockLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggle: a stored true becomes false with the off icon, and anything else,
                // including no stored value, becomes true with the on icon. The early return keeps
                // the two branches from both running.
                if (PrefsHelper.getBoolean(getApplicationContext(), "Enable_reversemobile_lock", false)) {
                    PrefsHelper.putBoolean(getApplicationContext(), "Enable_reversemobile_lock", false);
                    TipsreverseAct.this.reverseLockIcon.setImageResource(R.drawable.ic_main_off);
                    return;
                }
                PrefsHelper.putBoolean(getApplicationContext(), "Enable_reversemobile_lock", true);
                TipsreverseAct.this.reverseLockIcon.setImageResource(R.drawable.ic_main_on);
            }
        });
    }
}
