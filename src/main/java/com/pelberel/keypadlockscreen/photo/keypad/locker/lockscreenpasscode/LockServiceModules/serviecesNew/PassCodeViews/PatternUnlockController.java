/*
 * Builds the pattern unlock screen for the lock service and reports a successful unlock through a
 * ResultCallback<Boolean>. getView inflates one of nine layouts chosen by the stored
 * PatternThemeKey, then calls bindViews and setupListeners in that order, because each step reads
 * fields the step before it fills. A drawn pattern is turned into a string such as "[1-5-9]" and
 * compared with the stored Patternpass_code, reversed first when the reverse option is on. The
 * forget link also reports true and then opens the recovery screen.
 */
package com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.LockServiceModules.serviecesNew.PassCodeViews;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.safedk.android.utils.Logger;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Activity.PassCode.RecoveryActivity;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Model.PatternLockView;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Model.PrefsHelper;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.R;

import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.callback.ResultCallback;

import java.util.ArrayList;
import java.util.List;

public class PatternUnlockController {

    /**
     * Used for resources, preferences, layout inflation and launching activities; set once in the
     * constructor.
     */
    public Context context;
    /**
     * Must be set through setCallback before a pattern is drawn or the forget link is tapped,
     * since both listeners call it with no null check.
     */
    private ResultCallback<Boolean> callback;
    private PatternLockView patternView;
    private TextView titleText;
    /**
     * Point images for the PatternThemeKey_4 theme only; getView replaces it with a new list
     * before each bind.
     */
    private ArrayList<Drawable> drawables = new ArrayList<>();
    /**
     * Loaded from preferences in getView; bindViews reads it, so bindViews must run after getView
     * has set it.
     */
    private String themeKey;
    /**
     * Cached root view; non-null means the layout was already inflated and wired.
     */
    public View view;
    private TextView forgetPatternView;
    private RelativeLayout topLayout;

    public PatternUnlockController(Context context) {
        this.context = context;
    }

    /**
     * Joins the points with dashes inside brackets, so points 1, 5, 9 give "[1-5-9]" and an empty
     * list gives "[]"; the result must match the stored Patternpass_code format exactly.
     */
    public String patternToString(List<Integer> pattern) {
        StringBuilder uniqueID = new StringBuilder();
        uniqueID.append("[");
        for (int i = 0; i < pattern.size(); i++) {
            int patternChar = pattern.get(i);
            if (i != 0) {
                uniqueID.append("-");
            }
            uniqueID.append(patternChar);
        }
        uniqueID.append("]");
        return uniqueID.toString();
    }

    public void bindViews(View root) {
        this.forgetPatternView = root.findViewById(R.id.forgetpattern);
        this.titleText = root.findViewById(R.id.ChangeNewPattern);
        this.topLayout = root.findViewById(R.id.rel_top);
        this.patternView = root.findViewById(R.id.lock_view_circle);
        this.topLayout.setVisibility(View.INVISIBLE);
        this.titleText.setText("Draw Pattern");
        // Only PatternThemeKey_4 supplies its own nine point drawables, added in order b1 to b9;
        // other themes keep the view's own look.
        if (this.themeKey.equals("PatternThemeKey_4")) {
            this.drawables.add(this.context.getResources().getDrawable(R.drawable.ic_pattern_theme_src_5_b1));
            this.drawables.add(this.context.getResources().getDrawable(R.drawable.ic_pattern_theme_src_5_b2));
            this.drawables.add(this.context.getResources().getDrawable(R.drawable.ic_pattern_theme_src_5_b3));
            this.drawables.add(this.context.getResources().getDrawable(R.drawable.ic_pattern_theme_src_5_b4));
            this.drawables.add(this.context.getResources().getDrawable(R.drawable.ic_pattern_theme_src_5_b5));
            this.drawables.add(this.context.getResources().getDrawable(R.drawable.ic_pattern_theme_src_5_b6));
            this.drawables.add(this.context.getResources().getDrawable(R.drawable.ic_pattern_theme_src_5_b7));
            this.drawables.add(this.context.getResources().getDrawable(R.drawable.ic_pattern_theme_src_5_b8));
            this.drawables.add(this.context.getResources().getDrawable(R.drawable.ic_pattern_theme_src_5_b9));
            if (this.drawables != null && this.drawables.size() > 0) {
                this.patternView.setThemeDrawables(this.context, this.drawables);
            }
        }
        // When the hand-drawn option is on, the pattern line gets the transparent colour resource.
        if (PrefsHelper.getBoolean(this.context, "Enable_handdrawnpattern_lockscreen", false)) {
            this.patternView.setLineColor(this.context.getResources().getColor(R.color.transparent), true);
        }
    }

