/*
 * Loads a native ad from Google Mobile Ads, Meta Audience Network or AppLovin MAX and shows it
 * inside a LinearLayout the caller passes in. loadNativeAd asks AdManager for the next network
 * name, looks up that network's ad unit id and calls the matching load method. Each load method
 * hides the container and logs when the id is blank; otherwise it starts an asynchronous request,
 * and the success callback inflates or receives a view and swaps it into the container. Three
 * flags pick the layout: isSetting selects the settings family, and isSmallView and
 * isExtraSmallView choose among full, small and extra-small. Failure callbacks only log and leave
 * the container unchanged.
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
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.AdFormat;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.AdManager;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static helpers and no fields, so nothing is cached between calls; each load builds a
 * new loader and a new view.
 */
public class NativeAds {

    /**
     * Runs only after the ad has loaded, because it reads the advertiser name, body and
     * call-to-action from it. It wraps a newly inflated layout in a NativeAdLayout, puts that
     * wrapper into frameLayout in place of any earlier content, adds the AdChoices control, fills
     * the text fields and registers the views with the SDK.
     */
    public static void renderFacebookNativeAd(
            NativeAd nativeAd,
            Activity act,
            LinearLayout frameLayout,
            boolean isSmallView,
            boolean isExtraSmallView,
            boolean isSetting) {
        // Detaches the ad from any views it was registered with earlier, so rendering the same
        // NativeAd again does not leave it bound to an old layout.
        nativeAd.unregisterView();

        frameLayout.setVisibility(View.VISIBLE);
        LayoutInflater inflater = LayoutInflater.from(act);
        LinearLayout adView;

        NativeAdLayout nativeAdLayout = new NativeAdLayout(act);

        // isSmallView is checked before isExtraSmallView, so small wins when both are set. For
        // example, isSetting=false, isSmallView=true, isExtraSmallView=true gives
        // facebook_native_layout_small, and only isSmallView=false with isExtraSmallView=true
        // reaches the extra-small layout.
        if (isSetting) {
            if (isSmallView) {
                // Inflated against nativeAdLayout so it gets that parent's layout params, but with
                // attachToRoot false; it is added to the wrapper explicitly after the branches.
                adView = (LinearLayout) inflater.inflate(R.layout.facebook_native_layout_small_setting, nativeAdLayout, false);
            } else {
                if (isExtraSmallView) {
                    adView = (LinearLayout) inflater.inflate(R.layout.facebook_native_layout_extra_small_setting, nativeAdLayout, false);
                } else {
                    adView = (LinearLayout) inflater.inflate(R.layout.facebook_native_layout_setting, nativeAdLayout, false);
                }
            }
        } else {
            if (isSmallView) {
                adView = (LinearLayout) inflater.inflate(R.layout.facebook_native_layout_small, nativeAdLayout, false);
            } else {
                if (isExtraSmallView) {
                    adView = (LinearLayout) inflater.inflate(R.layout.facebook_native_layout_extra_small, nativeAdLayout, false);

                } else {
                    adView = (LinearLayout) inflater.inflate(R.layout.facebook_native_layout, nativeAdLayout, false);

                }
            }
        }

        nativeAdLayout.addView(adView);
        // Replaces whatever the container held, as the Google and AppLovin paths do.
        frameLayout.removeAllViews();
        frameLayout.addView(nativeAdLayout);

        // Every Facebook layout variant needs an ad_choices_container view, because the result is
        // used without a null check. Clearing it drops any placeholder children from the XML, and
        // index 0 places the options view first.
        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(act, nativeAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        MediaView nativeAdIconView = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // an ad has no call-to-action. The text is set either way.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());

        // Only the title and the call-to-action are passed as clickable, so taps on the body text
        // are not handled as ad clicks by this list.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // The SDK fills the media and icon MediaViews itself and tracks impressions and clicks on
        // adView. No image is set on them by hand.
        nativeAd.registerViewForInteraction(
                adView,
                nativeAdMedia,
                nativeAdIconView,
                clickableViews);

        // Taps on the container are forwarded: to the call-to-action when the ad has one,
        // otherwise to the title.
        frameLayout.setOnClickListener(view -> {
            if (nativeAd.hasCallToAction()) {
                nativeAdCallToAction.performClick();
            } else {
                nativeAdTitle.performClick();
            }
        });
    }

    /**
     * All six AppLovin builders bind the same set of view ids and differ only in the layout
     * resource, so every one of those layouts must declare title_text_view, body_text_view,
     * icon_image_view, media_view_container, ad_options_view and cta_button. Here isSmallView=true
     * selects the small layout and false selects the full one.
     */
    public static MaxNativeAdView buildApplovinAdView(Activity act, boolean isSmallView) {
        if (isSmallView) {
            MaxNativeAdViewBinder binderBuilder = new MaxNativeAdViewBinder.Builder(R.layout.applovin_native_ad_view_small)
                    .setTitleTextViewId(R.id.title_text_view)
                    .setBodyTextViewId(R.id.body_text_view)
                    .setIconImageViewId(R.id.icon_image_view)
                    .setMediaContentViewGroupId(R.id.media_view_container)
                    .setOptionsContentViewGroupId(R.id.ad_options_view)
                    .setCallToActionButtonId(R.id.cta_button)
                    .build();

            return new MaxNativeAdView(binderBuilder, act);
        } else {
            MaxNativeAdViewBinder binderBuilder = new MaxNativeAdViewBinder.Builder(R.layout.applovin_native_ad_view)
                    .setTitleTextViewId(R.id.title_text_view)
                    .setBodyTextViewId(R.id.body_text_view)
                    .setIconImageViewId(R.id.icon_image_view)
                    .setMediaContentViewGroupId(R.id.media_view_container)
                    .setOptionsContentViewGroupId(R.id.ad_options_view)
                    .setCallToActionButtonId(R.id.cta_button)
                    .build();
            return new MaxNativeAdView(binderBuilder, act);
        }
    }

    /**
     * Builds the extra-small, non-settings layout. No flag is taken, because the caller has
     * already picked this variant.
     */
    public static MaxNativeAdView buildApplovinExtraSmallAdView(Activity act) {
        MaxNativeAdViewBinder binderBuilder = new MaxNativeAdViewBinder.Builder(R.layout.applovin_native_ad_view_extra_small)
                .setTitleTextViewId(R.id.title_text_view)
                .setBodyTextViewId(R.id.body_text_view)
                .setIconImageViewId(R.id.icon_image_view)
                .setMediaContentViewGroupId(R.id.media_view_container)
                .setOptionsContentViewGroupId(R.id.ad_options_view)
                .setCallToActionButtonId(R.id.cta_button)
                .build();
        return new MaxNativeAdView(binderBuilder, act);
    }

    /**
     * Builds the extra-small settings layout, used when isSetting and isExtraSmallView are both
     * true.
     */
    public static MaxNativeAdView buildApplovinExtraSmallSettingAdView(Activity act) {
        MaxNativeAdViewBinder binderBuilder = new MaxNativeAdViewBinder.Builder(R.layout.applovin_native_ad_view_extra_small_setting)
                .setTitleTextViewId(R.id.title_text_view)
                .setBodyTextViewId(R.id.body_text_view)
                .setIconImageViewId(R.id.icon_image_view)
                .setMediaContentViewGroupId(R.id.media_view_container)
                .setOptionsContentViewGroupId(R.id.ad_options_view)
                .setCallToActionButtonId(R.id.cta_button)
                .build();
        return new MaxNativeAdView(binderBuilder, act);
    }

    /**
     * Settings counterpart of buildApplovinAdView: isSmallView=true selects the small settings
     * layout and false selects the full settings layout.
     */
    public static MaxNativeAdView buildApplovinSettingAdView(Activity act, boolean isSmallView) {
        if (isSmallView) {
            MaxNativeAdViewBinder binderBuilder = new MaxNativeAdViewBinder.Builder(R.layout.applovin_native_ad_view_small_setting)
                    .setTitleTextViewId(R.id.title_text_view)
                    .setBodyTextViewId(R.id.body_text_view)
                    .setIconImageViewId(R.id.icon_image_view)
                    .setMediaContentViewGroupId(R.id.media_view_container)
                    .setOptionsContentViewGroupId(R.id.ad_options_view)
                    .setCallToActionButtonId(R.id.cta_button)
                    .build();
            return new MaxNativeAdView(binderBuilder, act);
        } else {
            MaxNativeAdViewBinder binderBuilder = new MaxNativeAdViewBinder.Builder(R.layout.applovin_native_ad_view_setting)
                    .setTitleTextViewId(R.id.title_text_view)
                    .setBodyTextViewId(R.id.body_text_view)
                    .setIconImageViewId(R.id.icon_image_view)
                    .setMediaContentViewGroupId(R.id.media_view_container)
                    .setOptionsContentViewGroupId(R.id.ad_options_view)
                    .setCallToActionButtonId(R.id.cta_button)
                    .build();
            return new MaxNativeAdView(binderBuilder, act);
        }
    }


    /**
     * Tells the NativeAdView which child views hold the headline, body, call-to-action, media and,
     * for non-small layouts, the icon. It then fills each one from the ad and finally hands the ad
     * to the view. Every layout passed in must contain ad_headline, ad_body and ad_call_to_action,
     * because those views are cast and used without null checks.
     */
    public static void bindGoogleNativeAd(
            com.google.android.gms.ads.nativead.NativeAd nativeAd,
            NativeAdView nativeAdView,
            boolean isSmallView) {

        nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.ad_headline));
        nativeAdView.setBodyView(nativeAdView.findViewById(R.id.ad_body));
        nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.ad_call_to_action));
        // The cast is needed because setMediaView takes the Google MediaView type, while
        // findViewById returns a plain View here.
        nativeAdView.setMediaView((com.google.android.gms.ads.nativead.MediaView) nativeAdView.findViewById(R.id.ad_media));

        // Small layouts have no app icon
        if (!isSmallView) {
            nativeAdView.setIconView(nativeAdView.findViewById(R.id.ad_app_icon));
        }

        // A missing icon uses GONE, which collapses its space. A missing body or call-to-action
        // below uses INVISIBLE, which keeps its space.
        if (!isSmallView) {
            if (nativeAd.getIcon() == null) {
                nativeAdView.getIconView().setVisibility(View.GONE);
            } else {
                ((ImageView) nativeAdView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
                nativeAdView.getIconView().setVisibility(View.VISIBLE);
            }
        }

        ((TextView) nativeAdView.getHeadlineView()).setText(nativeAd.getHeadline());

        // Layouts without an ad_media view leave the media view null, so media content is set only
        // when one was found.
        if (nativeAdView.getMediaView() != null) {
            nativeAdView.getMediaView().setMediaContent(nativeAd.getMediaContent());
        }

        if (nativeAd.getBody() == null) {
            nativeAdView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            nativeAdView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) nativeAdView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            nativeAdView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            nativeAdView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) nativeAdView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        // Called last, so the SDK sees every asset view already assigned and filled when it
        // registers the ad for impressions and clicks.
        nativeAdView.setNativeAd(nativeAd);
    }


    /**
     * An AppLovin MAX native load. The SDK populates the view built from the chosen binder and
     * returns it in onNativeAdLoaded. Unlike the Facebook and Google paths, isExtraSmallView is
     * checked before isSmallView here.
     */
    public static void loadApplovinNativeAd(LinearLayout frameLayout, Activity activity, String nativeAdId, boolean isSmallView, boolean isExtraSmallView, boolean isSetting) {
        // A null id or one made only of whitespace counts as absent. For example, "  " trims to
        // length 0, so the container is hidden and no request is made.
        if (nativeAdId != null && nativeAdId.trim().length() > 0) {
            MaxNativeAdLoader nativeAdLoader = new MaxNativeAdLoader(nativeAdId, activity);
            nativeAdLoader.setNativeAdListener(new MaxNativeAdListener() {

                @Override
                public void onNativeAdLoadFailed(final String adUnitId, final MaxError error) {
                    // Native ad failed to load
                    AdManager.log("NativeAdFailMethod", "onNativeAdLoadFailed:2 Applovin Native");
                }

                @Override
                public void onNativeAdClicked(final MaxAd ad) {
                    // Native ad clicked
                }

                @Override
                public void onNativeAdLoaded(final MaxNativeAdView nativeAdView, final MaxAd ad) {
                    AdManager.log("NativeAdFailMethod", "onNativeAdLoaded:2 Applovin Native");
                    // Clearing first means a repeated load replaces the earlier ad instead of
                    // stacking a second view under it.
                    frameLayout.removeAllViews();
                    frameLayout.setVisibility(View.VISIBLE);
                    frameLayout.addView(nativeAdView);
                }
            });

            // Extra-small wins over small on this path. For example, isSetting=true,
            // isSmallView=true, isExtraSmallView=true builds the extra-small settings view,
            // whereas the Facebook and Google paths would choose the small layout.
            if (isSetting) {
                if (isExtraSmallView) {
                    nativeAdLoader.loadAd(buildApplovinExtraSmallSettingAdView(activity));
                } else {
                    nativeAdLoader.loadAd(buildApplovinSettingAdView(activity, isSmallView));
                }
            } else {
                if (isExtraSmallView) {
                    nativeAdLoader.loadAd(buildApplovinExtraSmallAdView(activity));
                } else {
                    nativeAdLoader.loadAd(buildApplovinAdView(activity, isSmallView));
                }
            }
        } else {
            frameLayout.setVisibility(View.GONE);
            AdManager.log("NativeAdFailMethod", "loadApplovinNativeAd: ad id not found");
        }
    }

    /**
     * A Meta Audience Network native load. The listener renders the ad through
     * renderFacebookNativeAd once it loads; errors, clicks, impressions and media downloads are
     * only logged.
     */
    public static void loadFacebookNativeAd(LinearLayout frameLayout, Activity act, String adID, boolean isSmallView, boolean isExtraSmallView, boolean isSetting) {
        if (adID != null && adID.trim().length() > 0) {
            NativeAd fbNativeAd = new NativeAd(act, adID);

            NativeAdListener nativeAdListener = new NativeAdListener() {

                @Override
                public void onError(Ad ad, AdError adError) {
                    AdManager.log("NativeAdFailMethod", "onError: Facebook Native");
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    AdManager.log("NativeAdFailMethod", "onAdLoaded: Facebook Native");
                    NativeAd nativeAd = fbNativeAd;
                    // The identity check makes sure the callback belongs to the NativeAd created
                    // by this call before it is rendered.
                    if (nativeAd != null && nativeAd == ad) {
                        renderFacebookNativeAd(nativeAd, act, frameLayout, isSmallView, isExtraSmallView, isSetting);
                    }
                }

                @Override
                public void onAdClicked(Ad ad) {
                    Log.d("NativeAdFailMethod", "onAdClicked: Facebook Native");
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    Log.d("NativeAdFailMethod", "onLoggingImpression: Facebook Native");
                }

                @Override
                public void onMediaDownloaded(Ad ad) {
                    Log.d("NativeAdFailMethod", "onMediaDownloaded: Facebook Native");
                }
            };

            // The listener is attached through the load config rather than on the ad itself.
            // loadAd returns at once, and the result arrives through the listener.
            NativeAd.NativeAdLoadConfigBuilder _nativeAdLoadConfigBuilder = fbNativeAd.buildLoadAdConfig();
            _nativeAdLoadConfigBuilder.withAdListener(nativeAdListener);
            fbNativeAd.loadAd(_nativeAdLoadConfigBuilder.build());
        } else {
            frameLayout.setVisibility(View.GONE);
            AdManager.log("NativeAdFailMethod", "loadFacebookNativeAd: ad id not found");
        }
    }


    /**
     * A Google Mobile Ads native load. The builder is set up with a load-event listener, a native
     * ad callback that inflates and binds the view, muted-start video options and a failure
     * listener, and is then built and sent with a default request.
     */
    public static void loadGoogleNativeAd(LinearLayout frameLayout, Activity activity, String AD_ID, boolean isSmallView, boolean isExtraSmallView, boolean isSetting) {
        if (AD_ID != null && AD_ID.trim().length() > 0) {
            AdLoader.Builder adLoader = new AdLoader.Builder(activity, AD_ID);

            // This listener only logs the loaded event; the view work happens in the forNativeAd
            // callback below.
            AdLoader.Builder _adLoader = adLoader.withAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    AdManager.log("NativeAdFailMethod", "onAdLoaded: Google Native");

                }
            });

            AdLoader.Builder _loadedAd = _adLoader.forNativeAd(new com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener() {
                @Override
                public void onNativeAdLoaded(com.google.android.gms.ads.nativead.NativeAd nativeAd) {
                    AdManager.log("NativeAdFailMethod", "onNativeAdLoaded: Google Native");
                    frameLayout.setVisibility(View.VISIBLE);

                    NativeAdView adView;

                    // Same precedence as the Facebook path: small wins over extra-small. Each
                    // layout's root is expected to be a NativeAdView, because the inflated view is
                    // cast to it.
                    if (isSetting) {
                        if (isSmallView) {
                            adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.native_ad_layout_small_setting, null);

                        } else {
                            if (isExtraSmallView) {
                                adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.native_ad_layout_extra_small_setting, null);
                            } else
                                adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.native_ad_layout_setting, null);

                        }
                    } else {
                        if (isSmallView) {
                            adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.native_ad_layout_small, null);

                        } else {
                            if (isExtraSmallView) {
                                adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.native_ad_layout_extra_small, null);
                            } else
                                adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.native_ad_layout, null);

                        }
                    }

                    // Only isSmallView reaches the binder, so the extra-small and full variants
                    // are bound as non-small, and the icon lookup and visibility calls run for
                    // them.
                    bindGoogleNativeAd(nativeAd, adView, isSmallView);

                    frameLayout.removeAllViews();

                    NativeAdView clickableView = adView;
                    // A tap on the ad's background is forwarded to the call-to-action when the ad
                    // has one, otherwise to the headline, so the tap reaches a registered asset
                    // view. The check runs at each tap.
                    adView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (nativeAd.getCallToAction() != null)
                                clickableView.getCallToActionView().performClick();
                            else clickableView.getHeadlineView().performClick();
                        }
                    });

                    frameLayout.addView(adView);
                }

            });

            // Video ads start muted; other video behaviour keeps the SDK defaults.
            VideoOptions videoOptions = new VideoOptions.Builder()
                    .setStartMuted(true)
                    .build();

            NativeAdOptions.Builder adOptionsBuilder = new NativeAdOptions.Builder();
            adOptionsBuilder.setVideoOptions(videoOptions);

            NativeAdOptions adOptions = adOptionsBuilder.build();

            _loadedAd.withNativeAdOptions(adOptions);

            // The failure callback only logs; it neither hides the container nor asks for another
            // network.
            AdLoader _loader = _loadedAd.withAdListener(
                    new AdListener() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);
                            AdManager.log("NativeAdFailMethod", "onAdFailedToLoad: Google Native");
                        }
                    }).build();

            // Starts the asynchronous request with a default AdRequest that has no extra
            // targeting.
            _loader.loadAd(new AdRequest.Builder().build());
        } else {
            frameLayout.setVisibility(View.GONE);
            AdManager.log("NativeAdFailMethod", "loadGoogleNativeAd: ad id not found");
        }
    }

    // Picks the network to load next for the given ad type and loads its native ad
    public static void loadNativeAd(LinearLayout layout, Activity activity, boolean isSmallView, String adType, boolean isExtraSmallView, boolean isSetting) {
        // The name returned for adType decides which network loads next. A null result means
        // nothing is loaded and the container is left as it is.
        String newLoadType = AdManager.getNextAdName(adType);
        AdManager.log("NativeAdFailMethod", "Native Ad Fail Ad Type: " + adType+"  New Load --> "+ newLoadType);

        if (newLoadType != null) {
            // Google names are matched with contains, while the others need an exact match. Any
            // name containing "gs" also contains "g", and both branches call the same loader. The
            // full newLoadType is passed to getNativeAdId, while the Facebook and AppLovin
            // branches pass the fixed constant name.
            if (newLoadType.contains(AdFormat.gs.name())) {
                // isSmallView is passed on to every loader below.
                loadGoogleNativeAd(layout, activity, AdManager.getNativeAdId(activity, newLoadType), isSmallView, isExtraSmallView, isSetting);
            } else if (newLoadType.contains(AdFormat.g.name())) {
                loadGoogleNativeAd(layout, activity, AdManager.getNativeAdId(activity, newLoadType), isSmallView, isExtraSmallView, isSetting);
            } else if (newLoadType.equals(AdFormat.f.name())) {
                loadFacebookNativeAd(layout, activity, AdManager.getFacebookNativeAdId(activity, AdFormat.f.name()), isSmallView, isExtraSmallView, isSetting);
            } else if (newLoadType.equals(AdFormat.fs.name())) {
                loadFacebookNativeAd(layout, activity, AdManager.getFacebookNativeAdId(activity, AdFormat.fs.name()), isSmallView, isExtraSmallView, isSetting);
            } else if (newLoadType.equals(AdFormat.a.name())) {
                loadApplovinNativeAd(layout, activity, AdManager.getApplovinNativeAdId(activity, AdFormat.a.name()), isSmallView, isExtraSmallView, isSetting);
            } else if (newLoadType.equals(AdFormat.as.name())) {
                loadApplovinNativeAd(layout, activity, AdManager.getApplovinNativeAdId(activity, AdFormat.as.name()), isSmallView, isExtraSmallView, isSetting);
            }
        }
    }
}
