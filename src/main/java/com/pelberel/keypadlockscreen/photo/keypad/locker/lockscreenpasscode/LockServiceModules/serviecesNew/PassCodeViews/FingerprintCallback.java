/*
 * Starts a fingerprint scan and turns the platform's authentication callbacks into visible
 * results. The constructor flag decides where results go. When it is true, success shows a toast
 * and reports TRUE to the ResultCallback, and failures are ignored. When it is false, the context
 * must be an Activity: success finishes it, and every error, failure or help message is written
 * into its errorText view. Configure the object before calling authenticate, because the platform
 * calls the overridden methods on this same instance.
 */
package com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.LockServiceModules.serviecesNew.PassCodeViews;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.R;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.callback.ResultCallback;

/**
 * API 23 is required because FingerprintManager and its AuthenticationCallback exist only from
 * that level.
 */
@RequiresApi (api = Build.VERSION_CODES.M)
public class FingerprintCallback extends FingerprintManager.AuthenticationCallback {
  private Context context;
  private boolean fromService;
  private ResultListener listener;
  // Must be set before a success arrives in service mode, because showMessage calls it without a
  // null check.
  private ResultCallback<Boolean> resultCallback;

  public FingerprintCallback(Context context, boolean fromService) {
    this.context = context;
    this.fromService = fromService;
  }

  public void setResultCallback(ResultCallback resultCallback) {
    this.resultCallback = resultCallback;
  }

  // Without USE_FINGERPRINT the method returns silently and no callback ever fires. The boolean
  // argument is not read.
  public void authenticate(FingerprintManager fingerprintManager, FingerprintManager.CryptoObject cryptoObject, boolean z) {
    // Created per call and never stored, so nothing here can cancel the scan once it has started.
    CancellationSignal cancellationSignal = new CancellationSignal();
    if (ContextCompat.checkSelfPermission(this.context, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
      return;
    }
    Log.e("tag", "startFingur startAuth: ");
    // Registers this object as the receiver of every outcome of the scan, wrapped around the given
    // crypto object.
    fingerprintManager.authenticate(cryptoObject, cancellationSignal, 0, this, null);
  }

  // A true status means success and is the only path that unlocks. A false status only updates the
  // error text in activity mode.
  public void showMessage(String message, Boolean status) {
    if (status) {
      if (this.fromService) {
        Log.e("tag", "updatenn: ON ");
        Toast.makeText(this.context, message + "  From service", Toast.LENGTH_SHORT).show();
        this.resultCallback.onResult(Boolean.TRUE);
        return;
      }
      // In activity mode the context is cast to Activity, so a non-Activity context with
      // fromService false throws ClassCastException here.
      Toast.makeText(this.context, message + "  From activity", Toast.LENGTH_SHORT).show();
      ((Activity) this.context).finish();
    } else if (!this.fromService) {
      ((TextView) ((Activity) this.context).findViewById(R.id.errorText)).setText(message);
    }
  }

  @Override
  public void onAuthenticationError(int errorCode, CharSequence errString) {
    Log.e("tag", "onAuthenticationError:  " + errString);
    showMessage(" startFingur Fingerprint Authentication error\n" + errString, Boolean.FALSE);
  }

  @Override
  public void onAuthenticationFailed() {
    showMessage("Fingerprint Authentication failed.", Boolean.FALSE);
    // No listener is ever assigned here, so guard against a null one
    if (listener != null) {
      listener.onResult(" startFingur Fingerprint Authentication failed.");
    }
  }

  @Override
  public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
    showMessage(" startFingur Fingerprint Authentication help\n" + helpString, Boolean.FALSE);
  }

  @Override
  public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult authenticationResult) {
    Log.e("dsfrf", "startFingur onAuthenticationSucceeded: nn ");
    showMessage("Fingerprint Authentication succeeded.", Boolean.TRUE);
  }
}
