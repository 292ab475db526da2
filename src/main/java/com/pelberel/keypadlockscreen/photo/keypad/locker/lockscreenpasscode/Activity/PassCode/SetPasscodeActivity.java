/*
 * Settings screen with two switches, passcode and fingerprint, each mirrored by a boolean
 * preference and an on/off icon. setBase reads both preferences to draw the starting state and
 * wires the click handlers. Turning a switch off happens in place, while turning it on may go
 * through another screen started via startActivityOrForResult, whose return lands in
 * onActivityResult. The security-type row is visible only while passcode is on and leads to
 * SecuritytypeActivity; onResume refreshes its label from preferences each time the screen comes
 * back.
 */
package com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Activity.PassCode;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Activity.BaseActivity;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Activity.settings.SecuritytypeActivity;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.AdManager;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.BackButtonAds;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Model.PrefsHelper;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.R;

public class SetPasscodeActivity extends BaseActivity {
    /**
     * Static reference assigned in onCreate to the latest created instance; nothing in this class
     * clears it.
     */
    public static Activity instance;
    private RelativeLayout Real_status;
    private RelativeLayout enablePasscodeLayout;
    private ImageView imgBack;
    private ImageView passcodeIcon;
    private RelativeLayout mainLayout;
    private RelativeLayout securityTypeLayout;
    private TextView textSecurityType;
    private RelativeLayout fingerprintLayout;
    private ImageView fingerprintIcon;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 500 is the code put in the extra when the security-question
        // flow starts. Passcode is switched on only here, so backing out of that flow leaves it
        // off.
        if (resultCode == RESULT_OK && requestCode == 500) {
            this.securityTypeLayout.setVisibility(View.VISIBLE);
            PrefsHelper.putBoolean(getApplicationContext(), "Enable_Passcode", true);
            this.passcodeIcon.setImageResource(R.drawable.ic_main_on);
        }
        // Checked regardless of resultCode, so any return from the settings screen re-reads the
        // fingerprint state from the device instead of trusting the earlier button press.
        if (requestCode == 1000) {
            updateFingerprintState();
        }
    }

    @Override
    public void onBackPressed() {
        // Back handling, including the arrow in the title bar, goes through BackButtonAds rather
        // than super.onBackPressed.
        BackButtonAds.onBackPressed(SetPasscodeActivity.this);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_set_passcode);
        instance = this;
        setBase();

        // A trimmed ad mode of "1" picks showAdForModeOne; any other value, a blank mode or a
        // missing config falls through to showAdForOtherMode.
        if (AdManager.adConfig != null && AdManager.adConfig.getAdMode() != null && AdManager.adConfig.getAdMode().trim().length() > 0) {
            if (AdManager.adConfig.getAdMode().trim().equals("1")) {

                AdManager.showAdForModeOne(SetPasscodeActivity.this, false, false);

            } else {
                AdManager.showAdForOtherMode(SetPasscodeActivity.this, false, false);
            }

        } else {
            AdManager.showAdForOtherMode(SetPasscodeActivity.this, false, false);
        }

    }

    private void setBase() {
        this.Real_status = findViewById(R.id.rel_status);
        this.mainLayout = findViewById(R.id.linmain);
        this.imgBack = findViewById(R.id.btn_back);
        this.textSecurityType = findViewById(R.id.textsecuritytype);
        this.enablePasscodeLayout = findViewById(R.id.rel_enablepasscode);
        this.fingerprintLayout = findViewById(R.id.rel_fingerprint);
        this.securityTypeLayout = findViewById(R.id.rel_securityType);
        this.passcodeIcon = findViewById(R.id.img_passcodeon);
        this.fingerprintIcon = findViewById(R.id.img_fingerprint_on);
        // The starting state follows the stored flags, both defaulting to false, so a fresh
        // install shows both switches off and the security-type row hidden.
        if (PrefsHelper.getBoolean(getApplicationContext(), "Enable_Passcode", false)) {
            this.securityTypeLayout.setVisibility(View.VISIBLE);
            this.passcodeIcon.setImageResource(R.drawable.ic_main_on);
        } else {
            this.securityTypeLayout.setVisibility(View.GONE);
            this.passcodeIcon.setImageResource(R.drawable.ic_main_off);
        }
        if (PrefsHelper.getBoolean(getApplicationContext(), "Enable_fingerprint", false)) {
            this.fingerprintIcon.setImageResource(R.drawable.ic_main_on);
        } else {
            this.fingerprintIcon.setImageResource(R.drawable.ic_main_off);
        }

        this.imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SetPasscodeActivity.this.onBackPressed();
            }
        });
        this.securityTypeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityOrForResult(SetPasscodeActivity.this, new Intent(SetPasscodeActivity.this, SecuritytypeActivity.class));
            }
        });
        this.fingerprintLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A click on an enabled fingerprint switch always turns it off; a click on a
                // disabled one below Android M does nothing.
                if (PrefsHelper.getBoolean(getApplicationContext(), "Enable_fingerprint", false)) {
                    PrefsHelper.putBoolean(getApplicationContext(), "Enable_fingerprint", false);
                    fingerprintIcon.setImageResource(R.drawable.ic_main_off);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // A device without a fingerprint service has no manager (null); it goes the
                    // way of a missing sensor, through settings to the check on return.
                    if (getSystemService("fingerprint") != null && ((FingerprintManager) getSystemService("fingerprint")).hasEnrolledFingerprints()) {
                        PrefsHelper.putBoolean(getApplicationContext(), "Enable_fingerprint", true);
                        fingerprintIcon.setImageResource(R.drawable.ic_main_on);
                    } else {
                        // No fingerprint enrolled yet: send the user to the system settings
                        Intent intent = new Intent("android.settings.SETTINGS");
                        intent.putExtra("onactivityresultcode", 1000);
                        intent.putExtra("onactivityresult", true);
                        // The preference stays false here; it changes only when the result for
                        // code 1000 arrives and updateFingerprintState re-checks the device.
                        startActivityOrForResult(SetPasscodeActivity.this, intent);
                    }
                }
            }
        });
        this.enablePasscodeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Turning passcode off needs no confirmation and hides the security-type row at
                // once.
                if (PrefsHelper.getBoolean(getApplicationContext(), "Enable_Passcode", false)) {
                    PrefsHelper.putBoolean(getApplicationContext(), "Enable_Passcode", false);
                    passcodeIcon.setImageResource(R.drawable.ic_main_off);
                    securityTypeLayout.setVisibility(View.GONE);
                    return;
                }
                Intent intent = new Intent(SetPasscodeActivity.this, SecurityQuetionActivity.class);
                intent.putExtra("onactivityresultcode", 500);
                intent.putExtra("onactivityresult", true);
                startActivityOrForResult(SetPasscodeActivity.this, intent);
            }
        });
    }

    /**
     * Long-duration toast used for every failure message of the fingerprint check.
     */
    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Re-checks fingerprint readiness in a fixed order: SDK level, sensor, enrolled prints, then a
     * secure lock screen. The first failed check toasts its reason and forces the preference and
     * icon off; only when every check passes is the preference set on. Returns false only below
     * Android M, where nothing is written.
     */
    private boolean updateFingerprintState() {
        // The system service is cast to FingerprintManager only on M or later; below that the
        // manager stays null and the SDK check further down returns early.
        FingerprintManager fingerprintManager = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? (FingerprintManager) getSystemService("fingerprint") : null;
        KeyguardManager keyguardManager = (KeyguardManager) getSystemService("keyguard");
        // A missing permission only shows a toast, and the checks below still run.
        if (ContextCompat.checkSelfPermission(this, "android.permission.USE_FINGERPRINT") != PackageManager.PERMISSION_GRANTED) {
            showToast("Fingerprint authentication permission not enabled");
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        // Example: a device with a sensor but no enrolled print passes this test and fails the
        // next, ending with Enable_fingerprint false and the off icon.
        if (fingerprintManager == null || !fingerprintManager.isHardwareDetected()) {
            showToast("Your Device does not have a Fingerprint Sensor");
            PrefsHelper.putBoolean(getApplicationContext(), "Enable_fingerprint", false);
            this.fingerprintIcon.setImageResource(R.drawable.ic_main_off);
            return true;
        } else if (!fingerprintManager.hasEnrolledFingerprints()) {
            showToast("Register at least one fingerprint in Settings");
            PrefsHelper.putBoolean(getApplicationContext(), "Enable_fingerprint", false);
            this.fingerprintIcon.setImageResource(R.drawable.ic_main_off);
            return true;
        } else if (!keyguardManager.isKeyguardSecure()) {
            showToast("Lock screen security not enabled in Settings");
            PrefsHelper.putBoolean(getApplicationContext(), "Enable_fingerprint", false);
            this.fingerprintIcon.setImageResource(R.drawable.ic_main_off);
            return true;
        } else {
            PrefsHelper.putBoolean(getApplicationContext(), "Enable_fingerprint", true);
            this.fingerprintIcon.setImageResource(R.drawable.ic_main_on);
            return true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Label choice: a non-empty saved security name wins; otherwise "Pattern" is shown when
        // pass_code_type_pin is "pattern". In any other case the label keeps whatever text it
        // already had, which is the layout's own text on first show.
        String securityName = PrefsHelper.getString(getApplicationContext(), "Selected_security_name", "");
        if (securityName.length() > 0) {
            this.textSecurityType.setText(securityName);
        } else if (PrefsHelper.getString(this, "pass_code_type_pin", "pin").equals("pattern")) {
            this.textSecurityType.setText("Pattern");
        }
    }
}
