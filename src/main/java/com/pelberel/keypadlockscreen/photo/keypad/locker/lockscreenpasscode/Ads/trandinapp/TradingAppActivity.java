/*
 * A full-screen grid of promoted apps, opened in one of two modes chosen by the KEY_DIRECT_OPEN
 * extra. In direct mode it lists AdManager.adData's direct app list and shows a back button that
 * acts like system back. Otherwise it lists the regular app list and shows a close button that
 * calls showExitDialog. Views are bound before the list is filled and the listeners are attached,
 * and the ad is requested last.
 */
package com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.trandinapp;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Activity.BaseActivity;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.AdManager;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.R;

public class TradingAppActivity extends BaseActivity {

    TradingAppAdapter adapter;
    private ImageView closeButton, backButton;
    private RecyclerView recyclerView;
    private RelativeLayout statusLayout;
    private LinearLayout mainLayout;
    private LinearLayout adsLayout;

    private void initViews() {
        closeButton = (ImageView) findViewById(R.id.btnClose);
        backButton = (ImageView) findViewById(R.id.btnBack);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mainLayout = (LinearLayout) findViewById(R.id.linmain);
        adsLayout = (LinearLayout) findViewById(R.id.adsLayout);
        statusLayout = (RelativeLayout) findViewById(R.id.rel_status);
        // A missing extra counts as false, so the close button is the default.
        boolean back = getIntent().getBooleanExtra(AdManager.KEY_DIRECT_OPEN, false);
        if (back) {
            closeButton.setVisibility(View.GONE);
            backButton.setVisibility(View.VISIBLE);
        } else {
            backButton.setVisibility(View.GONE);
            closeButton.setVisibility(View.VISIBLE);
        }
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Routing through onBackPressed makes this button go through the same handling as
                // the system back key.
                onBackPressed();
            }
        });
    }

    public void setupList() {
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new TradingAppAdapter(this);
        recyclerView.setAdapter(adapter);
        // This reads the same extra as initViews, so the visible button and the chosen list always
        // match.
        boolean directopen = getIntent().getBooleanExtra(AdManager.KEY_DIRECT_OPEN, false);
        if (directopen) {
            adapter.setItems(AdManager.adData.getDirectAppList());
        } else {
            adapter.setItems(AdManager.adData.getAppList());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The flag is set before the content view is inflated, so the window is laid out
        // fullscreen from the start.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trading_activity);
        initViews();
        setupList();
        // closeButton is assigned in initViews, so this must come after that call; the listener is
        // attached even when the button is hidden.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExitDialog();
            }
        });
        AdManager.showAdForOtherMode(this, false, false);
    }

}
