/*
 * Shows a full-screen fingerprint prompt that can appear above the lock screen and closes itself
 * after a successful scan. onCreate sets up the window, binds the status text and calls
 * startAuthentication. That method checks, in order, for a sensor, the permission, enrolled
 * fingers and a secure keyguard, and writes the first unmet requirement into the status text. When
 * all pass, createKey generates a keystore AES key that needs user authentication and initCipher
 * binds an encrypting cipher to it. The cipher goes to FingerprintCallback in activity mode, which
 * finishes this screen on success or writes errors into the same errorText view.
 */
package com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.LockServiceModules.serviecesNew.PassCodeViews;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Activity.BaseActivity;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.R;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;

@RequiresApi (api = Build.VERSION_CODES.M)
public class FingerprintLockActivity extends BaseActivity {
  // Holds the most recently created instance. It is set in onCreate and never cleared here.
  public static Activity currentActivity;
  // Wrapped in a CryptoObject so the scan is tied to a key that can only be used after the user
  // authenticates.
  private Cipher cipher;
  // Assigned in createKey and read in initCipher, so createKey must run first.
  private KeyStore keyStore;
  private RelativeLayout rootLayout;
  private TextView statusText;

  @TargetApi (Build.VERSION_CODES.M)
  public boolean initCipher() {
    try {
      this.cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
    } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
      throw new RuntimeException("Failed to get Cipher", e);
    }
    try {
      // AndroidKeyStore is initialised with load(null) because it reads no input stream.
      this.keyStore.load(null);
      // Keystore keys are fetched by alias with no password. The alias must match the one
      // generated in createKey.
      this.cipher.init(Cipher.ENCRYPT_MODE, this.keyStore.getKey("FingerprintLockActivity", null));
      return true;
    } catch (KeyPermanentlyInvalidatedException e) {
      return false;
    } catch (KeyStoreException | CertificateException | UnrecoverableKeyException | IOException | NoSuchAlgorithmException | InvalidKeyException e) {
      throw new RuntimeException("Failed to init Cipher", e);
    }
  }

  @TargetApi (Build.VERSION_CODES.M)
  protected void createKey() {
    try {
      this.keyStore = KeyStore.getInstance("AndroidKeyStore");
    } catch (Exception e) {
      e.printStackTrace();
    }
    KeyGenerator keyGenerator;
    try {
      keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
    } catch (NoSuchAlgorithmException | NoSuchProviderException e) {
      throw new RuntimeException("Failed to get KeyGenerator instance", e);
    }
    try {
      this.keyStore.load(null);
      // These parameters must match the transformation used in initCipher (AES, CBC,
      // PKCS7Padding), or cipher.init fails. Requiring user authentication makes the key usable
      // only through a successful scan.
      keyGenerator.init(new KeyGenParameterSpec.Builder("FingerprintLockActivity", KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT).setBlockModes("CBC").setUserAuthenticationRequired(true).setEncryptionPaddings("PKCS7Padding").build());
      keyGenerator.generateKey();
    } catch (NoSuchAlgorithmException | InvalidAlgorithmParameterException | CertificateException | IOException e) {
      throw new RuntimeException(e);
    }
  }

  public void setupWindow() {
    WindowManager.LayoutParams attributes = getWindow().getAttributes();
    // FLAG_TRANSLUCENT_STATUS exists from API 19, which is what the greater-than-18 test selects.
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
      attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
    }
    getWindow().setAttributes(attributes);

    // Zero clears any system UI visibility flags left on the decor view.
    getWindow().getDecorView().setSystemUiVisibility(0);
    // These two flags let the window appear over the lock screen and ask the system to dismiss the
    // keyguard while it is shown.
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
  }

  @TargetApi (Build.VERSION_CODES.M)
  public void startAuthentication() {
    KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
    FingerprintManager fingerprintManager = (FingerprintManager) getSystemService(Context.FINGERPRINT_SERVICE);
    // A null manager covers devices that expose no fingerprint service at all.
    if (fingerprintManager == null || !fingerprintManager.isHardwareDetected()) {
      statusText.setText("Your Device does not have a Fingerprint Sensor");
      return;
    }
    if (ContextCompat.checkSelfPermission(this, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
      statusText.setText("Fingerprint authentication permission not enabled");
    } else if (!fingerprintManager.hasEnrolledFingerprints()) {
      statusText.setText("Register at least one fingerprint in Settings");
    } else if (!keyguardManager.isKeyguardSecure()) {
      statusText.setText("Lock screen security not enabled in Settings");
    } else {
      // The key is regenerated on every start before the cipher is bound to it.
      createKey();
      if (initCipher()) {
        // Activity mode, so success finishes this activity and errors land in the errorText view
        // that statusText also points to.
        FingerprintCallback fingerprintCallback = new FingerprintCallback(this, false);
        fingerprintCallback.authenticate(fingerprintManager, new FingerprintManager.CryptoObject(this.cipher), false);
      }
    }
  }

  @Override
  @TargetApi (Build.VERSION_CODES.M)
  protected void onCreate(Bundle bundle) {
    // Fullscreen is requested before super.onCreate and before any content view is set.
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    super.onCreate(bundle);
    setupWindow();
    currentActivity = this;
    setContentView(R.layout.activity_fingerprint);
    this.rootLayout = findViewById(R.id.activity_fingerprint);
    // statusText must be bound before startAuthentication, which writes its messages into it.
    this.statusText = findViewById(R.id.errorText);
    PreferenceManager.getDefaultSharedPreferences(this);
    startAuthentication();
  }
}