    public void setupListeners() {
        this.patternView.setCallBack(new PatternLockView.PatternCallback() {
            @Override
            public int onPatternDetected(PatternLockView.Pattern pattern) {
                // An unset saved pattern defaults to the empty string, which never equals a drawn
                // string, because that string always has at least the two brackets.
                String savedPattern = PrefsHelper.getString(PatternUnlockController.this.context, "Patternpass_code", "");
                String drawnPattern = PatternUnlockController.this.patternToString(pattern.points);
                // With Enable_reversemobile_lock on, the drawn string is compared in reversed
                // form: drawing 1, 5, 9 gives "[1-5-9]", which becomes "[9-5-1]".
                if (savedPattern.equals(PrefsHelper.getBoolean(PatternUnlockController.this.context, "Enable_reversemobile_lock", false) ? PatternUnlockController.this.reverseInnerChars(drawnPattern) : drawnPattern)) {
                    PatternUnlockController.this.callback.onResult(Boolean.valueOf(true));
                    // Returns 1 to PatternLockView on a match and 2 on a mismatch.
                    return 1;
                }
                // On a mismatch the title changes to "Try Again" and a short toast is shown; no
                // attempt count is kept here.
                PatternUnlockController.this.titleText.setText("Try Again");
                Toast.makeText(PatternUnlockController.this.context, "Wrong Pattern.", Toast.LENGTH_SHORT).show();
                return 2;
            }
        });
        // The link is drawn dimmed at 30 percent opacity but stays clickable.
        this.forgetPatternView.setAlpha(0.3f);
        this.forgetPatternView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Like the PIN pad's "Forgot Pin": the lock goes away and the recovery screen,
                // started from the service, knows to bring the lock back.
                PatternUnlockController.this.callback.onResult(Boolean.valueOf(true));
                Intent intent = new Intent(PatternUnlockController.this.context, RecoveryActivity.class);
                intent.putExtra("IsFromService", true);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                startActivityLogged(PatternUnlockController.this.context, intent);
            }

            // Logs the launch and skips a null intent
            public void startActivityLogged(Context launchContext, Intent launchIntent) {
                Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
                if (launchIntent == null) {
                    return;
                }
                launchContext.startActivity(launchIntent);
            }
        });
    }

    /**
     * Drops the first and last characters, so "[1-5-9]" becomes "1-5-9"; input shorter than two
     * characters throws.
     */
    public String stripEnds(String text) {
        return text.substring(1, text.length() - 1);
    }

    /**
     * Keeps the first and last characters and reverses everything between them; "[]" stays "[]",
     * and an empty string throws at charAt(0).
     */
    public String reverseInnerChars(String pattern) {
        int len = pattern.length();
        char first = pattern.charAt(0);
        char last = pattern.charAt(len - 1);
        String mid = stripEnds(pattern);
        return "" + first + new StringBuffer(mid).reverse() + last;
    }

    /**
     * Raw type: the value is stored as ResultCallback<Boolean>, and this class only ever passes it
     * Boolean true.
     */
    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }

    /**
     * Inflates and wires the view only on the first call and returns the same instance afterwards;
     * PatternThemeKey_0 is the default when no theme is stored.
     */
    public View getView() {
        if (this.view == null) {
            this.themeKey = PrefsHelper.getString(this.context, "PatternThemeKey", "PatternThemeKey_0");
            if (this.themeKey.equals("PatternThemeKey_0")) {
                this.view = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.activity_pattern_lock, null);
            } else if (this.themeKey.equals("PatternThemeKey_1")) {
                this.view = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.activity_pattern_lock_1, null);
            } else if (this.themeKey.equals("PatternThemeKey_2")) {
                this.view = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.activity_pattern_lock_2, null);
            } else if (this.themeKey.equals("PatternThemeKey_3")) {
                this.view = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.activity_pattern_lock_3, null);
            } else if (this.themeKey.equals("PatternThemeKey_4")) {
                this.view = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.activity_pattern_lock_4, null);
            } else if (this.themeKey.equals("PatternThemeKey_5")) {
                this.view = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.activity_pattern_lock_5, null);
            } else if (this.themeKey.equals("PatternThemeKey_6")) {
                this.view = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.activity_pattern_lock_6, null);
            } else if (this.themeKey.equals("PatternThemeKey_7")) {
                this.view = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.activity_pattern_lock_7, null);
            } else if (this.themeKey.equals("PatternThemeKey_8")) {
                this.view = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.activity_pattern_lock_8, null);
            }
            // Gives bindViews an empty list to add the theme drawables to.
            this.drawables = new ArrayList<>();
            bindViews(this.view);
            setupListeners();
        }
        return this.view;
    }
}
