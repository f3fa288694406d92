/*
 * Contract for an interstitial plug-in, with the banner contract's setup, load, show and support
 * checks but onBackPressed in place of hideAds.
 */
package com.ixderia.sdk.ads.plugin;

import com.ixderia.sdk.ads.listener.SGAdsListener;

/**
 * 插屏广告插件
 */
public abstract class SGInterstitialAdsPluginAdapter {
    public abstract void onDestroy();

    public abstract void initPluginInApplication(SGAdsListener adsListener);

    public abstract void initPluginInActivity(SGAdsListener adsListener);

    public abstract void loadAds();

    public abstract String showAds();

    public abstract boolean isSupportMethod(String methodName);

    public abstract boolean isAdsPrepared();

    public abstract boolean onBackPressed();
}
