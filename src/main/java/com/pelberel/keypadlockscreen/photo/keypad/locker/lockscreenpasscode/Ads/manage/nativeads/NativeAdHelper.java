/*
 * Loads one native ad into a caller-supplied LinearLayout from Google, Facebook or AppLovin,
 * choosing the network from the ad sequence string that AdManager returns. The two show methods
 * first check connectivity and the showNative value in AdManager.adConfig, then call one loader.
 * Each loader hides the layout when its ad id is blank. On failure a loader hands the same layout,
 * flags and sequence to NativeAds.loadNativeAd. On success it picks a layout variant from the
 * isSmall, isExtraSmall and setting flags, fills the views, replaces the layout's children with
 * the ad view and forwards taps on the container to the call-to-action or headline.
 */
package com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.nativeads;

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
 * Has only static methods and no fields, so the only state these calls share is
 * AdManager.adConfig, read through getAdConfig.
 */
public class NativeAdHelper {

    /**
     * Called from onAdLoaded in loadFacebookNativeAd once the NativeAd it created has loaded. It
     * inflates one of six Facebook layouts into a new NativeAdLayout, puts that into linearLayout
     * and registers the views with the ad.
     */
    public static void bindFacebookAd(final NativeAd nativeAd, Activity activity, LinearLayout linearLayout,
                                      boolean isSmall, boolean isExtraSmall, boolean isSetting) {
        // Drops any earlier registerViewForInteraction binding, so this ad can be registered again
        // on the freshly inflated views below.
        nativeAd.unregisterView();
        linearLayout.setVisibility(View.VISIBLE);
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        // Passing adLayout as the parent with attachToRoot false lets the inflated root keep its
        // layout params, and the container is then added to adLayout by hand.
        NativeAdLayout adLayout = new NativeAdLayout(activity);
        LinearLayout container;
        // isSmall wins over isExtraSmall when both are true. isSetting only switches to the
        // "_setting" variant of the same size.
        if (isSetting) {
            if (isSmall) {
                container = (LinearLayout) layoutInflater.inflate(R.layout.facebook_native_layout_small_setting, adLayout, false);
            } else if (isExtraSmall) {
                container = (LinearLayout) layoutInflater.inflate(R.layout.facebook_native_layout_extra_small_setting, adLayout, false);
            } else {
                container = (LinearLayout) layoutInflater.inflate(R.layout.facebook_native_layout_setting, adLayout, false);
            }
        } else {
            if (isSmall) {
                container = (LinearLayout) layoutInflater.inflate(R.layout.facebook_native_layout_small, adLayout, false);
            } else if (isExtraSmall) {
                container = (LinearLayout) layoutInflater.inflate(R.layout.facebook_native_layout_extra_small, adLayout, false);
            } else {
                container = (LinearLayout) layoutInflater.inflate(R.layout.facebook_native_layout, adLayout, false);
            }
        }
        adLayout.addView(container);
        // Replaces whatever the slot held, as the Google and AppLovin paths do.
        linearLayout.removeAllViews();
        linearLayout.addView(adLayout);

        // AdOptionsView takes both the ad and its NativeAdLayout. The container is cleared first
        // so that binding again does not stack a second options view, and index 0 puts the options
        // view first.
        LinearLayout adChoiceContainer = container.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(activity, nativeAd, adLayout);
        adChoiceContainer.removeAllViews();
        adChoiceContainer.addView(adOptionsView, 0);

        // Each of the six layouts must define all five of these ids. A missing title, body or
        // button yields null and throws at the setText calls just below.
        MediaView nativeAdIcon = container.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = container.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = container.findViewById(R.id.native_ad_media);
        TextView nativeAdBody = container.findViewById(R.id.native_ad_body);
        Button nativeAdCallToAction = container.findViewById(R.id.native_ad_call_to_action);

        // The title view shows the advertiser name, not a headline.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        // INVISIBLE keeps the button's space in the layout. Its text is set even when the button
        // is hidden.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());

        // Only the title and the button are passed as click targets. The media and icon views are
        // handed over separately as asset views.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // The container is the registered ad view, and the SDK fills nativeAdMedia and
        // nativeAdIcon, which is why no image is set by hand here.
        nativeAd.registerViewForInteraction(
                container,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);

        // Taps on the outer layout are forwarded: to the button when a call to action exists,
        // otherwise to the title.
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // hasCallToAction is checked again on each tap, matching the visibility rule used
                // when the button was set up.
                if (nativeAd.hasCallToAction()) {
                    nativeAdCallToAction.performClick();
                } else {
                    nativeAdTitle.performClick();
                }
            }
        });
    }

    /**
     * isSmall selects the "_small" layout. All AppLovin binders share these view ids, so each
     * layout must define all of them.
     */
    public static MaxNativeAdView createApplovinAdView(Activity activity, boolean isSmall) {
        // Each setter ties an asset role to a view id in the chosen layout, and MaxNativeAdView
        // inflates that layout using this binder.
        MaxNativeAdViewBinder backLayout = new MaxNativeAdViewBinder.Builder(isSmall ? R.layout.applovin_native_ad_view_small : R.layout.applovin_native_ad_view)
                .setTitleTextViewId(R.id.title_text_view)
                .setBodyTextViewId(R.id.body_text_view)
                .setIconImageViewId(R.id.icon_image_view)
                .setMediaContentViewGroupId(R.id.media_view_container)
                .setOptionsContentViewGroupId(R.id.ad_options_view)
                .setCallToActionButtonId(R.id.cta_button).build();
        return new MaxNativeAdView(backLayout, activity);
    }

    /**
     * Uses the same binder ids with the fixed extra-small layout, and takes no size flag.
     * loadApplovinNativeAd calls it when isExtraSmall is set and setting is not.
     */
    public static MaxNativeAdView createApplovinExtraSmallAdView(Activity activity) {
        MaxNativeAdViewBinder backLayout = new MaxNativeAdViewBinder.Builder(R.layout.applovin_native_ad_view_extra_small)
                .setTitleTextViewId(R.id.title_text_view)
                .setBodyTextViewId(R.id.body_text_view)
                .setIconImageViewId(R.id.icon_image_view)
                .setMediaContentViewGroupId(R.id.media_view_container)
                .setOptionsContentViewGroupId(R.id.ad_options_view)
                .setCallToActionButtonId(R.id.cta_button).build();
        return new MaxNativeAdView(backLayout, activity);
    }

    /**
     * Chosen by loadApplovinNativeAd whenever both setting and isExtraSmall are true, whatever
     * isSmall is.
     */
    public static MaxNativeAdView createApplovinExtraSmallSettingAdView(Activity activity) {
        MaxNativeAdViewBinder backLayout = new MaxNativeAdViewBinder.Builder(R.layout.applovin_native_ad_view_extra_small_setting)
                .setTitleTextViewId(R.id.title_text_view)
                .setBodyTextViewId(R.id.body_text_view)
                .setIconImageViewId(R.id.icon_image_view)
                .setMediaContentViewGroupId(R.id.media_view_container)
                .setOptionsContentViewGroupId(R.id.ad_options_view)
                .setCallToActionButtonId(R.id.cta_button).build();
        return new MaxNativeAdView(backLayout, activity);
    }

    /**
     * The setting counterpart of createApplovinAdView: isSmall picks
     * applovin_native_ad_view_small_setting, otherwise applovin_native_ad_view_setting.
     */
    public static MaxNativeAdView createApplovinSettingAdView(Activity activity, boolean isSmall) {
        MaxNativeAdViewBinder backLayout = new MaxNativeAdViewBinder.Builder(isSmall ? R.layout.applovin_native_ad_view_small_setting :
                R.layout.applovin_native_ad_view_setting)
                .setTitleTextViewId(R.id.title_text_view)
                .setBodyTextViewId(R.id.body_text_view)
                .setIconImageViewId(R.id.icon_image_view)
                .setMediaContentViewGroupId(R.id.media_view_container)
                .setOptionsContentViewGroupId(R.id.ad_options_view)
                .setCallToActionButtonId(R.id.cta_button).build();
        return new MaxNativeAdView(backLayout, activity);
    }

    /**
     * Returns the static field itself. It can be null, and both show methods test for that before
     * reading showNative.
     */
    public static AdConfig getAdConfig() {
        return AdManager.adConfig;
    }

    /**
     * Assigns asset views first, then fills them. With isSmall no icon view is set, so the icon
     * steps are skipped too.
     */
    public static void populateGoogleAdView(com.google.android.gms.ads.nativead.NativeAd nativeAd,
                                            NativeAdView nativeAdView, boolean isSmall) {
        // Every asset view is registered on the NativeAdView first, and setNativeAd runs only at
        // the very end, after each registered view has been filled.
        nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.ad_headline));
        nativeAdView.setBodyView(nativeAdView.findViewById(R.id.ad_body));
        nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.ad_call_to_action));
        nativeAdView.setMediaView(nativeAdView.findViewById(R.id.ad_media));
        if (!isSmall) {
            nativeAdView.setIconView(nativeAdView.findViewById(R.id.ad_app_icon));
        }

        if (!isSmall) {
            // Ads with no icon get the icon view set to GONE, which frees its space, unlike body
            // and button below, which only turn INVISIBLE.
            if (nativeAd.getIcon() == null) {
                nativeAdView.getIconView().setVisibility(View.GONE);
            } else {
                ((ImageView) nativeAdView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
                nativeAdView.getIconView().setVisibility(View.VISIBLE);
            }
        }

        ((TextView) nativeAdView.getHeadlineView()).setText(nativeAd.getHeadline());
        // getMediaView returns null when the inflated layout has no ad_media view, and the media
        // step is then skipped.
        if (nativeAdView.getMediaView() != null) {
            nativeAdView.getMediaView().setMediaContent(nativeAd.getMediaContent());
        }

        // A missing body only hides the view, so the card keeps the same height whether or not a
        // body is present.
        if (nativeAd.getBody() == null) {
            nativeAdView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            nativeAdView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) nativeAdView.getBodyView()).setText(nativeAd.getBody());
        }

        // The same rule applies to the button: with no call-to-action text it stays in place but
        // unseen.
        if (nativeAd.getCallToAction() == null) {
            nativeAdView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            nativeAdView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) nativeAdView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        // Comes last, after every view is registered and filled.
        nativeAdView.setNativeAd(nativeAd);
    }

    /**
     * With a null or blank nativeId, the layout is hidden and the method returns without trying
     * any fallback. Otherwise it creates a MaxNativeAdLoader, attaches a listener and calls loadAd
     * with an ad view whose size is picked from the flags.
     */
    public static void loadApplovinNativeAd(LinearLayout layout, Activity activity, String nativeId, boolean isSmall, String sequence, boolean isExtraSmall, boolean setting) {
        if (nativeId == null || nativeId.trim().length() <= 0) {
            layout.setVisibility(View.GONE);
            AdManager.log("NativeAdMethod", "loadApplovinNativeAd: ad id not found");
            return;
        }
        MaxNativeAdLoader adLoader = new MaxNativeAdLoader(nativeId, activity);
        adLoader.setNativeAdListener(new MaxNativeAdListener() {
            @Override
            public void onNativeAdLoaded(MaxNativeAdView maxNativeAdView, MaxAd ad) {

                AdManager.log("NativeAdMethod", "onNativeAdLoaded: Applovin Native");
                // Clearing first means that loading again into the same layout shows one ad, not
                // two.
                layout.removeAllViews();
                layout.setVisibility(View.VISIBLE);
                layout.addView(maxNativeAdView);
            }

            @Override
            public void onNativeAdLoadFailed(String adUnitId, MaxError error) {

                AdManager.log("NativeAdMethod", "onNativeAdLoadFailed: Applovin Native");
                // Passes the original layout, flags and sequence through, so
                // NativeAds.loadNativeAd gets the same inputs that reached this loader.
                NativeAds.loadNativeAd(layout, activity, isSmall, sequence, isExtraSmall, setting);
            }

            @Override
            public void onNativeAdClicked(MaxAd ad) {
            }
        });
        // Here isExtraSmall is checked before isSmall. The Google and Facebook paths test isSmall
        // first, so both flags true give a different size per network.
        if (setting) {
            // Example: setting=true, isExtraSmall=false and isSmall=false reach
            // createApplovinSettingAdView(activity, false), which uses the full
            // applovin_native_ad_view_setting layout.
            if (isExtraSmall) {
                adLoader.loadAd(NativeAdHelper.createApplovinExtraSmallSettingAdView(activity));
            } else {
                adLoader.loadAd(NativeAdHelper.createApplovinSettingAdView(activity, isSmall));
            }
        } else {
            if (isExtraSmall) {
                adLoader.loadAd(NativeAdHelper.createApplovinExtraSmallAdView(activity));
            } else {
                adLoader.loadAd(NativeAdHelper.createApplovinAdView(activity, isSmall));
            }
        }
    }

    /**
     * Uses the same blank-id guard as the AppLovin loader. The view is built only in onAdLoaded,
     * and only for the NativeAd created here.
     */
    public static void loadFacebookNativeAd(LinearLayout layout, Activity activity, String nativeId, boolean isSmall, String sequence, boolean isExtraSmall, boolean setting) {
        if (nativeId == null || nativeId.trim().length() <= 0) {
            layout.setVisibility(View.GONE);
            AdManager.log("NativeAdMethod", "loadFacebookNativeAd: ad id not found");
            return;
        }
        NativeAd adObject = new NativeAd(activity, nativeId);
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

                // Media download, impression and click events are only logged; they change no
                // views.
                Log.d("NativeAdMethod", "onMediaDownloaded: Facebook Native");
            }

            @Override
            public void onLoggingImpression(Ad ad) {

                Log.d("NativeAdMethod", "onLoggingImpression: Facebook Native");
            }

            @Override
            public void onError(Ad ad, AdError adError) {

                AdManager.log("NativeAdMethod", "onError: Facebook Native");
                // A Facebook error goes to the same fallback call as an AppLovin failure, carrying
                // the caller's sequence and flags.
                NativeAds.loadNativeAd(layout, activity, isSmall, sequence, isExtraSmall, setting);
            }

            @Override
            public void onAdLoaded(Ad ad) {

                AdManager.log("NativeAdMethod", "onAdLoaded: Facebook Native");
                // adObject was constructed just above and is never null here, so in practice only
                // the identity test can reject a callback.
                if (adObject == null || adObject != ad) {
                    return;
                }

                NativeAdHelper.bindFacebookAd(adObject, activity, layout, isSmall, isExtraSmall, setting);
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d("NativeAdMethod", "onAdClicked: Facebook Native");
            }
        };
        // The listener is attached through the load config built from adObject, so it is in place
        // before loading starts.
        adObject.loadAd(adObject.buildLoadAdConfig()
                .withAdListener(nativeAdListener)
                .build());
    }

    /**
     * frameLayout is a LinearLayout despite its name. The blank-id guard matches the other
     * loaders; after it, the builder gets a logging listener, the native-ad callback, muted-video
     * options and a failure listener, and then loads.
     */
    public static void loadGoogleNativeAd(LinearLayout frameLayout, Activity activity, String nativeId, boolean isSmall, String sequence, boolean isExtraSmall, boolean setting) {
        if (nativeId == null || nativeId.trim().length() <= 0) {
            frameLayout.setVisibility(View.GONE);
            AdManager.log("NativeAdMethod", "loadGoogleNativeAd: ad id not found");
            return;
        }
        AdLoader.Builder builder = new AdLoader.Builder(activity, nativeId);
        // This listener only logs. The onAdFailedToLoad handler is added by a separate
        // withAdListener call further down on the same builder.
        builder.withAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

                super.onAdLoaded();

                AdManager.log("NativeAdMethod", "onAdLoaded: Google Native");
            }
        });

        // The ad view is inflated and filled only here. frameLayout is made visible before its old
        // children are swapped for the new view.
        builder.forNativeAd(nativeAd -> {
            AdManager.log("NativeAdMethod", "onNativeAdLoaded: Google Native");
            frameLayout.setVisibility(View.VISIBLE);
            NativeAdView nativeAdView;
            // isSmall wins over isExtraSmall. The same isSmall is passed to populateGoogleAdView,
            // which then skips the icon view.
            if (setting) {
                if (isSmall) {
                    // Inflating with a null parent means the root layout params in the XML are not
                    // applied to nativeAdView.
                    nativeAdView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.native_ad_layout_small_setting, null);
                } else if (isExtraSmall) {
                    nativeAdView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.native_ad_layout_extra_small_setting, null);
                } else {
                    nativeAdView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.native_ad_layout_setting, null);
                }
            } else {
                if (isSmall) {
                    nativeAdView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.native_ad_layout_small, null);
                } else if (isExtraSmall) {
                    nativeAdView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.native_ad_layout_extra_small, null);
                } else {
                    nativeAdView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.native_ad_layout, null);
                }
            }
            // With isSmall true the icon view is never registered, so the small Google layouts
            // work without an ad_app_icon view.
            NativeAdHelper.populateGoogleAdView(nativeAd, nativeAdView, isSmall);
            frameLayout.removeAllViews();
            // A tap anywhere on the ad view is passed on, to the call-to-action view when the ad
            // has call-to-action text, otherwise to the headline view.
            nativeAdView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (nativeAd.getCallToAction() != null) {
                        nativeAdView.getCallToActionView().performClick();
                    } else {
                        nativeAdView.getHeadlineView().performClick();
                    }
                }
            });
            frameLayout.addView(nativeAdView);
        });
        // Video ads start muted. These options are attached to the builder before build is called.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        builder.withNativeAdOptions(adOptions);
        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);

                // On a load failure, the caller's layout, flags and sequence go to
                // NativeAds.loadNativeAd, as in the other two loaders.
                NativeAds.loadNativeAd(frameLayout, activity, isSmall, sequence, isExtraSmall, setting);
            }
        }).build().loadAd(new AdRequest.Builder().build());
    }

    /**
     * Looks up R.id.adsLayout in the activity and always passes setting=false. It hides that
     * layout when the device is offline, the config is null, or showNative is null, blank or "0".
     */
    public static void showNativeSequenceAd(Activity activity, boolean isSmall, boolean isExtraSmall) {
        LinearLayout adsLayout = activity.findViewById(R.id.adsLayout);
        // Each getAdConfig call reads the same static field, so the checks are chained with || to
        // stop at the first null.
        if (!AdManager.isOnline(activity) || NativeAdHelper.getAdConfig() == null || NativeAdHelper.getAdConfig().getShowNative() == null
                || NativeAdHelper.getAdConfig().getShowNative().trim().length() <= 0
                || NativeAdHelper.getAdConfig().getShowNative().equals("0")) {
            AdManager.log("NativeAdMethod", "showNativeSequnceAd: Empty Sequnce");
            adsLayout.setVisibility(View.GONE);
            return;
        }
        // The result is used with no null check, so a null sequence would throw at contains.
        String sequnce = AdManager.getAdSequence(activity);
        // Google branches test with contains, so any sequence holding the letter g goes to Google,
        // for example "ag". The "gs" test comes first, but both branches make the same call with
        // sequnce itself.
        if (sequnce.contains(AdFormat.gs.name())) {
            NativeAdHelper.loadGoogleNativeAd(adsLayout, activity, AdManager.getNativeAdId(activity, sequnce),
                    isSmall, sequnce, isExtraSmall, false);
            return;
        }
        if (sequnce.contains(AdFormat.g.name())) {
            NativeAdHelper.loadGoogleNativeAd(adsLayout, activity, AdManager.getNativeAdId(activity, sequnce),
                    isSmall, sequnce, isExtraSmall, false);
            return;
        }
        // Facebook and AppLovin match only with equals. They pass the format name, which equals
        // sequnce here, as both the id key and the sequence.
        if (sequnce.equals(AdFormat.f.name())) {
            NativeAdHelper.loadFacebookNativeAd(adsLayout, activity, AdManager.getFacebookNativeAdId(activity, AdFormat.f.name()),
                    isSmall, AdFormat.f.name(), isExtraSmall, false);
            return;
        }
        if (sequnce.equals(AdFormat.fs.name())) {
            NativeAdHelper.loadFacebookNativeAd(adsLayout, activity, AdManager.getFacebookNativeAdId(activity, AdFormat.fs.name()),
                    isSmall, AdFormat.fs.name(), isExtraSmall, false);
            return;
        }
        if (sequnce.equals(AdFormat.a.name())) {
            NativeAdHelper.loadApplovinNativeAd(adsLayout, activity, AdManager.getApplovinNativeAdId(activity, AdFormat.a.name()),
                    isSmall, AdFormat.a.name(), isExtraSmall, false);
            return;
        }
        if (sequnce.equals(AdFormat.as.name())) {
            NativeAdHelper.loadApplovinNativeAd(adsLayout, activity, AdManager.getApplovinNativeAdId(activity, AdFormat.as.name()),
                    isSmall, AdFormat.as.name(), isExtraSmall, false);
            return;
        }

        // Any sequence no branch matched, for example "x", hides the layout and loads nothing.
        AdManager.log("NativeAdMethod", "showNativeSequnceAd: No Match Sequnce");
        adsLayout.setVisibility(View.GONE);
    }

    /**
     * The same flow as showNativeSequenceAd, except that the caller supplies the target layout and
     * settingNative, which is passed to every loader to pick the "_setting" layouts.
     */
    public static void showNativeSequenceAdInLayout(Activity activity, boolean isSmall, boolean isExtraSmall, LinearLayout adsLayout, boolean settingNative) {
        if (!AdManager.isOnline(activity) || NativeAdHelper.getAdConfig() == null || NativeAdHelper.getAdConfig().getShowNative() == null
                || NativeAdHelper.getAdConfig().getShowNative().trim().length() <= 0
                || NativeAdHelper.getAdConfig().getShowNative().equals("0")) {
            AdManager.log("NativeAdMethod", "showNativeSequnceAd: Empty Sequnce");
            adsLayout.setVisibility(View.GONE);
            return;
        }
        String sequnce = AdManager.getAdSequence(activity);
        if (sequnce.contains(AdFormat.gs.name())) {
            NativeAdHelper.loadGoogleNativeAd(adsLayout, activity, AdManager.getNativeAdId(activity, sequnce),
                    isSmall, sequnce, isExtraSmall, settingNative);
            return;
        }
        if (sequnce.contains(AdFormat.g.name())) {
            NativeAdHelper.loadGoogleNativeAd(adsLayout, activity, AdManager.getNativeAdId(activity, sequnce),
                    isSmall, sequnce, isExtraSmall, settingNative);
            return;
        }
        if (sequnce.equals(AdFormat.f.name())) {
            NativeAdHelper.loadFacebookNativeAd(adsLayout, activity, AdManager.getFacebookNativeAdId(activity, AdFormat.f.name()),
                    isSmall, AdFormat.f.name(), isExtraSmall, settingNative);
            return;
        }
        if (sequnce.equals(AdFormat.fs.name())) {
            NativeAdHelper.loadFacebookNativeAd(adsLayout, activity, AdManager.getFacebookNativeAdId(activity, AdFormat.fs.name()),
                    isSmall, AdFormat.fs.name(), isExtraSmall, settingNative);
            return;
        }
        if (sequnce.equals(AdFormat.a.name())) {
            NativeAdHelper.loadApplovinNativeAd(adsLayout, activity, AdManager.getApplovinNativeAdId(activity, AdFormat.a.name()),
                    isSmall, AdFormat.a.name(), isExtraSmall, settingNative);
            return;
        }
        if (sequnce.equals(AdFormat.as.name())) {
            NativeAdHelper.loadApplovinNativeAd(adsLayout, activity, AdManager.getApplovinNativeAdId(activity, AdFormat.as.name()),
                    isSmall, AdFormat.as.name(), isExtraSmall, settingNative);
            return;
        }

        // The log text is the same as in showNativeSequenceAd, so these messages do not tell the
        // two entry points apart.
        AdManager.log("NativeAdMethod", "showNativeSequnceAd: No Match Sequnce");
        adsLayout.setVisibility(View.GONE);
    }
}
