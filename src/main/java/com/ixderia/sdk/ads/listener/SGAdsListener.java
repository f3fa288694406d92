/*
 * Events a plug-in reports to its loader over an ad's life, from prepare to close.
 */
package com.ixderia.sdk.ads.listener;

/**
 * 广告回调，由加载插件的SDK传入
 */
public interface SGAdsListener {
    void onPrepared();

    void onPreparedFailed(int code);

    void onExposure();

    void onClicked();

    void onIncentived();

    void onClosed();
}
