/*
 * Robolectric tests of the three plug-ins at xhdpi, density 2, against the stub ad library. Each
 * test starts with a fresh activity, the example config in the proxy and served interstitial type
 * 3; because the stub delivers loads, exposures and timers as main-looper tasks, tests idle or
 * advance the paused looper before asserting. Reports are read from the log under the shared tag,
 * callbacks from the listener's events list.
 */
package com.ixderia.sdk.ads.jiritoutiao;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTInteractionAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.ixderia.sdk.ads.proxy.SGAdsProxy;
import com.ixderia.sdk.ads.struct.AnalyseConstant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class JinRiTouTiaoAdsPluginsTest {
    /**
     * JUnit makes a new test instance per method, so each test starts with an empty events list.
     */
    private final JinRiTouTiaoExample.Listener listener = new JinRiTouTiaoExample.Listener("test");
    private Activity activity;

    @Before
    public void setUp() {
        start(JinRiTouTiaoExample.config());
        // The served type is static in the stub, so it is reset here for tests that run after the
        // one that sets 4.
        TTInteractionAd.setServedInteractionType(3);
    }

    private void start(Map<String, String> config) {
        // setup() drives the activity to resumed and visible, so its content view exists for the
        // banner container.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Must follow the new activity: plug-ins made afterwards read this activity and config
        // from the proxy.
        SGAdsProxy.getInstance().init(activity, config);
        idle();
    }

    private static void idle() {
        // Runs every task due now on the paused main looper without moving the clock; delayed work
        // such as a refresh waits for idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private JinRiTouTiaoBannersAdsPlugin banner() {
        JinRiTouTiaoBannersAdsPlugin banner = new JinRiTouTiaoBannersAdsPlugin();
        banner.initPluginInActivity(listener);
        return banner;
    }

    /** The banner container is the last view added to the activity's content. */
    private FrameLayout container() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Assumes the banner's container is the last content child; anything added after it would
        // break the cast.
        return (FrameLayout) content.getChildAt(content.getChildCount() - 1);
    }

    /** The ad's view in the latest dialog. */
    private static View dialogAd(Dialog dialog) {
        return ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static List<String> reports() {
        List<String> reports = new ArrayList<>();
        // Every line under the tag is taken, error lines too, so index checks assume no error was
        // logged first.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(AnalyseConstant.SGADSLOGTAG)) {
            reports.add(item.msg);
        }
        return reports;
    }

    @Test
    public void bannerContainerIs320x50dpAtBottomInPortraitAndTopInLandscape() {
        banner();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) container().getLayoutParams();
        // 320 x 50 dp at density 2 is 640 x 100 px.
        assertEquals(640, params.width);
        assertEquals(100, params.height);
        assertEquals(Gravity.BOTTOM | Gravity.CENTER, params.gravity);

        // Adds the land qualifier; the next start builds a new activity under it, and only that
        // activity's container is read.
        RuntimeEnvironment.setQualifiers("+land");
        start(JinRiTouTiaoExample.config());
        banner();
        assertEquals(Gravity.TOP | Gravity.CENTER, ((FrameLayout.LayoutParams) container().getLayoutParams()).gravity);
    }

    @Test
    public void bannerShowLoadsReportsAndRefreshesEvery10SecondsUntilDestroyed() {
        JinRiTouTiaoBannersAdsPlugin banner = banner();
        banner.showAds();
        // A second show while the first load is still queued must not add a view or reports: the
        // counts below stay at one view and one report pair per load.
        banner.showAds();
        idle();
        assertTrue(reports().get(0).startsWith("reportAnalyse " + AnalyseConstant.PLAY_ADS_BEGIN));
        assertTrue(reports().get(1).startsWith("reportAnalyse " + AnalyseConstant.SHOW_ADS));
        View first = container().getChildAt(0);
        // For a banner, onIncentived is expected right after exposure, with no reward step.
        assertEquals(asList("onPrepared", "onExposure", "onIncentived"), listener.events);
        first.performClick();
        assertEquals("onClicked", listener.events.get(3));

        // Ten seconds of fake time run one refresh: the old view is replaced rather than joined,
        // and a second begin and show pair is logged.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(1, container().getChildCount());
        assertNotSame(first, container().getChildAt(0));
        assertEquals(4, reports().size());

        banner.onDestroy();
        // Two more periods pass after onDestroy with no new report, so the refresh has stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertEquals(4, reports().size());
    }

    @Test
    public void hiddenBannerStaysHiddenAcrossRefreshUntilShownAgain() {
        JinRiTouTiaoBannersAdsPlugin banner = banner();
        banner.showAds();
        idle();
        banner.hideAds();
        assertEquals(View.INVISIBLE, container().getChildAt(0).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // The refreshed view arrives still invisible, so the hidden state outlives the swap.
        View refreshed = container().getChildAt(0);
        assertEquals(View.INVISIBLE, refreshed.getVisibility());

        listener.events.clear();
        banner.showAds();
        // showAds on a loaded, hidden banner reveals it synchronously and reports only onExposure,
        // with no new prepare or reward.
        assertEquals(View.VISIBLE, refreshed.getVisibility());
        assertEquals(asList("onExposure"), listener.events);
    }

    @Test
    public void interstitialShowsSquareOfScreenWidthAndReportsItsEvents() {
        JinRiTouTiaoInterstitialAdsPlugin interstitial = new JinRiTouTiaoInterstitialAdsPlugin();
        interstitial.initPluginInActivity(listener);
        interstitial.showAds();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View ad = dialogAd(dialog);
        // Expected side is the display width less 10 px, for both width and height, so the ad is
        // square.
        int side = activity.getWindowManager().getDefaultDisplay().getWidth() - 10;
        assertEquals(side, ad.getLayoutParams().width);
        assertEquals(side, ad.getLayoutParams().height);
        assertEquals(asList("onPrepared", "onExposure", "onIncentived"), listener.events);

        ad.performClick();
        // Type 3 is not a download ad, so a click opens no alert dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        dialog.dismiss();
        // Dialog sends its dismiss callback through a posted message, so idle is needed before
        // onClosed appears.
        idle();
        assertEquals(asList("onPrepared", "onExposure", "onIncentived", "onClicked", "onClosed"), listener.events);
    }

    @Test
    public void downloadInterstitialClickShowsDialogThatClosesAfter2Seconds() {
        // Type 4 marks a download ad in the stub.
        TTInteractionAd.setServedInteractionType(4);
        JinRiTouTiaoInterstitialAdsPlugin interstitial = new JinRiTouTiaoInterstitialAdsPlugin();
        interstitial.initPluginInActivity(listener);
        interstitial.showAds();
        idle();
        dialogAd(ShadowDialog.getLatestDialog()).performClick();
        AlertDialog downloading = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("已经开始下载...", shadowOf(downloading).getMessage().toString());
        assertTrue(downloading.isShowing());
        // Two seconds of fake time let the delayed close of the notice run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(downloading.isShowing());
    }

    @Test
    public void videoIsPreparedOnLoadAndReportsPreparedWhenCached() {
        JinRiTouTiaoMediaAdsPlugin video = new JinRiTouTiaoMediaAdsPlugin();
        video.initPluginInActivity(listener);
        // initPluginInActivity alone has queued a load, which has not run yet.
        assertFalse(video.isAdsPrepared());
        // Runs only the load task: the ad has arrived, so it counts as prepared, but the cached
        // task the stub posts behind it, which brings onPrepared, is still waiting.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertTrue(video.isAdsPrepared());
        assertTrue(listener.events.isEmpty());
        idle();
        assertEquals(asList("onPrepared"), listener.events);
    }

    @Test
    public void videoRewardsOnlyWhenWatchedToTheEndAndPlaysOnceWithSceneDataThenShowStartsNewLoad() {
        JinRiTouTiaoMediaAdsPlugin video = new JinRiTouTiaoMediaAdsPlugin();
        video.initPluginInActivity(listener);
        // Asked again on top of the load init queued; the events below still hold one onPrepared.
        video.loadAds();
        idle();
        video.setAnalyseData(AnalyseConstant.SENCES_NAME, "level_end");
        video.showAds();
        idle();
        // Index 1 is the show report; its data holds only the scene entry set before showing.
        assertTrue(reports().get(1).contains("data={" + AnalyseConstant.SENCES_NAME + "=level_end}"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Click then early dismiss: the stub cancels completion on dismiss, so no onIncentived
        // follows.
        dialogAd(dialog).performClick();
        dialog.dismiss();
        idle();
        assertEquals(asList("onPrepared", "onExposure", "onClicked", "onClosed"), listener.events);

        // This ad is used up: the show opens no new dialog and starts a fresh load, seen as a
        // fifth event, onPrepared.
        video.showAds();
        idle();
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertEquals("onPrepared", listener.events.get(4));
        assertTrue(video.isAdsPrepared());

        listener.events.clear();
        video.showAds();
        idle();
        // The full video length now passes before any dismiss, so completion runs and brings
        // onIncentived.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(TTRewardVideoAd.VIDEO_MILLIS));
        assertEquals(asList("onExposure", "onIncentived"), listener.events);
    }

    @Test
    public void missingIdsFallBackToZeroAndRequestsFail() {
        Map<String, String> config = JinRiTouTiaoExample.config();
        // With no code id, the stub refuses each of the three requests with ERROR_MISSING_ID.
        config.keySet().removeIf(key -> key.endsWith("_AdsID"));
        start(config);
        banner().showAds();
        JinRiTouTiaoInterstitialAdsPlugin interstitial = new JinRiTouTiaoInterstitialAdsPlugin();
        interstitial.initPluginInActivity(listener);
        interstitial.showAds();
        JinRiTouTiaoMediaAdsPlugin video = new JinRiTouTiaoMediaAdsPlugin();
        video.initPluginInActivity(listener);
        video.loadAds();
        idle();

        int errors = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(AnalyseConstant.SGADSLOGTAG)) {
            // Each refused load is expected to log one error under the report tag, three in all.
            errors += item.type == Log.ERROR ? 1 : 0;
        }
        assertEquals(3, errors);
        String failed = "onPreparedFailed " + TTAdNative.ERROR_MISSING_ID;
        assertEquals(asList(failed, failed, failed), listener.events);
    }

    @Test
    public void eachPluginSupportsOnlyItsOwnMethods() {
        JinRiTouTiaoBannersAdsPlugin banner = banner();
        assertTrue(banner.isSupportMethod("showBanner"));
        // Support is by exact name: the banner has a showAds method yet answers false for it.
        assertFalse(banner.isSupportMethod("showAds"));
        JinRiTouTiaoInterstitialAdsPlugin interstitial = new JinRiTouTiaoInterstitialAdsPlugin();
        assertTrue(interstitial.isSupportMethod("onBackPressed"));
        assertFalse(interstitial.isSupportMethod("onDestroy"));
        // onBackPressed returns false while no ad is shown.
        assertFalse(interstitial.onBackPressed());
        JinRiTouTiaoMediaAdsPlugin video = new JinRiTouTiaoMediaAdsPlugin();
        assertTrue(video.isSupportMethod("isAdsPrepared"));
        assertFalse(video.isSupportMethod("hideBanner"));
    }
}
