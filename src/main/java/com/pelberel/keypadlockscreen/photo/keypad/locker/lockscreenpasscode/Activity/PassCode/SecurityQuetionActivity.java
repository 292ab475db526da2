/*
 * Lets the user choose a security question and save an answer to it during setup. Tapping the
 * question row opens RecoveryQuestionListActivity with request code 100, and when it returns,
 * onActivityResult refreshes the shown text from preferences. Save stores the typed answer under
 * "Securityanswer" and opens SecuritytypeActivity with request code 101. A RESULT_OK from it is
 * passed back to this screen's caller before the screen closes. The answer stored here is the one
 * RecoveryActivity later compares against.
 */
package com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Activity.PassCode;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Model.PrefsHelper;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.R;

public class SecurityQuetionActivity extends BaseActivity {

    public static Activity instance = null;
    private RelativeLayout mainLayout;
    private RelativeLayout statusLayout;
    private RelativeLayout topLayout;
    private ImageView backButton;
    private TextView titleText;
    private RelativeLayout questionLayout;
    private TextView questionText;
    private EditText answerInput;
    private FrameLayout saveButton;

    private void initViews() {

        statusLayout = findViewById(R.id.rel_status);
        mainLayout = findViewById(R.id.linmain);
        topLayout = findViewById(R.id.rel_top);
        backButton = findViewById(R.id.btn_back);
        titleText = findViewById(R.id.txtTitle);
        questionLayout = findViewById(R.id.rel_question);
        questionText = findViewById(R.id.text_question);
        answerInput = findViewById(R.id.edittext_answer);
        saveButton = findViewById(R.id.apply_save);
    }

    private void setListeners() {

        // Uses the same default question as the recovery screen, so both show the same text when
        // nothing was picked.
        String securityQstn = PrefsHelper.getString(SecurityQuetionActivity.this, "Selected_securityquetionName", "Where were you born?");
        questionText.setText(securityQstn);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        questionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SecurityQuetionActivity.this, RecoveryQuestionListActivity.class);
                // Request code 100 marks the question-list result in onActivityResult.
                intent.putExtra("onactivityresultcode", 100);
                intent.putExtra("onactivityresult", true);
                startActivityOrForResult(SecurityQuetionActivity.this,intent);
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String answer = answerInput.getText().toString();
                // Any non-empty input is accepted, even only spaces, because the text is not
                // trimmed.
                if (answer.length() > 0) {

                    // The answer is written before the security type is chosen, so it stays saved
                    // even if the user backs out of SecuritytypeActivity.
                    PrefsHelper.putString(SecurityQuetionActivity.this, "Securityanswer", answer);
                    Intent intent = new Intent(SecurityQuetionActivity.this, SecuritytypeActivity.class);
                    intent.putExtra("onactivityresultcode", 101);
                    intent.putExtra("onactivityresult", true);
                    startActivityOrForResult(SecurityQuetionActivity.this,intent);
                } else {
                    Toast.makeText(SecurityQuetionActivity.this, "Please add security answer.", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    // Shows the newly chosen question, or closes once the security type has been set
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // The new text is re-read from preferences rather than taken from data; data is only
        // checked for null.
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    String securityQstn = PrefsHelper.getString(SecurityQuetionActivity.this, "Selected_securityquetionName", "Where were you born?");
                    questionText.setText(securityQstn);
                }
            }
        }

        // A security-type result other than OK leaves this screen open, with the answer already
        // stored.
        if (requestCode == 101) {
            if (resultCode == RESULT_OK) {
                // Forwarding RESULT_OK lets the caller know that setup finished.
                SecurityQuetionActivity.this.setResult(RESULT_OK, new Intent());
                finish();
                overridePendingTransition(0, 0);
            }
        }
    }

    @Override
    public void onBackPressed() {

        BackButtonAds.onBackPressed(SecurityQuetionActivity.this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_security_quetion);
        instance = this;

        initViews();
        setListeners();

        // Mode one is used only when the trimmed ad mode is exactly "1"; a missing config or any
        // other value uses the other mode, with false as the third flag.
        if (AdManager.adConfig != null && AdManager.adConfig.getAdMode() != null && AdManager.adConfig.getAdMode().trim().length() > 0 && AdManager.adConfig.getAdMode().trim().equals("1")) {
            AdManager.showAdForModeOne(this, false, false);
        } else {
            AdManager.showAdForOtherMode(this, false, false);
        }
    }
}
