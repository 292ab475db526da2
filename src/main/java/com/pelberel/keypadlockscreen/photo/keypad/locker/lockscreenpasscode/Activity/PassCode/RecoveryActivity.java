/*
 * Checks the user's answer to their saved security question and, on a match, sends them on to pick
 * a new security type. onCreate reads whether the screen was opened from the lock service, binds
 * the views, shows the stored question and wires the save and back buttons. A correct answer
 * starts SecuritytypeActivity with request code 101. onActivityResult passes a RESULT_OK back to
 * this screen's caller. When opened from the service, a cancelled choice or a back press instead
 * restarts LockSreenServiceMain with an unlock request and closes.
 */
package com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Activity.PassCode;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Activity.BaseActivity;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Activity.settings.SecuritytypeActivity;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.AdManager;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.BackButtonAds;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.LockServiceModules.serviecesNew.LockSreenServiceMain;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Model.PrefsHelper;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.R;

public class RecoveryActivity extends BaseActivity {

    public static Activity instance = null;
    private RelativeLayout mainLayout;
    private RelativeLayout statusLayout;
    private RelativeLayout topLayout;
    private ImageView nextButton;
    private ImageView backButton;
    private TextView titleText;
    private RelativeLayout questionLayout;
    private TextView questionText;
    private EditText answerInput;
    private FrameLayout saveButton;
    /**
     * Read from the "IsFromService" extra, false by default. It decides whether backing out
     * restarts the lock service or goes through the ad back handler.
     */
    private boolean fromService;

    private void initViews() {

        statusLayout = findViewById(R.id.rel_status);
        mainLayout = findViewById(R.id.linmain);
        topLayout = findViewById(R.id.rel_top);
        nextButton = findViewById(R.id.next);
        backButton = findViewById(R.id.btn_back);
        titleText = findViewById(R.id.txtTitle);
        questionLayout = findViewById(R.id.rel_question);
        questionText = findViewById(R.id.text_question);
        answerInput = findViewById(R.id.edittext_answer);
        saveButton = findViewById(R.id.apply_save);
        // The next arrow from the shared layout is hidden; only the save button acts on this
        // screen.
        nextButton.setVisibility(View.GONE);
    }

    private void setListeners() {

        // Shows the question chosen during setup; if none was stored, "Where were you born?" is
        // used, the same default as the setup screen.
        String securityQstn = PrefsHelper.getString(this, "Selected_securityquetionName", "Where were you born?");
        questionText.setText(securityQstn);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The saved answer is read on each click. With the default "" nothing can match,
                // because empty input is rejected before the comparison.
                String savedAnswer = PrefsHelper.getString(RecoveryActivity.this, "Securityanswer", "");

                String answer = answerInput.getText().toString();
                if (answer.length() > 0) {
                    // Exact, case-sensitive comparison with no trimming: a saved "Paris" does not
                    // match "paris" or "Paris ".
                    if (savedAnswer.equals(answer)) {
                        // The selected security index is cleared before the user picks a new
                        // security type.
                        PrefsHelper.putInt(RecoveryActivity.this, "Selected_security", -1);
                        Intent intent = new Intent(RecoveryActivity.this, SecuritytypeActivity.class);
                        // The request code 101 placed in these extras is the one onActivityResult
                        // checks for.
                        intent.putExtra("onactivityresultcode", 101);
                        intent.putExtra("onactivityresult", true);
                        startActivityOrForResult(RecoveryActivity.this,intent);

                    } else {
                        Toast.makeText(RecoveryActivity.this, "Answer not match , please try again.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(RecoveryActivity.this, "Please add security answer.", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Only the security-type result is handled; any other request code gets only the super
        // call.
        if (requestCode == 101) {
            if (resultCode == RESULT_OK) {
                // Forwarding RESULT_OK lets the screen that opened recovery see that a new
                // security type was chosen.
                RecoveryActivity.this.setResult(RESULT_OK, new Intent());
                finish();
                overridePendingTransition(0, 0);
            }else{

                Log.e("tag", "onActivityResult: dfddd" );
                // When not opened from the service, a result other than OK leaves the screen open
                // so the user can answer again.
                if (fromService){
                    Intent serviceIntent = new Intent(RecoveryActivity.this, LockSreenServiceMain.class);
                    serviceIntent.putExtra("needUnlock", true);
                    // Settings.canDrawOverlays exists only from API 23, so older versions skip the
                    // check and always start the service; the screen closes whether or not the
                    // service was started.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(RecoveryActivity.this)) {
                        startService(serviceIntent);
                    }
                    finish();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {

        // Does the same service restart as a cancelled result on the service path; otherwise back
        // goes through BackButtonAds.
        if (fromService){
            Intent serviceIntent = new Intent(RecoveryActivity.this, LockSreenServiceMain.class);
            serviceIntent.putExtra("needUnlock", true);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(RecoveryActivity.this)) {
                startService(serviceIntent);
            }
            finish();
        }else {
            BackButtonAds.onBackPressed(RecoveryActivity.this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_security_quetion);
        instance = this;

        fromService = getIntent().getBooleanExtra("IsFromService", false);

        initViews();
        setListeners();

        // Mode one is used only when the trimmed ad mode is exactly "1"; this screen passes false
        // as the third flag.
        if (AdManager.adConfig != null && AdManager.adConfig.getAdMode() != null && AdManager.adConfig.getAdMode().trim().length() > 0 && AdManager.adConfig.getAdMode().trim().equals("1")) {
            AdManager.showAdForModeOne(this, false, false);
        } else {
            AdManager.showAdForOtherMode(this, false, false);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }
}
