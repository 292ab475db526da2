/*
 * Builds the PIN keypad lock view and checks each entry against a code computed from the selected
 * lock type, the stored PIN and the current clock. getPassCodeView inflates one of nine themed
 * layouts once, reads the lock type, binds the views and installs the listeners. Key clicks go
 * through addDigit, which lights the dots and triggers verifyPassCode at four digits, or at six in
 * "PIN + Current time" mode. verifyPassCode builds the expected code, reverses it if that option
 * is on, and either reports true to the callback or shows a retry message; both paths clear the
 * entry. setCallback must be called before any key is pressed.
 */
package com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.LockServiceModules.serviecesNew.PassCodeViews;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Activity.PassCode.RecoveryActivity;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Model.PrefsHelper;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.R;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.callback.ResultCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class PinPadView {
  public Context context;
  /**
   * Built lazily by getPassCodeView and reused afterwards, so the theme and lock type are read
   * only once per instance.
   */
  public View passCodeView;
  /**
   * Called without a null check on a correct code and on the forgot-PIN click.
   */
  private ResultCallback<Boolean> callback;
  /**
   * The code the entry must equal, rebuilt on every verification from the lock type, the stored
   * PIN and the clock.
   */
  private String computedCode;
  private String hour;
  private String minute;
  private String time;
  private String day;
  private String enteredCode = "";
  /**
   * Read from the "Selected_security_name" preference. It must be non-null before bindViews or
   * addDigit run, because both call equals on it.
   */
  private String lockType;
  private ImageView backButton;
  private ImageView key0;
  private ImageView key1;
  private ImageView key2;
  private ImageView key3;
  private ImageView key4;
  private ImageView key5;
  private ImageView key6;
  private ImageView key7;
  private ImageView key8;
  private ImageView key9;
  private ImageView patternButton;
  private ImageView deleteButton;
  private ImageView dot1;
  private ImageView dot2;
  private ImageView dot3;
  private ImageView dot4;
  private ImageView dot5;
  private ImageView dot6;
  private RelativeLayout topLayout;
  private TextView forgotPinText;
  private TextView instructionText;
  /**
   * One string per pressed key. Its size decides which dot to light or unlight and when
   * verification runs.
   */
  private ArrayList<String> enteredDigits;
  /**
   * Captured once when the view is built. Only the day-of-month code reads it, while hour and
   * minute come from a fresh Date on each check.
   */
  private Calendar calendar;

  public PinPadView(Context context) {
    this.context = context;
  }

  /**
   * Vibrates for 100 ms if input vibration is enabled, using VibrationEffect from API 26 and the
   * older long-based call below that.
   */
  private void addDigit(String digit) {
    if (PrefsHelper.getBoolean(this.context, "Enable_vibrateinput_lockscreen", false)) {
      Vibrator vibrator = (Vibrator) this.context.getSystemService(Context.VIBRATOR_SERVICE);
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        vibrator.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
      } else {
        vibrator.vibrate(100);
      }
    }
    // The new count picks the dot to light, so for example the third key press lights dot3.
    this.enteredDigits.add(digit);
    if (this.enteredDigits.size() == 1) {
      this.dot1.setImageResource(R.drawable.ic_select);
    } else if (this.enteredDigits.size() == 2) {
      this.dot2.setImageResource(R.drawable.ic_select);
    } else if (this.enteredDigits.size() == 3) {
      this.dot3.setImageResource(R.drawable.ic_select);
    } else if (this.enteredDigits.size() == 4) {
      this.dot4.setImageResource(R.drawable.ic_select);
      // In "PIN + Current time" mode the fourth digit does not trigger a check, because that mode
      // expects six digits and verifies at size 6.
      if (!this.lockType.equals("PIN + Current time")) {
        verifyPassCode();
      }
    } else if (this.enteredDigits.size() == 5) {
      this.dot5.setImageResource(R.drawable.ic_select);
    } else if (this.enteredDigits.size() == 6) {
      this.dot6.setImageResource(R.drawable.ic_select);
      verifyPassCode();
    }
  }

  /**
   * Unlights the dot for the current count and drops the last digit. When nothing is entered, it
   * only resets the instruction text.
   */
  private void removeDigit() {
    if (this.enteredDigits.size() == 0) {
      this.instructionText.setText("Enter PassCode.");
      this.enteredDigits.clear();
    } else if (this.enteredDigits.size() == 1) {
      this.dot1.setImageResource(R.drawable.ic_unselect);
      this.enteredDigits.remove(this.enteredDigits.get(0));
    } else if (this.enteredDigits.size() == 2) {
      this.dot2.setImageResource(R.drawable.ic_unselect);
      this.enteredDigits.remove(this.enteredDigits.size() - 1);
    } else if (this.enteredDigits.size() == 3) {
      this.dot3.setImageResource(R.drawable.ic_unselect);
      this.enteredDigits.remove(this.enteredDigits.size() - 1);
    } else if (this.enteredDigits.size() == 4) {
      this.dot4.setImageResource(R.drawable.ic_unselect);
      this.enteredDigits.remove(this.enteredDigits.size() - 1);
    } else if (this.enteredDigits.size() == 5) {
      this.dot5.setImageResource(R.drawable.ic_unselect);
      this.enteredDigits.remove(this.enteredDigits.size() - 1);
    } else if (this.enteredDigits.size() == 5) {
      this.dot6.setImageResource(R.drawable.ic_unselect);
      this.enteredDigits.remove(this.enteredDigits.get(0));
    }
  }

  /**
   * Looks up every keypad view in the inflated layout. It needs lockType to be set first, because
   * it decides whether dots 5 and 6 are shown.
   */
  public void bindViews(View view) {
    this.backButton = view.findViewById(R.id.btn_back);
    this.topLayout = view.findViewById(R.id.rel_top);
    this.forgotPinText = view.findViewById(R.id.bottomtext);
    this.dot5 = view.findViewById(R.id.image_select_pass5);
    this.dot6 = view.findViewById(R.id.image_select_pass6);
    this.instructionText = view.findViewById(R.id.txtenterpasscode);
    this.patternButton = view.findViewById(R.id.btn_setpatterncode);
    this.dot1 = view.findViewById(R.id.image_select_pass1);
    this.dot2 = view.findViewById(R.id.image_select_pass2);
    this.dot3 = view.findViewById(R.id.image_select_pass3);
    this.dot4 = view.findViewById(R.id.image_select_pass4);
    this.deleteButton = view.findViewById(R.id.img_numeric_back);
    this.key1 = view.findViewById(R.id.img_numeric_1);
    this.key2 = view.findViewById(R.id.img_numeric_2);
    this.key3 = view.findViewById(R.id.img_numeric_3);
    this.key4 = view.findViewById(R.id.img_numeric_4);
    this.key5 = view.findViewById(R.id.img_numeric_5);
    this.key6 = view.findViewById(R.id.img_numeric_6);
    this.key7 = view.findViewById(R.id.img_numeric_7);
    this.key8 = view.findViewById(R.id.img_numeric_8);
    this.key9 = view.findViewById(R.id.img_numeric_9);
    this.key0 = view.findViewById(R.id.img_numeric_0);
    this.topLayout.setVisibility(View.INVISIBLE);
    this.forgotPinText.setText("Forgot Pin ?");
    this.instructionText.setText("Enter PassCode.");
    // Only "PIN + Current time" takes six digits, so only that mode shows the fifth and sixth
    // dots.
    if (this.lockType.equals("PIN + Current time")) {
      this.dot5.setVisibility(View.VISIBLE);
      this.dot6.setVisibility(View.VISIBLE);
      return;
    }
    this.dot5.setVisibility(View.GONE);
    this.dot6.setVisibility(View.GONE);
  }

  /**
   * Empties the entry and unlights all six dots. It runs after every verification, so each attempt
   * starts from zero.
   */
  public void clearDots() {
    this.enteredDigits.clear();
    this.dot1.setImageResource(R.drawable.ic_unselect);
    this.dot2.setImageResource(R.drawable.ic_unselect);
    this.dot3.setImageResource(R.drawable.ic_unselect);
    this.dot4.setImageResource(R.drawable.ic_unselect);
    this.dot5.setImageResource(R.drawable.ic_unselect);
    this.dot6.setImageResource(R.drawable.ic_unselect);
  }

  /**
   * Builds enteredCode from the first six digits if six were entered, and otherwise from the first
   * four.
   */
  public void verifyPassCode() {
    if (this.enteredDigits.size() == 6) {
      this.enteredCode = this.enteredDigits.get(0) + this.enteredDigits.get(1) + this.enteredDigits.get(2) + this.enteredDigits.get(3) + this.enteredDigits.get(4) + this.enteredDigits.get(5);
    } else {
      this.enteredCode = this.enteredDigits.get(0) + this.enteredDigits.get(1) + this.enteredDigits.get(2) + this.enteredDigits.get(3);
    }
    // The hour format comes from a preference. At 2:37 pm the 24-hour setting gives "14:37" and
    // the 12-hour setting gives "02:37".
    if (PrefsHelper.getBoolean(this.context, "Enable_24hformat_lockscreen", false)) {
      this.time = getTwentyFourHourTime();
    } else {
      this.time = getTwelveHourTime();
    }
    String[] split = this.time.split(":");
    if (split.length != 0) {
      String hourPart = split[0];
      // Pads a single-digit hour to two characters, so every hour part is two digits long.
      if (hourPart.length() == 1) {
        this.hour = "0" + hourPart;
      } else {
        this.hour = hourPart;
      }
      this.minute = split[1];
    }
    // Time-only mode: the code is hour then minute. At 14:37 in 24-hour mode that is "1437", or
    // "7341" when the reverse option is on.
    if (this.lockType.equals("Current Time")) {
      if (PrefsHelper.getBoolean(this.context, "Enable_reversemobile_lock", false)) {
        this.computedCode = reverseString(this.hour + this.minute);
      } else {
        this.computedCode = this.hour + this.minute;
      }
      if (this.computedCode.equals(this.enteredCode)) {
        clearDots();
        this.callback.onResult(true);
        return;
      }
      Toast.makeText(this.context, "Wrong PassCode.", Toast.LENGTH_SHORT).show();
      clearDots();
      this.instructionText.setText("Try Again.");
    } else {
      String storedPin = PrefsHelper.getString(this.context, "pass_code", "");
      if (this.lockType.equals("PIN + Current time")) {
        // The stored PIN is followed by hour and minute. For example, "12" at 14:37 gives
        // "121437", which fills the six dots.
        this.computedCode = storedPin + this.hour + this.minute;
        Log.e("LockPassCodeView", "checkPassword");
      } else if (this.lockType.equals("PIN + Hour")) {
        // Checked at four entered digits, so this matches only when the stored PIN plus the
        // two-digit hour is four characters long, for example "12" plus "09" gives "1209".
        this.computedCode = storedPin + this.hour;
        Log.e("LockPassCodeView", "checkPassword");
      } else if (this.lockType.equals("PIN + Minute")) {
        this.computedCode = storedPin + this.minute;
        Log.e("LockPassCodeView", "checkPassword");
      } else if (this.lockType.equals("PIN Only")) {
        this.computedCode = storedPin;
        Log.e("LockPassCodeView", "checkPassword");
      } else if (this.lockType.equals("PIN + Day")) {
        this.day = getDayOfMonth();
        this.computedCode = storedPin + this.day;
        Log.e("LockPassCodeView", "checkPassword");
      }
      // The whole combined code is reversed, PIN included. For example, "123414" becomes "414321".
      if (PrefsHelper.getBoolean(this.context, "Enable_reversemobile_lock", false)) {
        this.computedCode = reverseString(this.computedCode);
      }
      // On a match the entry is cleared before the callback, so the view is reset if it is shown
      // again.
      if (this.computedCode.equals(this.enteredCode)) {
        clearDots();
        this.callback.onResult(true);
        return;
      }
      Toast.makeText(this.context, "Wrong PassCode.", Toast.LENGTH_SHORT).show();
      clearDots();
      this.instructionText.setText("Try Again.");
    }
  }

  /**
   * Inflates the layout chosen by the "PinThemeKey" preference on the first call only. The steps
   * after it must stay in this order, because bindViews reads lockType and the listeners use
   * enteredDigits.
   */
  public View getPassCodeView() {
    if (this.passCodeView == null) {
      String theme = PrefsHelper.getString(this.context,"PinThemeKey","PinThemeKey_0");
      if(theme.equals("PinThemeKey_0")){
        this.passCodeView = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.activity_passcode, null);
      }else if(theme.equals("PinThemeKey_1")){
        this.passCodeView = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.activity_passcode_2, null);
      }else if(theme.equals("PinThemeKey_2")){
        this.passCodeView = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.activity_passcode_3, null);
      }else if(theme.equals("PinThemeKey_3")){
        this.passCodeView = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.activity_passcode_4, null);
      }else if(theme.equals("PinThemeKey_4")){
        this.passCodeView = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.activity_passcode_5, null);
      }else if(theme.equals("PinThemeKey_5")){
        this.passCodeView = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.activity_passcode_6, null);
      }else if(theme.equals("PinThemeKey_6")){
        this.passCodeView = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.activity_passcode_7, null);
      }else if(theme.equals("PinThemeKey_7")){
        this.passCodeView = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.activity_passcode_8, null);
      }else if(theme.equals("PinThemeKey_8")){
        this.passCodeView = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.activity_passcode_9, null);
      }
      this.lockType = PrefsHelper.getString(this.context, "Selected_security_name", "");
      this.calendar = Calendar.getInstance();
      this.enteredDigits = new ArrayList<>();
      bindViews(this.passCodeView);
      setupListeners();
    }
    return this.passCodeView;
  }

  public String getDayOfMonth() {
    // Two-digit day of month taken from the stored calendar, for example the 5th gives "05".
    return new SimpleDateFormat("dd").format(this.calendar.getTime());
  }

  public void setupListeners() {
    // The forgot-PIN text is shown dimmed at 30% opacity.
    this.forgotPinText.setAlpha(0.3f);
    this.forgotPinText.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Reports true to the callback before opening recovery, then starts RecoveryActivity with
        // IsFromService set to true.
        PinPadView.this.callback.onResult(true);
        Intent intent = new Intent(PinPadView.this.context, RecoveryActivity.class);
        intent.putExtra("IsFromService", true);
        // NEW_TASK is needed because the context may not be an Activity when this view is hosted
        // outside one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        PinPadView.this.context.startActivity(intent);
      }
    });
    this.deleteButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        PinPadView.this.removeDigit();
      }
    });
    this.key1.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        PinPadView.this.addDigit("1");
      }
    });
    this.key2.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        PinPadView.this.addDigit("2");
      }
    });
    this.key3.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        PinPadView.this.addDigit("3");
      }
    });
    this.key4.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        PinPadView.this.addDigit("4");
      }
    });
    this.key5.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        PinPadView.this.addDigit("5");
      }
    });
    this.key6.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        PinPadView.this.addDigit("6");
      }
    });
    this.key7.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        PinPadView.this.addDigit("7");
      }
    });
    this.key8.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        PinPadView.this.addDigit("8");
      }
    });
    this.key9.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        PinPadView.this.addDigit("9");
      }
    });
    this.key0.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        PinPadView.this.addDigit("0");
      }
    });
  }

  /**
   * Reverses the characters, for example "1437" becomes "7341".
   */
  public String reverseString(String text) {
    return String.valueOf(new StringBuffer(text).reverse());
  }

  /**
   * Must be called before any verification or forgot-PIN click, because both call the callback
   * directly.
   */
  public void setCallback(ResultCallback resultCallback) {
    this.callback = resultCallback;
  }

  public String getTwelveHourTime() {
    // "hh" yields 01 to 12, so 00:05 formats as "12:05". The default locale applies.
    return new SimpleDateFormat("hh:mm").format(new Date());
  }

  public String getTwentyFourHourTime() {
    // "HH" yields 00 to 23, so a time shortly after midnight gives the hour "00".
    return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());
  }
}
