/*
 * Fills a pager with twelve clock styles and links it to the selection mark. Each style is an
 * IntHolder holding 0 to 11, added to ClockPagerAdapter in order, so the value matches the page
 * position. ClockPageListener is made from the pager and the adapter and serves two roles: page
 * transformer, and target of the adapter's selection callback. When a page is tapped, the callback
 * hands it the position so that it can move the mark.
 */
package com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Activity.ClockFormat.ClockView;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Activity.BaseActivity;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Activity.holder.IntHolder;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.R;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.callback.ItemCallback;

/**
 * Shows the twelve clock styles, each over the current wallpaper, in a pager. Tapping a page
 * stores its style as "ClockFormate" and moves the selection mark to it.
 */
public class ClockFormateMainActivity extends BaseActivity {
    private ImageView backButton;
    private ViewPager viewPager;
    private ClockPagerAdapter clockPagerAdapter;
    private ClockPageListener clockPageListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clock_formate_main);
        backButton = findViewById(R.id.btn_back);
        viewPager = findViewById(R.id.viewpager);

        clockPagerAdapter = new ClockPagerAdapter(this);
        // Values 0 to 11 are added in order, so the style of page n is n.
        for (int i = 0; i < 12; i++) {
            IntHolder format = new IntHolder();
            format.setValue(i);
            clockPagerAdapter.addClockFormat(format);
        }
        // Made before the callback below, which refers to it.
        clockPageListener = new ClockPageListener(viewPager, clockPagerAdapter);
        clockPagerAdapter.setSelectionCallback(new ItemCallback() {
            @Override
            public void onItemSelected(Object list, Object position, Object value, Object activity) {
                // The adapter passes the tapped position as a boxed Integer; the other arguments
                // are not used here.
                clockPageListener.updateSelectionVisibility((Integer) position);
            }
        });
        viewPager.setAdapter(clockPagerAdapter);
        // false keeps the pages drawn in their normal order; the listener styles each page as it
        // scrolls.
        viewPager.setPageTransformer(false, clockPageListener);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back in the toolbar behaves like the system back key.
                onBackPressed();
            }
        });
    }
}
