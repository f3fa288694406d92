/*
 * Runs the plug-ins the way their loader does, under Robolectric: the proxy gets an activity and
 * config first, each plug-in gets its own printing listener at application and activity setup,
 * then a banner is shown, an interstitial shown and closed, and a video loaded, tagged with a
 * scene, shown, watched to the end and closed. The main looper is idled after each step because
 * the stub ad library delivers loads and callbacks as main-looper tasks.
 */
package com.ixderia.sdk.ads.jiritoutiao;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.ixderia.sdk.ads.listener.SGAdsListener;
import com.ixderia.sdk.ads.proxy.SGAdsProxy;
import com.ixderia.sdk.ads.struct.AnalyseConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The start: does the part of the ad SDK that loads the three plug-ins, under Robolectric.
 * Run it with: mvn -q test -Dtest=JinRiTouTiaoExample
 */
@RunWith(RobolectricTestRunner.class)
public class JinRiTouTiaoExample {

    /** Prints each callback with the plug-in's name and keeps it in events. */
    static class Listener implements SGAdsListener {
        /**
         * Callback names in arrival order, package-visible so tests can read and clear it.
         */
        final List<String> events = new ArrayList<>();
        private final String name;

        Listener(String name) {
            this.name = name;
        }

        private void event(String event) {
            events.add(event);
            System.out.println(name + ": " + event);
        }

        @Override
        public void onPrepared() { event("onPrepared"); }

        @Override
        public void onPreparedFailed(int code) { event("onPreparedFailed " + code); }

        @Override
        public void onExposure() { event("onExposure"); }

        @Override
        public void onClicked() { event("onClicked"); }

        @Override
        public void onIncentived() { event("onIncentived"); }

        @Override
        public void onClosed() { event("onClosed"); }
    }

    /**
     * A new mutable map per call, so a test may remove keys; each ad type has an app id entry and
     * a code id entry whose key ends in _AdsID.
     */
    static Map<String, String> config() {
        Map<String, String> config = new HashMap<>();
        config.put("banners_39", "5012345");
        config.put("banners_39_AdsID", "912345601");
        config.put("inters_39", "5012345");
        config.put("inters_39_AdsID", "912345602");
        config.put("videos_39", "5012345");
        config.put("videos_39_AdsID", "912345603");
        return config;
    }

    @Test
    public void run() {
        // Echoes log lines, reports included, to the console.
        ShadowLog.stream = System.out;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Must come before the plug-ins are made, since they read the activity and ids from the
        // proxy.
        SGAdsProxy.getInstance().init(activity, config());

        JinRiTouTiaoBannersAdsPlugin banner = new JinRiTouTiaoBannersAdsPlugin();
        JinRiTouTiaoInterstitialAdsPlugin interstitial = new JinRiTouTiaoInterstitialAdsPlugin();
        JinRiTouTiaoMediaAdsPlugin video = new JinRiTouTiaoMediaAdsPlugin();
        Listener bannerListener = new Listener("banner");
        Listener interstitialListener = new Listener("interstitial");
        Listener videoListener = new Listener("video");
        banner.initPluginInApplication(bannerListener);
        banner.initPluginInActivity(bannerListener);
        interstitial.initPluginInApplication(interstitialListener);
        interstitial.initPluginInActivity(interstitialListener);
        video.initPluginInApplication(videoListener);
        video.initPluginInActivity(videoListener);

        banner.showAds();
        shadowOf(Looper.getMainLooper()).idle();
        interstitial.showAds();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("the user closes the interstitial");
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();

        video.loadAds();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("video isAdsPrepared: " + video.isAdsPrepared());
        // Set before showAds so the show report carries the scene.
        video.setAnalyseData(AnalyseConstant.SENCES_NAME, "level_end");
        video.showAds();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("the user watches the video to its end, then closes it");
        // Advances fake time by the full video length so completion and the reward run; dismissing
        // sooner would cancel them in the stub.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(TTRewardVideoAd.VIDEO_MILLIS));
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
