/*
 * Loads native ads from Google, Facebook and AppLovin MAX into a LinearLayout container, picking
 * the network from the sequence string AdManager returns. showNativeAd and
 * showNativeAdWithSettings first show what an earlier call preloaded, then call
 * showNativeSequenceAd to preload the next ad, so each call shows the ad fetched by the call
 * before it. The two static fields carry that state between calls. The Google and Facebook loaders
 * store their result in loadedNativeAd without drawing it, while AppLovin sequences are only
 * recorded in currentSequence and are fetched and drawn at show time. A load failure passes the
 * same container and format to NativeAdLoader.loadNativeAd, and a missing ad id hides the
 * container instead.
 */
package com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.nativeads2;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.AdConfig;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.AdFormat;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.AdManager;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Static-only helper. Both fields are static, so every activity in the process shares one
 * preloaded ad and one pending sequence.
 */
public class NativeAdHelper {

    /**
     * Holds the last Google or Facebook ad a preload delivered. It is typed as Object so either
     * SDK's class fits, and each newer load replaces it.
     */
    public static Object loadedNativeAd;
    /**
     * Sequence picked by the last preload that passed the gate. It is empty at start and after a
     * Google or Facebook ad is drawn; only the values a and as change which branch the show
     * methods take.
     */
    public static String currentSequence = "";

