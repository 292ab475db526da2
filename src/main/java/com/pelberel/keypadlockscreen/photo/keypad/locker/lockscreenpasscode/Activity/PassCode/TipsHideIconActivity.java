/*
 * Screen that hides or restores the app's launcher entry by switching the AppGetStartedActivity
 * component between disabled and enabled in PackageManager. The toggle row acts only when the
 * call-permission flag, refreshed in every onResume, is set. Hiding first asks for a number in a
 * full-screen dialog and stores it under NumberForHideIcon, while restoring happens directly. The
 * switch is drawn from the component's current state in setBase and redrawn after each change,
 * with ic_main_on meaning the icon is hidden; a second button opens this app's system settings
 * page.
 */
package com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Activity.PassCode;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.safedk.android.utils.Logger;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Activity.BaseActivity;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.AdManager;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.BackButtonAds;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Model.PrefsHelper;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.R;

public class TipsHideIconActivity extends BaseActivity {
    /**
     * Static reference set in onCreate to the latest instance.
     */
    public static Activity instance;
    private ImageView bckBtn;
    private ImageView closeicon;
    private FrameLayout cancel;
    private EditText editText_number;
    private LinearLayout linear_hint;
    private LinearLayout mainLayout;
    private RelativeLayout Real_status, Layout_top;
    private ImageView img_hideapp_on;
    private ImageView img_tryit;
    private RelativeLayout relhideappicon;
    private FrameLayout ok;
    private TextView title;
    /**
     * Result of the last permission check. It is false until the first onResume, which runs after
     * onCreate and before any click, so it is set by the time the user can tap.
     */
    private boolean permit;

    private LinearLayout linene;

    @Override
    public void onBackPressed() {
        BackButtonAds.onBackPressed(TipsHideIconActivity.this);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_tips_hideapp);
        instance = this;
        setBase();
        setListener();

