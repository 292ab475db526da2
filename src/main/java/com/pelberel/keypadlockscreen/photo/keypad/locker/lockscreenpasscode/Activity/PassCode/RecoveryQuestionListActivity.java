/*
 * Shows a fixed list of security questions and stores the one the user taps. onCreate binds the
 * views, then setListeners puts the question array into a SecurityQuestionAdapter inside a
 * one-column vertical grid and listens for selections. A selection writes the position and the
 * question text to preferences and finishes with RESULT_OK. The setup screen then reads the text
 * back from preferences, not from the result intent.
 */
package com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Activity.PassCode;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Activity.BaseActivity;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.AdManager;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.BackButtonAds;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Model.PrefsHelper;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.R;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.callback.ItemCallback;

public class RecoveryQuestionListActivity extends BaseActivity {

    public static Activity instance = null;
    private RelativeLayout mainLayout;
    private RelativeLayout topLayout;
    private ImageView backButton;
    private TextView titleText;
    private RelativeLayout statusLayout;
    private RecyclerView questionList;

    /**
     * Ten questions. The "\n" breaks are part of each string, so the stored text keeps them, and
     * the setup and recovery screens later show it with the same breaks.
     */
    String[] questions = {"Where were you born?",
            "What was your childhood nickname?",
            "What was your favorite place to visit \nas a child?",
            "What was the name of your elementary / \nprimary school?",
            "In which city did you meet our spouse / \nsignificant other?",
            "What is the name of your favorite \nchildhood friend?",
            "Whats is your spouse's name?",
            "Whats is your mother's maiden name?",
            "In which city or town does your nearest \nsibling live?",
            "What is the name of your first girlfriend \nor boyfriend?"
    };


    private void initViews() {

        // The static handle is set here rather than in onCreate, so it points to this screen only
        // once initViews has run.
        instance = this;

        statusLayout = findViewById(R.id.rel_status);
        mainLayout = findViewById(R.id.linmain);
        topLayout = findViewById(R.id.rel_top);
        backButton = findViewById(R.id.btn_back);
        titleText = findViewById(R.id.txtTitle);
        questionList = findViewById(R.id.recycle_questionlist);
    }

    private void setListeners() {

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        // A span count of 1 makes the grid lay out as a single vertical list.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1, RecyclerView.VERTICAL, false);
        questionList.setLayoutManager(layoutManager);

        SecurityQuestionAdapter mAdapter = new SecurityQuestionAdapter(this, questions);
        questionList.setAdapter(mAdapter);

        mAdapter.setListener(new ItemCallback() {
            @Override
            public void onItemSelected(Object view, Object position, Object data, Object id) {

                // The callback passes plain Objects. This relies on the adapter sending an Integer
                // position and the question String as data; any other type would throw
                // ClassCastException here.
                int clickedPos = (Integer) position;
                String quest = (String) data;

                // Both the index and the text are saved; the screens in this package read back
                // only "Selected_securityquetionName".
                PrefsHelper.putInt(RecoveryQuestionListActivity.this, "Selected_securityquetionpos", clickedPos);
                PrefsHelper.putString(RecoveryQuestionListActivity.this, "Selected_securityquetionName", quest);

                Intent intent = new Intent();
                // The result intent has no extras but is not null, which satisfies the caller's
                // data != null check.
                RecoveryQuestionListActivity.this.setResult(RESULT_OK, intent);
                RecoveryQuestionListActivity.this.finish();
            }
        });
    }


    @Override
    public void onBackPressed() {

        BackButtonAds.onBackPressed(RecoveryQuestionListActivity.this);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_recovery_question_list);

        initViews();
        setListeners();

        if (AdManager.adConfig != null && AdManager.adConfig.getAdMode() != null && AdManager.adConfig.getAdMode().trim().length() > 0 && AdManager.adConfig.getAdMode().trim().equals("1")) {
            // Mode one is used only when the trimmed ad mode is exactly "1"; this screen passes
            // true as the third flag.
            AdManager.showAdForModeOne(this, false, true);
        } else {
            AdManager.showAdForOtherMode(this, false, true);
        }

    }
}
