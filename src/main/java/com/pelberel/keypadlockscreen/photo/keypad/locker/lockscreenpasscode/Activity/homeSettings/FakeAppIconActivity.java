/*
 * Shows ten icon choices in a four-column grid and, when one is picked, switches which of the
 * app's components is enabled. populateAppIcons fills appIcons by position before
 * setupRecyclerView hands the list to AppIconAdapter, whose callback turns the clicked position
 * back into an entry. The callback disables the alias saved in PrefsHelper under
 * Selected_appAliasName, or the AppGetStartedActivity component when none is saved, and enables
 * the new alias. It then saves the new position, name, icon and alias. Because the alias is saved
 * after the switch, it becomes the one disabled on the next pick.
 */
package com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Activity.homeSettings;

import android.app.Activity;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.callback.ItemCallback;

import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Activity.BaseActivity;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.BackButtonAds;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.AdManager;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Model.AppIcon;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Model.PrefsHelper;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Model.SpacingItemDecoration;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.R;

import java.util.ArrayList;

public class FakeAppIconActivity extends BaseActivity {
    public static Activity activity;
    private RelativeLayout topLayout;
    private ImageView backButton;
    private TextView titleText;
    private RecyclerView appIconRecycler;

    /**
     * An entry's index in this list is the position the adapter reports back; the list is filled
     * once per instance in onCreate.
     */
    ArrayList<AppIcon> appIcons = new ArrayList<>();
    private RelativeLayout statusLayout;
    private LinearLayout mainLayout;

    // Disables the current launcher entry (or the original one if none was chosen yet) and enables the new alias
    private void switchAppAlias(String oldAlias, String newAlias) {
PackageManager packageManager = getPackageManager();
if (oldAlias.equals("")) {
    packageManager.setComponentEnabledSetting(new ComponentName(this, getPackageName() + ".Activity.AppGetStartedActivity"), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
} else {
    packageManager.setComponentEnabledSetting(new ComponentName(this, oldAlias), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
}
// Enabling comes after disabling, so picking the already saved alias disables and then re-enables
// it, leaving it enabled. DONT_KILL_APP keeps the process running through each change.
packageManager.setComponentEnabledSetting(new ComponentName(this, newAlias), PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
Toast.makeText(this, "Enable New Icon", Toast.LENGTH_LONG).show();

    }

    private void bindViews() {
this.statusLayout = findViewById(R.id.rel_status);
this.mainLayout = findViewById(R.id.linmain);
this.topLayout = findViewById(R.id.rel_top);
this.backButton = findViewById(R.id.btn_back);
this.titleText = findViewById(R.id.txtTitle);
this.appIconRecycler = findViewById(R.id.recycler_appicons);
this.appIconRecycler.addItemDecoration(new SpacingItemDecoration(12));


    }

    private void populateAppIcons() {
// Each add uses the current size as its index, so it appends. Positions 0 to 9 are what the
// callback's index reads back, and switchAppAlias passes each alias string to ComponentName as a
// class name under the package.
this.appIcons.add(0, new AppIcon(R.drawable.appicon_default, "Default", getPackageName() + ".DefaultAlias"));
this.appIcons.add(1, new AppIcon(R.drawable.appicon_alarm, "Alarm", getPackageName() + ".AlramAlias"));
this.appIcons.add(2, new AppIcon(R.drawable.appicon_calc, "Calc", getPackageName() + ".CalcAlias"));
this.appIcons.add(3, new AppIcon(R.drawable.appicon_calender, "Calender", getPackageName() + ".CalenderAlias"));
this.appIcons.add(4, new AppIcon(R.drawable.appicon_call, "Call", getPackageName() + ".CallAlias"));
this.appIcons.add(5, new AppIcon(R.drawable.appicon_notepade, "Notepade", getPackageName() + ".NotepadeAlias"));
this.appIcons.add(6, new AppIcon(R.drawable.appicon_music, "Music", getPackageName() + ".MusicAlias"));
this.appIcons.add(7, new AppIcon(R.drawable.appicon_clock, "Clock", getPackageName() + ".ClockAlias"));
this.appIcons.add(8, new AppIcon(R.drawable.appicon_ringtones, "Ringtones", getPackageName() + ".RingtonesAlias"));
this.appIcons.add(9, new AppIcon(R.drawable.appicon_weather, "Weather", getPackageName() + ".WeatherAlias"));

    }

    private void setupRecyclerView() {
this.backButton.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View view) {
        FakeAppIconActivity.this.onBackPressed();
    }
});
// Four columns laid out vertically, so the ten icons form rows of 4, 4 and 2.
GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4, LinearLayoutManager.VERTICAL, false);
this.appIconRecycler.setLayoutManager(gridLayoutManager);
AppIconAdapter appIconAdapter = new AppIconAdapter(this, this.appIcons);
this.appIconRecycler.setAdapter(appIconAdapter);
appIconAdapter.setCallback(new ItemCallback() {
    @Override
    public void onItemSelected(Object source, Object position, Object iconName, Object extra) {
        // position and iconName arrive as Object and are cast to Integer and String, so a
        // different type from the adapter would throw ClassCastException. source and extra are not
        // used.
        int index = (Integer) position;
        String oldAlias = PrefsHelper.getString(FakeAppIconActivity.this, "Selected_appAliasName", "");
        String newAlias = FakeAppIconActivity.this.appIcons.get(index).getAliasName();
        Log.e("tag", "onClickCallBackold:  " + oldAlias);
        Log.e("tag", "onClickCallBacknew:  " + newAlias);
        FakeAppIconActivity.this.switchAppAlias(oldAlias, newAlias);
        PrefsHelper.putInt(FakeAppIconActivity.this, "Selected_appiconposition", index);
        // The saved name comes from the adapter's iconName argument, while the icon id and alias
        // come from appIcons at the same index.
        PrefsHelper.putString(FakeAppIconActivity.this, "Selected_appiconname", (String) iconName);
        PrefsHelper.putInt(FakeAppIconActivity.this, "Selected_appicon", FakeAppIconActivity.this.appIcons.get(index).getIconResId());
        PrefsHelper.putString(FakeAppIconActivity.this, "Selected_appAliasName", FakeAppIconActivity.this.appIcons.get(index).getAliasName());
    }
});

    }

    @Override
    public void onBackPressed() {
// Back goes to BackButtonAds without calling super, so this method by itself never finishes the
// screen.
BackButtonAds.onBackPressed(this);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
super.onCreate(savedInstanceState);
setContentView(R.layout.activity_fake_app_icon);
this.activity = this;
// bindViews must come before setupRecyclerView, which uses the recycler and the back button.
// populateAppIcons must fill the list before the adapter is created with it.
bindViews();
populateAppIcons();
setupRecyclerView();
// The configured ad mode "1" selects the primary ad, anything else the default one
if (AdManager.adConfig == null || AdManager.adConfig.getAdMode() == null || AdManager.adConfig.getAdMode().trim().length() <= 0 || !AdManager.adConfig.getAdMode().trim().equals("1")) {
    // The same ad selection as the color screen: only a trimmed adMode of "1" picks
    // showAdForModeOne.
    AdManager.showAdForOtherMode(this, false, false);
} else {
    AdManager.showAdForModeOne(this, false, false);
}

    }
}
