/*
 * The entry screen, showing a three-column grid of promoted apps from AdManager.adData and a start
 * button. onCreate loads the layout, binds the views and requests an ad from AdManager, plus an
 * extra one when the remote extra-ads flag is "1". It then fills the list and, when the service
 * flag is "1", starts DataFlairService so the notification job keeps getting scheduled. The start
 * button opens HomeActivity, marked as coming from this screen, through AdManager's ad-wrapped
 * launch.
 */
package com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.trandinapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Activity.BaseActivity;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Activity.HomeActivity;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.AdManager;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.notification.DataFlairService;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.R;

public class GetStartedActivity extends BaseActivity {

    TradingAppAdapter adapter;
    private RecyclerView recyclerView;
    private TextView startButton;
    private LinearLayout mainLayout;
    private LinearLayout adsLayout;

    private void initViews() {
        adsLayout = (LinearLayout) findViewById(R.id.adsLayout);
        mainLayout = (LinearLayout) findViewById(R.id.linmain);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        startButton = (TextView) findViewById(R.id.btnStartApp);
    }

    /**
     * This needs initViews to have set recyclerView, and AdManager.adData must be non-null,
     * because getAppList is called on it directly.
     */
    public void setupList() {
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new TradingAppAdapter(this);
        recyclerView.setAdapter(adapter);
        adapter.setItems(AdManager.adData.getAppList());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.get_started_activity);
        initViews();
        AdManager.showAdForOtherMode(this, false, false);
        // The flag must be non-null, non-blank and equal to "1" after trimming; with no config,
        // the extra ad is skipped.
        if (AdManager.adConfig != null && AdManager.adConfig.getExtraAdsFlag() != null && AdManager.adConfig.getExtraAdsFlag().trim().length() > 0 && AdManager.adConfig.getExtraAdsFlag() != null) {
            if (AdManager.adConfig.getExtraAdsFlag().trim().equals("1")) {
                AdManager.showAdForModeOne(this, false, false);
            }
        }
        setupList();
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GetStartedActivity.this, HomeActivity.class);
                intent.putExtra(AdManager.KEY_FROM_GET_STARTED, true);
                AdManager.startActivityWithAd(GetStartedActivity.this, intent);
            }
        });
        // Unlike the extra-ads flag, the service flag is compared without trimming, so " 1" does
        // not start the service.
        if (AdManager.adConfig != null && AdManager.adConfig.getServiceFlag() != null && AdManager.adConfig.getServiceFlag().length() > 0) {
            if (AdManager.adConfig.getServiceFlag().equals("1")) {
                startService(new Intent(this, DataFlairService.class));
            }
        }
    }

}
