/*
 * Places a Google Mobile Ads banner in the activity's footer layout and loads interstitial ads,
 * calling back when an interstitial is dismissed. The banner view, its listener, the banner
 * request and the interstitial are created lazily and cached in fields, so repeated loads reuse
 * them. cleanUp drops all of them, so the next load builds fresh ones. A loaded banner makes the
 * footer banner container visible and hides the footer placeholder. Both kinds of request carry an
 * AdMob "npa" extra taken from ApplicationState.
 */
package com.seldefen.mexicoradios.containers;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.seldefen.mexicoradios.R;
import com.seldefen.mexicoradios.state.ApplicationState;

public class AdHandler {
    /**
     * Cached across calls and activities; it is destroyed only in cleanUp.
     */
    private AdView adView;
    private AdRequest adRequest;
    private AdRequest interstitialAdRequest;
    private AdListener adListener;
    private InterstitialAd mInterstitialAd;

    /**
     * Lets the caller resume its own work once an interstitial has been dismissed.
     */
    public interface InterstitialClosedListener {
        void onInterstitialClosed();
    }

    public void loadFooterBannerAd(Activity activity) {
        try {
            LinearLayout llBottom = activity.findViewById(R.id.llAdFooterBanner);

            // Activities whose layout has no footer container get no banner.
            if (llBottom == null) return;

            llBottom.removeAllViews();
            AdView adView = getAdView(activity);
            // The cached view may still sit in an earlier activity's layout, and Android refuses
            // to add a view that already has a parent, so it is detached first.
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }

            llBottom.addView(adView);
            adView.loadAd(getAdRequest());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void loadInterstitialAd(Context context, InterstitialClosedListener listener) {
        try {
            // The SDK is initialized on every call, before the interstitial is set up.
            MobileAds.initialize(context, context.getString(R.string.admobAdId));
            InterstitialAd interstitialAd = this.getInterstitialAd(context);

            interstitialAd.setAdUnitId(context.getString(R.string.interstitialAdId));
            interstitialAd.loadAd(getInterstitialAdRequest());
            // After each close, the same interstitial loads a new ad so one can be ready next
            // time, and then the caller is told.
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    interstitialAd.loadAd(getAdRequest());
                    if (listener != null) listener.onInterstitialClosed();
                }
            });
        } catch (Exception e) {
            Log.e("Initialize ad fail", e.getMessage());
        }
    }

    InterstitialAd getInterstitialAd(Context context) {
        if (mInterstitialAd == null) mInterstitialAd = new InterstitialAd(context);
        return mInterstitialAd;
    }

    /**
     * Unlike the banner request, this one is rebuilt on every call, so a change to the ads
     * preference applies to the next interstitial load. The extra is "1" when isPublicAdsPreferred
     * is true and "0" otherwise.
     */
    private AdRequest getInterstitialAdRequest() {
        Bundle extras = new Bundle();
        extras.putString("npa", ApplicationState.getInstance().isPublicAdsPreferred() ? "1" : "0");
        interstitialAdRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        return interstitialAdRequest;
    }

    private AdView getAdView(final Activity activity) {
        if (adView == null) {
            // Built with the application context rather than the activity itself.
            adView = new AdView(activity.getApplicationContext());

            adView.setAdUnitId(activity.getString(R.string.footerBannerAdId));

            // Set the ad size.
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdListener(getAdListener(activity));
        }
        return adView;
    }

    private AdRequest getAdRequest() {
        // Built once and cached, so the "npa" value stays fixed until cleanUp clears the field.
        if (adRequest == null) {
            Bundle extras = new Bundle();
            extras.putString("npa", ApplicationState.getInstance().isPublicAdsPreferred() ? "1" : "0");
            adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        }

        return adRequest;
    }

    private AdListener getAdListener(final Activity activity) {
        // Shared by the cached banner, it keeps the activity passed at first creation, so cleanUp
        // resets it together with the view.
        if (adListener == null) {
            adListener = new AdListener() {
                @Override
                public void onAdLoaded() {
                    try {
                        super.onAdLoaded();
                        if (activity.findViewById(R.id.llAdFooterBanner) != null) activity.findViewById(R.id.llAdFooterBanner).setVisibility(View.VISIBLE);
                        if (activity.findViewById(R.id.llAdFooterPlaceholder) != null) activity.findViewById(R.id.llAdFooterPlaceholder).setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
        }
        return adListener;
    }

    /**
     * Destroys the banner and detaches the interstitial's listener. Nulling every field makes the
     * next banner or interstitial load start from new objects and read the ads preference again.
     */
    public void cleanUp() {
        adListener = null;
        if (adView != null) {
            adView.removeAllViews();
            adView.setAdListener(null);
            adView.destroy();
            adView = null;
        }
        if (mInterstitialAd != null) {
            mInterstitialAd.setAdListener(null);
            mInterstitialAd = null;
        }
        adRequest = null;
        interstitialAdRequest = null;
    }
}