        // Ad selection works as on the other screens: a trimmed mode of "1" calls
        // showAdForModeOne, and everything else calls showAdForOtherMode.
        if (AdManager.adConfig != null && AdManager.adConfig.getAdMode() != null && AdManager.adConfig.getAdMode().trim().length() > 0) {
            if (AdManager.adConfig.getAdMode().trim().equals("1")) {

                AdManager.showAdForModeOne(TipsHideIconActivity.this, false, false);

            } else {
                AdManager.showAdForOtherMode(TipsHideIconActivity.this, false, false);
            }

        } else {
            AdManager.showAdForOtherMode(TipsHideIconActivity.this, false, false);
        }

    }

    /**
     * Re-checked on every resume, so granting the permission in settings and coming back takes
     * effect without recreating the screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Hiding needs the call permission, since dialling the saved number (HideIconDialReceiver) is the way back.
        permit = ContextCompat.checkSelfPermission(this, Manifest.permission.PROCESS_OUTGOING_CALLS) == PackageManager.PERMISSION_GRANTED;
    }

    private void setBase() {
        this.Real_status = findViewById(R.id.rel_status);
        this.img_tryit = findViewById(R.id.img_tryit);
        this.mainLayout = findViewById(R.id.linmain);
        this.linear_hint = findViewById(R.id.linear_hint);
        this.Layout_top = findViewById(R.id.rel_top);
        this.bckBtn = findViewById(R.id.btn_back);
        this.title = findViewById(R.id.txtTitle);
        this.linene = findViewById(R.id.linene);
        this.relhideappicon = findViewById(R.id.rel_hideappicon);
        this.img_hideapp_on = findViewById(R.id.img_hideapp_on);
        // The hint is shown only on API 29 and above, that is, greater than 28.
        if (Build.VERSION.SDK_INT > 28) {
            this.linear_hint.setVisibility(View.VISIBLE);
        } else {
            this.linear_hint.setVisibility(View.GONE);
        }

        // The mapping is inverted: a visible launcher icon draws the switch off, and a hidden one
        // draws it on.
        if (isAppIconVisible()) {
            img_hideapp_on.setImageResource(R.drawable.ic_main_off);
        } else {
            img_hideapp_on.setImageResource(R.drawable.ic_main_on);
        }
    }

    private void setListener() {
        this.bckBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TipsHideIconActivity.this.onBackPressed();
            }
        });
        this.relhideappicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Without the permission neither direction runs, so an icon hidden earlier cannot
                // be restored from here until the permission is granted and the screen resumes.
                if (permit) {
                    if (isAppIconVisible()) {
                        promptHideIcon();
                    } else {
                        showAppIcon();
                    }
                } else {

                    Toast.makeText(getApplicationContext(), "Please allow the permission", Toast.LENGTH_LONG).show();
                }

            }
        });
        this.img_tryit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Opens this package's details page in system settings; if starting it throws,
                    // the general application list is opened instead.
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.parse("package:" + TipsHideIconActivity.this.getPackageName()));
                    safeStartActivity(TipsHideIconActivity.this, intent);
                } catch (Exception e) {
                    safeStartActivity(TipsHideIconActivity.this, new Intent("android.settings.MANAGE_APPLICATIONS_SETTINGS"));
                }
            }

            // Logs a fixed SafeDK tag line through Logger, then starts the intent, returning early
            // on a null intent.
            void safeStartActivity(Activity activity, Intent intent) {
                Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
                if (intent == null) {
                    return;
                }
                activity.startActivity(intent);
            }
        });
    }

    private void showAppIcon() {
        PackageManager packageManager = getPackageManager();
        // This component name string also appears in isAppIconVisible and in the dialog's OK
        // handler, so all three must stay identical.
        ComponentName componentName = new ComponentName(this, getPackageName() + ".Activity.AppGetStartedActivity");
        // Re-enable the launcher entry point without killing the app
        packageManager.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        // The switch is drawn off because the icon is visible again. No preference is touched,
        // since visibility is always read back from PackageManager.
        img_hideapp_on.setImageResource(R.drawable.ic_main_off);
    }

    /**
     * Returns false only for COMPONENT_ENABLED_STATE_DISABLED; any other state, including
     * DISABLED_USER, reads as visible.
     */
    private boolean isAppIconVisible() {
        // The default state and explicitly enabled both count as visible.
        if (getPackageManager().getComponentEnabledSetting(new ComponentName(this, getPackageName() + ".Activity.AppGetStartedActivity")) == PackageManager.COMPONENT_ENABLED_STATE_DISABLED) {
            return false;
        }
        return true;
    }

    /**
     * Hiding always goes through the number dialog; the icon is disabled only from that dialog's
     * OK handler.
     */
    private void promptHideIcon() {
        showNumberDialog();
    }

    /**
     * Builds a fresh dialog on each call and rebinds the dialog view fields to it, so those fields
     * always point at the most recently shown dialog.
     */
    public void showNumberDialog() {
        // The dialog cannot be cancelled, so only the close, cancel and OK views dismiss it.
        final Dialog dialog = new Dialog(this, R.style.AppTheme_FullScreenDialog_ann);
        dialog.setContentView(R.layout.bottomsheet_hideicon);
        dialog.setCancelable(false);
        // The full-screen window flag hides the status bar while the dialog is shown.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.closeicon = dialog.findViewById(R.id.closeView);
        this.editText_number = dialog.findViewById(R.id.edittext_number);
        this.cancel = dialog.findViewById(R.id.apply_cancel);
        this.ok = dialog.findViewById(R.id.apply_ok);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                dialog.dismiss();
            }
        });

        closeicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                dialog.dismiss();
            }
        });
        this.ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String number = TipsHideIconActivity.this.editText_number.getText().toString();
                // The number is saved before the component is disabled, so it is stored even if
                // disabling throws. It is saved exactly as typed, with no length or format check.
                PrefsHelper.putString(TipsHideIconActivity.this, "NumberForHideIcon", number);
                try {
                    // Disable the launcher entry point to hide the app icon
                    ComponentName componentName = new ComponentName(TipsHideIconActivity.this, TipsHideIconActivity.this.getApplicationContext().getPackageName() + ".Activity.AppGetStartedActivity");
                    // Goes through the application context's PackageManager with DONT_KILL_APP, so
                    // the running app is not killed when its launcher entry is disabled.
                    TipsHideIconActivity.this.getApplicationContext().getPackageManager().setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                    dialog.dismiss();
                    img_hideapp_on.setImageResource(R.drawable.ic_main_on);
                } catch (Exception e) {
                    Log.e("TAG", "onClick: " + e.getMessage());
                }
            }
        });

        dialog.show();
    }

}
