/*
 * Contract for a banner plug-in: setup hands in the loader's listener, ads are loaded, shown and
 * hidden, and isSupportMethod tells the loader which method names the plug-in answers.
 */
package com.ixderia.sdk.ads.plugin;

import com.ixderia.sdk.ads.listener.SGAdsListener;

/**
 * Banner广告插件
 */
public abstract class SGBannerAdsPluginAdapter {
    public abstract void onDestroy();

    public abstract void initPluginInApplication(SGAdsListener adsListener);

    public abstract void initPluginInActivity(SGAdsListener adsListener);

    public abstract void loadAds();

    public abstract String showAds();

    public abstract boolean isSupportMethod(String methodName);

    public abstract boolean isAdsPrepared();

    public abstract void hideAds();
}