    /**
     * facebook native ad
     */
    public static void renderFacebookAd(final NativeAd nativeAd, Activity mActivity, final LinearLayout layout, boolean isSmall,boolean isExtraSmall) {
        // Unregister last ad
        nativeAd.unregisterView();

        // Add the Ad view into the ad container.
        LayoutInflater inflater = LayoutInflater.from(mActivity);

        // A fresh NativeAdLayout is built on each call. isSmall is tested before isExtraSmall, so
        // when both are true the small layout wins. The unregisterView above matters because the
        // same NativeAd can arrive here more than once: the show methods pass loadedNativeAd,
        // which keeps its value after being drawn.
        NativeAdLayout nativeAdLayout = new NativeAdLayout(mActivity);
        // Inflate the Ad view.
        LinearLayout adView;
        if (isSmall) {
            adView = (LinearLayout) inflater.inflate(R.layout.facebook_native_layout_small, nativeAdLayout, false);
        }else if(isExtraSmall){
            adView = (LinearLayout) inflater.inflate(R.layout.facebook_native_layout_extra_small, nativeAdLayout, false);
        }
        else {
            adView = (LinearLayout) inflater.inflate(R.layout.facebook_native_layout, nativeAdLayout, false);
        }
        // The inflate call used nativeAdLayout only for layout parameters (attach false), so the
        // view is added by hand here before the whole NativeAdLayout goes into the caller's
        // container.
        nativeAdLayout.addView(adView);
        // Replaces whatever the container held.
        layout.removeAllViews();
        layout.addView(nativeAdLayout);
        // Add the AdChoices icon
        LinearLayout adChoicesContainer = (LinearLayout) adView.findViewById(R.id.ad_choices_container);
        // AdOptionsView needs both the ad and the NativeAdLayout that wraps the ad view. It goes
        // at index 0 of ad_choices_container after that container is emptied.
        AdOptionsView adOptionsView = new AdOptionsView(mActivity, nativeAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        MediaView nativeAdIcon = (MediaView) adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = (TextView) adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = (MediaView) adView.findViewById(R.id.native_ad_media);
        TextView nativeAdBody = (TextView) adView.findViewById(R.id.native_ad_body);
        Button nativeAdCallToAction = (Button) adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        // INVISIBLE rather than GONE keeps the button's space when an ad has no call to action.
        // The text is set either way.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Binds the ad to the inflated view: the media and icon go into the two MediaViews, and
        // only the title and CTA button are registered for clicks. That is why the container
        // listener below forwards taps to one of those two.
        nativeAd.registerViewForInteraction(
                adView,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);

        // Taps on the whole container are forwarded: to the CTA button when the ad has one,
        // otherwise to the title.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: for an ad without a call to action the button is invisible, so a tap
                // anywhere in layout clicks the title instead.
                if (nativeAd.hasCallToAction()) {
                    nativeAdCallToAction.performClick();
                }else {
                    nativeAdTitle.performClick();
                }
            }
        });
    }

    /**
     * The binder maps each view id in the chosen layout to an ad asset, and the SDK fills those
     * views when the loader delivers an ad into this view. isSmall picks the small or the full
     * layout.
     */
    public static MaxNativeAdView createApplovinAdView(Activity mActivity, boolean isSmall) {
        final MaxNativeAdViewBinder binder = new MaxNativeAdViewBinder.Builder(isSmall ? R.layout.applovin_native_ad_view_small : R.layout.applovin_native_ad_view)
                .setTitleTextViewId(R.id.title_text_view)
                .setBodyTextViewId(R.id.body_text_view)
                .setIconImageViewId(R.id.icon_image_view)
                .setMediaContentViewGroupId(R.id.media_view_container)
                .setOptionsContentViewGroupId(R.id.ad_options_view)
                .setCallToActionButtonId(R.id.cta_button)
                .build();

        return new MaxNativeAdView(binder, mActivity);
    }

    /**
     * Uses the same id bindings as createApplovinAdView but with the extra-small layout, since
     * that method only chooses between two layouts.
     */
    public static MaxNativeAdView createApplovinExtraSmallAdView(Activity mActivity) {
        final MaxNativeAdViewBinder binder = new MaxNativeAdViewBinder.Builder(R.layout.applovin_native_ad_view_extra_small)
                .setTitleTextViewId(R.id.title_text_view)
                .setBodyTextViewId(R.id.body_text_view)
                .setIconImageViewId(R.id.icon_image_view)
                .setMediaContentViewGroupId(R.id.media_view_container)
                .setOptionsContentViewGroupId(R.id.ad_options_view)
                .setCallToActionButtonId(R.id.cta_button)
                .build();

        return new MaxNativeAdView(binder, mActivity);
    }

    /**
     * Returns AdManager's shared config as it stands. showNativeSequenceAd treats a null result
     * the same as having native ads switched off.
     */
    public static AdConfig getAdConfig() {
        return AdManager.adConfig;
    }

    /**
     * Registers asset views on adView, fills them from nativeAd, then attaches the ad. The icon
     * slot is registered and filled only when isSmall is false. A missing icon becomes GONE, while
     * a missing headline, body or CTA becomes INVISIBLE and keeps its space.
     */
    public static void populateGoogleAdView(final com.google.android.gms.ads.nativead.NativeAd nativeAd, NativeAdView adView, boolean isSmall) {
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setMediaView(adView.findViewById(R.id.ad_media));
        if (!isSmall) {
            // Set other ad assets.
            adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        }
        if (!isSmall) {
            if (nativeAd.getIcon() == null) {
                adView.getIconView().setVisibility(View.GONE);
            } else {
                ((ImageView) adView.getIconView()).setImageDrawable(
                        nativeAd.getIcon().getDrawable());
                adView.getIconView().setVisibility(View.VISIBLE);
            }
        }

        if (nativeAd.getHeadline() == null) {
            adView.getHeadlineView().setVisibility(View.INVISIBLE);
        } else {
            adView.getHeadlineView().setVisibility(View.VISIBLE);
            ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        }
        // getMediaView returns whatever findViewById gave for ad_media, so a layout without that
        // id leaves the media unset instead of failing here.
        if (adView.getMediaView() != null) {
            adView.getMediaView().setMediaContent(nativeAd.getMediaContent());
        }

        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        // Works like the container listener in renderFacebookAd: a tap on the ad view's background
        // goes to the CTA when the ad has call-to-action text, and otherwise to the headline.
        adView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (nativeAd.getCallToAction() != null) {
                    adView.getCallToActionView().performClick();
                }else {
                    adView.getHeadlineView().performClick();
                }
            }
        });

        // Done last, once every asset view has been registered and filled, so the ad is attached
        // to a fully populated view.
        adView.setNativeAd(nativeAd);
    }

    /**
     * Unlike the Google and Facebook loaders, this one draws the ad as soon as it arrives instead
     * of storing it in loadedNativeAd. The show methods reach it when currentSequence is a or as.
     */
    public static void loadApplovinNativeAd(final LinearLayout layout, final Activity mActivity, String adId, boolean isSmall,final String mAdFormat,boolean isExtraSmall) {
        // A null or blank id hides the container and returns without calling the fallback loader.
        // For example, "  " trims to length 0. The Facebook and Google loaders apply the same
        // check.
        if (adId == null || adId.trim().length() <= 0) {
            layout.setVisibility(View.GONE);
            AdManager.log("NativePreloadAdMethod", "loadApplovinNativeAd: ad id not found");
            return;
        }
        MaxNativeAdLoader nativeAdLoader = new MaxNativeAdLoader(adId, mActivity);
        nativeAdLoader.setNativeAdListener(new MaxNativeAdListener() {
            @Override
            public void onNativeAdLoaded(MaxNativeAdView adView, MaxAd ad) {
                AdManager.log("NativePreloadAdMethod", "onNativeAdLoaded: Applovin Native");

                // Add ad view to view.
                layout.removeAllViews();
                layout.setVisibility(View.VISIBLE);
                // The view passed to loadAd comes back here filled. The container is emptied first
                // so only one ad shows, and it is made visible in case an earlier gate or id check
                // hid it.
                layout.addView(adView);
            }

            @Override
            public void onNativeAdLoadFailed(String adUnitId, MaxError maxError) {
                AdManager.log("NativePreloadAdMethod", "onNativeAdLoadFailed: Applovin Native");
                // Passes the same container and format to NativeAdLoader. isExtraSmall is not
                // passed on, so the fallback only receives isSmall.
                NativeAdLoader.loadNativeAd(layout, mActivity, isSmall, mAdFormat);
            }

            @Override
            public void onNativeAdClicked(MaxAd maxAd) {

            }

        });
        // isExtraSmall is tested first here. This is the reverse of the Google and Facebook layout
        // choice, where isSmall wins when both flags are true.
        if (isExtraSmall){
            nativeAdLoader.loadAd(createApplovinExtraSmallAdView(mActivity));
        }else {
            nativeAdLoader.loadAd(createApplovinAdView(mActivity, isSmall));
        }
    }


    /**
     * Preloads only. On success the ad is kept in loadedNativeAd and drawn by a later show call
     * through renderFacebookAd.
     */
    public static void loadFacebookNativeAd(final LinearLayout layout, final Activity mActivity, String adId, final boolean isSmall,final String mAdFormat,final boolean isExtraSmall) {
        if (adId == null || adId.trim().length() <= 0) {
            layout.setVisibility(View.GONE);
            AdManager.log("NativePreloadAdMethod", "loadFacebookNativeAd: ad id not found");
            return;
        }
        final com.facebook.ads.NativeAd nativeAd = new com.facebook.ads.NativeAd(mActivity, adId);
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                AdManager.log("NativePreloadAdMethod", "onError: Facebook Native");


                // Takes the same NativeAdLoader path as an AppLovin failure, again without
                // isExtraSmall.
                NativeAdLoader.loadNativeAd(layout, mActivity, isSmall, mAdFormat);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Overwrites any earlier preloaded ad, Google or Facebook, with this one. Nothing
                // is drawn yet.
                AdManager.log("NativePreloadAdMethod", "onAdLoaded: Facebook Native");
                // Ad loaded callback
                loadedNativeAd = nativeAd;
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d("NativePreloadAdMethod", "onAdClicked: Facebook Native");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d("NativePreloadAdMethod", "onLoggingImpression: Facebook Native");
            }

            @Override
            public void onMediaDownloaded(Ad ad) {
                Log.d("NativePreloadAdMethod", "onMediaDownloaded: Facebook Native");
            }
        };

        // MediaCacheFlag.ALL requests caching of all media assets as part of the load, before the
        // ad is stored for a later show.
        nativeAd.loadAd(nativeAd.buildLoadAdConfig()
                .withAdListener(nativeAdListener)
                .withMediaCacheFlag(NativeAdBase.MediaCacheFlag.ALL)
                .build());
    }

    /**
     * Preloads a Google native ad into loadedNativeAd without drawing it.
     */
    public static void loadGoogleNativeAd(final LinearLayout layout, final Activity mActivity, String adId, final boolean isSmall, final String mAdFormat,final boolean isExtraSmall) {
        if (adId == null || adId.trim().length() <= 0) {
            layout.setVisibility(View.GONE);
            AdManager.log("NativePreloadAdMethod", "loadGoogleNativeAd: ad id not found");
            return;
        }
        AdLoader.Builder builder = new AdLoader.Builder(mActivity, adId);
        builder.withAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                AdManager.log("NativePreloadAdMethod", "onAdLoaded: Google Native");
            }
        });
        builder.forNativeAd(new com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(final com.google.android.gms.ads.nativead.NativeAd unifiedNativeAd) {
                // Stored as Object. The show methods later tell it apart from a Facebook ad with
                // instanceof.
                loadedNativeAd = unifiedNativeAd;
                AdManager.log("NativePreloadAdMethod", "onNativeAdLoaded: Google Native");
            }
        });

        // Video ads start muted; these options apply to the ads this loader delivers.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        builder.withNativeAdOptions(adOptions);

        // Replaces the listener set above, so only load failures are handled from here on.
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                NativeAdLoader.loadNativeAd(layout, mActivity, isSmall, mAdFormat);
            }
        }).build();

        // The loader is built fresh for each call and lives only in this local variable.
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Chooses and preloads the next ad. The container is always looked up as R.id.adsLayout in the
     * activity, so the activity must contain that view.
     */
    public static void showNativeSequenceAd(Activity mActivity, boolean isSmall ,boolean isExtraSmall) {

        final LinearLayout layout = mActivity.findViewById(R.id.adsLayout);

        // The gate covers being offline, having no config, or a showNative value that is null,
        // blank or "0". Any of these hides the container and returns before currentSequence is
        // touched, so it keeps whatever an earlier call left in it.
        if (!AdManager.isOnline(mActivity) || getAdConfig() == null || getAdConfig().getShowNative() == null || getAdConfig().getShowNative().trim().length() <= 0 || getAdConfig().getShowNative().equals("0")) {
            AdManager.log("NativePreloadAdMethod", "showNativeSequnceAd: Empty Sequnce");
            layout.setVisibility(View.GONE);
            return;
        }
        String sequence = AdManager.getAdSequence(mActivity);
        // Saved before loading so the next show call knows whether to fetch AppLovin directly or
        // to draw loadedNativeAd.
        currentSequence = sequence;
        // Google sequences match with contains and the others with equals. Any sequence containing
        // the letter g therefore goes to Google before the f and fs checks run, and the whole
        // sequence string is passed as the format.
        if (sequence.contains(AdFormat.gs.name())) {
            loadGoogleNativeAd(layout, mActivity, AdManager.getNativeAdId(mActivity, sequence), isSmall, sequence ,isExtraSmall);
        } else if (sequence.contains(AdFormat.g.name())) {
            loadGoogleNativeAd(layout, mActivity, AdManager.getNativeAdId(mActivity,sequence), isSmall,sequence ,isExtraSmall);
        }else if (sequence.equals(AdFormat.f.name())) {
            loadFacebookNativeAd(
                    layout,
                    mActivity,
                    AdManager.getFacebookNativeAdId(mActivity,AdFormat.f.name()),isSmall
                    ,AdFormat.f.name(), isExtraSmall
            );
        }else if (sequence.equals(AdFormat.fs.name())) {
            loadFacebookNativeAd(
                    layout,
                    mActivity,
                    AdManager.getFacebookNativeAdId(mActivity,AdFormat.fs.name()),
                    isSmall,
                    AdFormat.fs.name(), isExtraSmall
            );
        }else if (sequence.equals(AdFormat.a.name()) || sequence.equals(AdFormat.as.name())) {
            // AppLovin native ads are loaded on demand in showNativeAd.
        } else {
            AdManager.log("NativePreloadAdMethod", "showNativeSequnceAd: No Match Sequnce");
        }

    }

    /**
     * Shows first, then preloads. On a first call both fields are still at their initial values,
     * so nothing is drawn and only the preload at the end runs; the next call draws what it
     * fetched.
     */
    public static void showNativeAd(Activity mActivity, boolean isSmall,boolean isExtraSmall) {
        final LinearLayout layout = mActivity.findViewById(R.id.adsLayout);

        // For a and as the ad is fetched now and drawn on arrival, using the id for that exact
        // format.
        if (currentSequence.equals(AdFormat.a.name())) {
            loadApplovinNativeAd(
                    layout,
                    mActivity,
                    AdManager.getApplovinNativeAdId(mActivity,AdFormat.a.name()),
                    isSmall,
                    AdFormat.a.name(), isExtraSmall
            );
        }else if (currentSequence.equals(AdFormat.as.name())) {
            loadApplovinNativeAd(
                    layout,
                    mActivity,
                    AdManager.getApplovinNativeAdId(mActivity,AdFormat.as.name()),
                    isSmall,AdFormat.as.name(), isExtraSmall
            );
        }else {
            if (loadedNativeAd != null) {
                if (loadedNativeAd instanceof com.google.android.gms.ads.nativead.NativeAd) {
                    // Reset so that if the gate in showNativeSequenceAd fails, the sequence stays
                    // empty rather than keeping a stale a or as.
                    currentSequence = "";
                    layout.setVisibility(View.VISIBLE);
                    NativeAdView adView  ;
                    if (isSmall) {
                        // The layout is inflated with no parent and added later with default
                        // LinearLayout parameters. isSmall is checked before isExtraSmall.
                        adView = (NativeAdView) mActivity.getLayoutInflater().inflate(R.layout.native_ad_layout_small, null);

                    }else if(isExtraSmall){
                        adView = (NativeAdView) mActivity.getLayoutInflater().inflate(R.layout.native_ad_layout_extra_small, null);
                    }
                    else {
                        adView = (NativeAdView) mActivity.getLayoutInflater().inflate(R.layout.native_ad_layout, null);
                    }
                    // Only isSmall controls the icon slot in populateGoogleAdView, so the
                    // extra-small layout is filled as a non-small one.
                    populateGoogleAdView((com.google.android.gms.ads.nativead.NativeAd) loadedNativeAd, adView, isSmall);
                    // Replaces whatever the container held.
                    layout.removeAllViews();
                    layout.addView(adView);
                }else if (loadedNativeAd instanceof com.facebook.ads.NativeAd) {
                    currentSequence = "";
                    layout.setVisibility(View.VISIBLE);
                    renderFacebookAd((com.facebook.ads.NativeAd) loadedNativeAd, mActivity, layout, isSmall,isExtraSmall);
                }
            }
        }

        showNativeSequenceAd(mActivity, isSmall,isExtraSmall);
    }

    /**
     * Follows the same show-then-preload flow as showNativeAd, but draws into the caller's layout.
     * For Google ads it uses the _setting layout variants when isSetting is true; AppLovin and
     * Facebook ads ignore isSetting.
     */
    public static void showNativeAdWithSettings(Activity mActivity, boolean isSmall, boolean isExtraSmall, LinearLayout layout, boolean isSetting) {
        if (currentSequence.equals(AdFormat.a.name())) {
            loadApplovinNativeAd(
                    layout,
                    mActivity,
                    AdManager.getApplovinNativeAdId(mActivity,AdFormat.a.name()),
                    isSmall,
                    AdFormat.a.name(), isExtraSmall
            );
        }else if (currentSequence.equals(AdFormat.as.name())) {
            loadApplovinNativeAd(
                    layout,
                    mActivity,
                    AdManager.getApplovinNativeAdId(mActivity,AdFormat.as.name()),
                    isSmall,AdFormat.as.name(), isExtraSmall
            );
        }else {
            if (loadedNativeAd != null) {
                if (loadedNativeAd instanceof com.google.android.gms.ads.nativead.NativeAd) {
                    currentSequence = "";
                    layout.setVisibility(View.VISIBLE);
                    NativeAdView adView  ;
                    // The same small, extra-small and full order of checks applies in both
                    // branches, so isSmall wins when both flags are true.
                    if (isSetting) {
                        if (isSmall) {
                            adView = (NativeAdView) mActivity.getLayoutInflater().inflate(R.layout.native_ad_layout_small_setting, null);
                        }
                        else if(isExtraSmall){
                            adView = (NativeAdView) mActivity.getLayoutInflater().inflate(R.layout.native_ad_layout_extra_small_setting, null);
                        }
                        else {
                            adView = (NativeAdView) mActivity.getLayoutInflater().inflate(R.layout.native_ad_layout_setting, null);
                        }
                    } else {
                        if (isSmall) {
                            adView = (NativeAdView) mActivity.getLayoutInflater().inflate(R.layout.native_ad_layout_small, null);
                        }
                        else if(isExtraSmall){
                            adView = (NativeAdView) mActivity.getLayoutInflater().inflate(R.layout.native_ad_layout_extra_small, null);
                        }
                        else {
                            adView = (NativeAdView) mActivity.getLayoutInflater().inflate(R.layout.native_ad_layout, null);
                        }
                    }

                    // Replaces the container's current children with the newly filled ad view.
                    populateGoogleAdView((com.google.android.gms.ads.nativead.NativeAd) loadedNativeAd, adView, isSmall);
                    layout.removeAllViews();
                    layout.addView(adView);
                }else if (loadedNativeAd instanceof com.facebook.ads.NativeAd) {
                    currentSequence = "";
                    layout.setVisibility(View.VISIBLE);
                    renderFacebookAd((com.facebook.ads.NativeAd) loadedNativeAd, mActivity, layout, isSmall,isExtraSmall);
                }
            }
        }

        // showNativeSequenceAd looks up R.id.adsLayout in the activity rather than using
        // layout. Preload hiding (GONE) and preload failures affect that view, not the
        // container passed in here.
        showNativeSequenceAd(mActivity, isSmall,isExtraSmall);
    }
}
