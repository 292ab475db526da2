/*
 * Fetches one native ad from Google Mobile Ads or Facebook Audience Network and stores it in the
 * shared static NativeAdHelper.loadedNativeAd instead of rendering it. loadNativeAd asks AdManager
 * which ad type comes after the given one, resolves that type's unit id through AdManager, and
 * passes it to the matching network loader. Both loaders return as soon as the request is sent,
 * and the helper field is written later from an SDK callback, so it can be read only after a load
 * succeeds. A null or blank id hides the passed layout, and no request is made.
 */
package com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.nativeads2;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.AdFormat;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.AdManager;

public class NativeAdLoader {


    // google native ad
    public static void loadGoogleNativeAd(final LinearLayout linearLayout , final Activity activity, String googleNativeAdId, boolean isSplash) {
        // Trimming makes an id of only spaces count as missing, so it takes the else branch and
        // the layout is hidden.
        if (googleNativeAdId != null && googleNativeAdId.trim().length() > 0) {
            AdLoader.Builder builder = new AdLoader.Builder(activity,googleNativeAdId);
            AdListener adListener = new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    AdManager.log("NatiPreloadAdFailMeth", "onAdLoaded: Google Native");
                }
            };
            builder.withAdListener(adListener);

            com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener nativeAdLoadedListener =
                    new com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener() {
                @Override
                public void onNativeAdLoaded(@NonNull com.google.android.gms.ads.nativead.NativeAd nativeAd) {
                    AdManager.log("NatiPreloadAdFailMeth", "onNativeAdLoaded: Google Native");
                    // Overwrites whatever ad was stored before, including a Facebook ad, because
                    // both loaders write to this same field; code that reads it has to check which
                    // SDK's NativeAd class it holds.
                    NativeAdHelper.loadedNativeAd = nativeAd;
                }
            };
            builder.forNativeAd(nativeAdLoadedListener);

            // Video assets in the Google native ad start muted; the options only take effect
            // because they are attached to the builder before build() is called.
            VideoOptions videoOptions = new VideoOptions.Builder()
                    .setStartMuted(true).build();

            NativeAdOptions adOptions = new NativeAdOptions.Builder()
                    .setVideoOptions(videoOptions)
                    .build();
            builder.withNativeAdOptions(adOptions);

            AdLoader adLoader = builder.withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    AdManager.log("NatiPreloadAdFailMeth", "onAdFailedToLoad: Google Native");
                }
            }).build();
            AdRequest adRequest = new AdRequest.Builder().build();
            // Asynchronous: the method returns right away, and the outcome arrives only through
            // the listeners registered on the builder.
            adLoader.loadAd(adRequest);
        } else {
            // Hides the container so an empty ad slot takes no space; on the success path this
            // loader never changes the layout's visibility.
            linearLayout.setVisibility(View.GONE);
            AdManager.log("NatiPreloadAdFailMeth", "loadGoogleNativeAd: ad id not found");
        }
    }

    // facebook native ad
    public static void loadFacebookNativeAd(final LinearLayout linearLayout , final Activity activity, String facebookNativeAdId,
                                            final boolean isSplash) {
        if (facebookNativeAdId != null && facebookNativeAdId.trim().length() > 0) {
            // Declared final so the anonymous listener below can capture it and store this same
            // instance once it has loaded.
            final NativeAd nativeAd = new NativeAd(activity, facebookNativeAdId);
            NativeAdListener nativeAdListener = new NativeAdListener() {

                @Override
                public void onMediaDownloaded(Ad ad) {
                    // Native ad finished downloading all assets
                    Log.d("NatiPreloadAdFailMeth", "onMediaDownloaded: Facebook Native");
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Native ad failed to load
                    AdManager.log("NatiPreloadAdFailMeth", "onError: Facebook Native");
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Native ad is loaded and ready to be displayed
                    AdManager.log("NatiPreloadAdFailMeth", "onAdLoaded: Facebook Native");
                    // Stores the instance created above rather than the callback's Ad parameter,
                    // which keeps the Facebook NativeAd type for whoever reads the field.
                    NativeAdHelper.loadedNativeAd = nativeAd;
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Native ad clicked
                    Log.d("NatiPreloadAdFailMeth", "onAdClicked: Facebook Native");
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Native ad impression
                    Log.d("NatiPreloadAdFailMeth", "onLoggingImpression: Facebook Native");
                }
            };
            // initiate a request to load an ad
            nativeAd.loadAd(
                    nativeAd.buildLoadAdConfig()
                            .withAdListener(nativeAdListener)
                            .build());
        } else {
            // Same rule as the Google loader: with no usable id, the container is collapsed and
            // nothing is requested.
            linearLayout.setVisibility(View.GONE);
            AdManager.log("NatiPreloadAdFailMeth", "loadFacebookNativeAd: ad id not found");
        }
    }

    /**
     * Loads the ad type that AdManager picks to follow failedAdType, which the log treats as the type
     * that just failed. When no type follows (null), nothing is loaded and the layout keeps its
     * visibility.
     */
    public static void loadNativeAd(final LinearLayout linearLayout , final Activity activity, boolean isSplash,
                                      String failedAdType) {
        // The returned type is the one AdManager places after failedAdType; null means no further
        // type is available.
        String type = AdManager.getNextAdName(failedAdType);
        AdManager.log("NatiPreloadAdFailMeth", "Native Ad Fail Ad Type: "+failedAdType+"  New Load --> "+type);
        if (type != null) {
            // Google types are matched by substring, so a type containing the gs name goes here
            // before the broader g check, and the type string itself is used to look up the unit
            // id.
            if (type.contains(AdFormat.gs.name())) {
                NativeAdLoader.loadGoogleNativeAd(linearLayout,activity, AdManager.getNativeAdId(activity,type),
                        isSplash);
            } else if (type.contains(AdFormat.g.name())) {
                NativeAdLoader.loadGoogleNativeAd(linearLayout,activity, AdManager.getNativeAdId(activity,type),
                        isSplash);
            } else if (type.equals(AdFormat.f.name())) {
                // Facebook types need an exact match, and the id is looked up with the enum name
                // rather than the returned type string; with an exact match the two are the same
                // value.
                NativeAdLoader.loadFacebookNativeAd(linearLayout,activity,
                        AdManager.getFacebookNativeAdId(activity, AdFormat.f.name()),isSplash);
            } else if (type.equals(AdFormat.fs.name())) {
                NativeAdLoader.loadFacebookNativeAd(linearLayout,activity,
                        AdManager.getFacebookNativeAdId(activity,AdFormat.fs.name()),isSplash);
            } else if (type.equals(AdFormat.a.name())) {
            } else if (type.equals(AdFormat.as.name())) {
            }
        }
    }
}
