/*
 * Hosts three wallpaper sources as pages of a NonSwipeableViewPager, switched by three tab views
 * at the top. onCreate binds the views, and setListeners attaches a WallPaperPagerAdapter that
 * creates AlbumFragment, UnsplashFragment and GalleryFragment for pages 0, 1 and 2. Each tab's
 * click handler recolours all three tab labels, shows only its own indicator line and moves the
 * pager to its page. This way the tab look and the visible page change together. Back navigation
 * goes through BackButtonAds.
 */
package com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Activity.wallpaper;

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

import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Activity.BaseActivity;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Activity.wallpaper.fragment.AlbumFragment;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Activity.wallpaper.fragment.GalleryFragment;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Activity.wallpaper.fragment.UnsplashFragment;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.BackButtonAds;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Model.NonSwipeableViewPager;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.R;

public class WallPaperActivity extends BaseActivity {

    // Views
    private RelativeLayout topLayout;
    private RelativeLayout mainLayout;
    private RelativeLayout statusLayout;
    private ImageView backButton;
    private TextView titleText;

    private LinearLayout wallpaperTab;
    private TextView wallpaperTabText;
    private ImageView wallpaperTabIndicator;
    private LinearLayout unsplashTab;
    private TextView unsplashTabText;
    private ImageView unsplashTabIndicator;
    private LinearLayout galleryTab;
    private TextView galleryTabText;
    private ImageView galleryTabIndicator;

    private NonSwipeableViewPager viewPager;

    /**
     * Public static handle to the most recently created instance, assigned in onCreate.
     */
    public static Activity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wall_paper);

        instance = this;
        bindViews();
        // bindViews must run first, because setListeners uses the fields it fills.
        setListeners();
    }

    private void bindViews() {
        topLayout = (RelativeLayout) findViewById(R.id.rel_top);
        mainLayout = (RelativeLayout) findViewById(R.id.relmain);
        statusLayout = (RelativeLayout) findViewById(R.id.rel_status);
        backButton = (ImageView) findViewById(R.id.btn_back);
        titleText = (TextView) findViewById(R.id.txtTitle);

        wallpaperTab = (LinearLayout) findViewById(R.id.lin_wallpaper);
        wallpaperTabText = (TextView) findViewById(R.id.tv_wallpaper);
        wallpaperTabIndicator = (ImageView) findViewById(R.id.img_lineselectwallpaper);
        unsplashTab = (LinearLayout) findViewById(R.id.lin_unsplash);
        unsplashTabText = (TextView) findViewById(R.id.tv_unsplash);
        unsplashTabIndicator = (ImageView) findViewById(R.id.img_lineselectunsplash);
        galleryTab = (LinearLayout) findViewById(R.id.lin_gallery);
        galleryTabText = (TextView) findViewById(R.id.tv_galllery);
        galleryTabIndicator = (ImageView) findViewById(R.id.img_gallery);

        viewPager = (NonSwipeableViewPager) findViewById(R.id.viewpager);

    }

    private void setListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // The adapter uses this activity's support fragment manager, so the page fragments belong
        // to this activity's fragment state.
        viewPager.setAdapter(new WallPaperPagerAdapter(getSupportFragmentManager()));

        // Each tab handler sets all three labels and indicators, not only its own, so the
        // previously active tab is reset without tracking which one it was. The tab order here
        // must match the pager positions 0, 1 and 2.
        wallpaperTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                wallpaperTabText.setTextColor(getResources().getColor(R.color.white));
                unsplashTabText.setTextColor(getResources().getColor(R.color.tab_unselectedtext));
                galleryTabText.setTextColor(getResources().getColor(R.color.tab_unselectedtext));

                wallpaperTabIndicator.setVisibility(View.VISIBLE);
                unsplashTabIndicator.setVisibility(View.INVISIBLE);
                galleryTabIndicator.setVisibility(View.INVISIBLE);

                // Page 0 is the AlbumFragment returned by the pager adapter.
                viewPager.setCurrentItem(0);
            }
        });

        unsplashTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                wallpaperTabText.setTextColor(getResources().getColor(R.color.tab_unselectedtext));
                unsplashTabText.setTextColor(getResources().getColor(R.color.white));
                galleryTabText.setTextColor(getResources().getColor(R.color.tab_unselectedtext));

                wallpaperTabIndicator.setVisibility(View.INVISIBLE);
                unsplashTabIndicator.setVisibility(View.VISIBLE);
                galleryTabIndicator.setVisibility(View.INVISIBLE);
                // Page 1 holds the UnsplashFragment.
                viewPager.setCurrentItem(1);
            }
        });

        galleryTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                wallpaperTabText.setTextColor(getResources().getColor(R.color.tab_unselectedtext));
                unsplashTabText.setTextColor(getResources().getColor(R.color.tab_unselectedtext));
                galleryTabText.setTextColor(getResources().getColor(R.color.white));

                wallpaperTabIndicator.setVisibility(View.INVISIBLE);
                unsplashTabIndicator.setVisibility(View.INVISIBLE);
                galleryTabIndicator.setVisibility(View.VISIBLE);
                // Page 2 holds the GalleryFragment, the last page given a count of 3.
                viewPager.setCurrentItem(2);
            }
        });
    }

    /**
     * The back button's click also calls this, so both back paths are handled by BackButtonAds.
     */
    @Override
    public void onBackPressed(){

        BackButtonAds.onBackPressed(this);

    }

    /**
     * Maps pager positions to new fragment instances. The FragmentPagerAdapter base calls getItem
     * when a page is first needed, and getCount fixes the page range at 0 to 2.
     */
    public class WallPaperPagerAdapter extends FragmentPagerAdapter {

        public WallPaperPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int pos) {
            switch(pos){
                case 0: return new AlbumFragment();

                case 1: return new UnsplashFragment();

                case 2: return new GalleryFragment();

            }
            // Reached only for positions outside 0 to 2, which a count of 3 keeps the pager from
            // requesting.
            return null;
        }

        @Override
        public int getCount() {
            // Must stay in step with the switch in getItem and the three tab handlers; raising it
            // without adding a new case would let getItem return null.
            return 3;
        }

    }

}
