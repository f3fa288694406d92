/*
 * Requests an interstitial ad and shows it as soon as it loads, each time showAds is called.
 * initPluginInActivity reads the app and slot ids through initData and creates the TTAdNative that
 * showAds uses. showAds sends a begin report and a show report, builds a square slot from the
 * screen width and starts an asynchronous load. The success callback wires click, show and dismiss
 * events to the SGAdsListener and then shows the ad on the activity. No ad is kept between calls,
 * so loadAds does nothing and isAdsPrepared just returns true.
 */
package com.ixderia.sdk.ads.jiritoutiao;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.view.WindowManager;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTInteractionAd;
import com.ixderia.sdk.ads.jiritoutiao.tools.TTAdManagerHolder;
import com.ixderia.sdk.ads.listener.SGAdsListener;
import com.ixderia.sdk.ads.plugin.SGInterstitialAdsPluginAdapter;
import com.ixderia.sdk.ads.proxy.SGAdsProxy;
import com.ixderia.sdk.ads.struct.AnalyseConstant;
import com.ixderia.sdk.ads.util.Arrays;
import com.ixderia.sgsdkproject.sgtool.SGLog;

import java.util.HashMap;
import java.util.Map;

/**
 * 今日头条插屏广告
 */
public class JinRiTouTiaoInterstitialAdsPlugin extends SGInterstitialAdsPluginAdapter {

    /**
     * Used only by isSupportMethod for a membership check.
     */
    private String[] supportedMethods = new String[]{"initAds", "loadAds", "showAds", "onBackPressed"};
    private SGAdsListener sgAdsListener = null;
    //应用ID
    private String mAppId = null;
    //广告位
    private String mPosId = null;
    /**
     * Package-private; set once in initPluginInActivity.
     */
    TTAdManager ttAdManager = null;
    TTAdNative mTTAdNative = null;


    @Override
    public void onDestroy() {

    }

    @Override
    public void initPluginInApplication(SGAdsListener adsListener) {

    }

    @Override
    public void initPluginInActivity(SGAdsListener adsListener) {
        //今日头条插屏
        sgAdsListener = adsListener;
        // initData must run before TTAdManagerHolder.getInstance, because mAppId stays null until
        // it does.
        initData();
        ttAdManager = TTAdManagerHolder.getInstance(SGAdsProxy.getInstance().getActivity(), mAppId);
        mTTAdNative = ttAdManager.createAdNative(SGAdsProxy.getInstance().getActivity());
    }

    /**
     * Reads both ids when the activity is initialised rather than at construction; a null id
     * becomes "0" and an error is logged.
     */
    private void initData(){
        mAppId = SGAdsProxy.getInstance().getString("inters_39");
        mPosId = SGAdsProxy.getInstance().getString("inters_39_AdsID");
        if (mAppId == null) {
            mAppId = "0";
            SGLog.e(AnalyseConstant.SGADSLOGTAG, "JinRiTouTiaoInterstitialAdsPlugin::initData() , mAppId is null");
        }

        if (mPosId == null) {
            mPosId = "0";
            SGLog.e(AnalyseConstant.SGADSLOGTAG, "JinRiTouTiaoInterstitialAdsPlugin::initData() , mSplashPosId is null");
        }
    }

    @Override
    public void loadAds() {

    }

    /**
     * Nothing is cached between calls, so two quick calls start two independent loads, and each
     * successful load goes on to show its own ad.
     */
    @Override
    public String showAds() {
        //上报
        Map<String, String> properties = new HashMap<>();
        properties.put(AnalyseConstant.ADS_NETTYPE, "39");
        properties.put(AnalyseConstant.ADS_TYPENAME, "inters");
        SGAdsProxy.getInstance().reportAnalyse(AnalyseConstant.PLAY_ADS_BEGIN, AnalyseConstant.UMENG_PLAYADSBEGIN, null, properties);
        //请求上报
        Map<String, String> propertiesShow = new HashMap<>();
        propertiesShow.put(AnalyseConstant.ADS_NETTYPE, "39");
        propertiesShow.put(AnalyseConstant.ADS_TYPENAME, "inters");
        SGAdsProxy.getInstance().reportAnalyse(AnalyseConstant.SHOW_ADS, AnalyseConstant.UEMNG_SHOWADS, null, propertiesShow);

        //获取屏幕宽度
        WindowManager wm = (WindowManager) SGAdsProxy.getInstance().getActivity().getSystemService(Context.WINDOW_SERVICE);
        // Display.getWidth returns pixels, and the slot asks for a square of that width minus 10;
        // for example, 1080 px gives 1070 by 1070.
        int width = wm.getDefaultDisplay().getWidth();
        //插屏广告的大小
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mPosId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(width-10,width-10)//view的宽高
                .build();
        // The callbacks arrive later, so showAds returns its empty string before the ad has loaded
        // or been shown.
        mTTAdNative.loadInteractionAd(adSlot, new TTAdNative.InteractionAdListener() {
            @Override
            public void onError(int code, String message) {
                // Only the failure code is forwarded to the listener; the message is dropped.
                sgAdsListener.onPreparedFailed(code);
            }

            @Override
            public void onInteractionAdLoad(final TTInteractionAd ttInteractionAd) {
                // onPrepared is reported right before display, since a successful load leads
                // straight to showing the ad here.
                sgAdsListener.onPrepared();
                ttInteractionAd.setAdInteractionListener(new TTInteractionAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        sgAdsListener.onClicked();
                        // For interaction type 4, a dialog with an empty title and a message is
                        // shown on the UI thread and closed after 2000 ms.
                        if(ttInteractionAd.getInteractionType() == 4){//下载
                            SGAdsProxy.getInstance().getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    AlertDialog.Builder normalDialog = new AlertDialog.Builder(SGAdsProxy.getInstance().getActivity());
                                    normalDialog.setTitle("");
                                    normalDialog.setMessage("已经开始下载...");
                                    final AlertDialog alertDialog = normalDialog.show();
                                    //显示2秒自动关闭
                                    new Handler().postDelayed(new Runnable() {
                                        public void run() {
                                            alertDialog.dismiss();
                                        }
                                    }, 2000);
                                }
                            });
                        }
                    }

                    @Override
                    public void onAdShow() {
                        sgAdsListener.onExposure();
                        // Exposure and incentive are both reported on show, while the video plugin
                        // below waits for reward verification before reporting incentive.
                        sgAdsListener.onIncentived();
                    }

                    @Override
                    public void onAdDismiss() {
                        sgAdsListener.onClosed();
                    }
                });
                // A download listener is attached only for type 4, and all of its callbacks are
                // empty, so download progress produces no events.
                if(ttInteractionAd.getInteractionType()   == 4){
                    ttInteractionAd.setDownloadListener(new TTAppDownloadListener() {
                        @Override
                        public void onIdle() {

                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {

                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {

                        }
                    });
                }
                // Called last, so the interaction and download listeners are attached before the
                // ad is displayed.
                ttInteractionAd.showInteractionAd(SGAdsProxy.getInstance().getActivity());
            }
        });

        return "";
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return Arrays.contain(supportedMethods, methodName);
    }

    @Override
    public boolean isAdsPrepared() {
        // Always returns true, because showAds loads on demand.
        return true;
    }

    @Override
    public boolean onBackPressed() {
        // Returns false without handling the back key.
        return false;
    }
}
