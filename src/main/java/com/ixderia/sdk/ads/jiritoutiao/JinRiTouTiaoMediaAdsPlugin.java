/*
 * Loads a rewarded video ad in advance and plays it on request. initPluginInActivity creates the
 * TTAdNative from the application context and asks the SDK for permissions. loadAds builds a slot
 * from the screen width and orientation and stores the loaded ad in mttRewardVideoAd. showAds
 * plays that ad once and clears the field, or starts a new load if none is ready, and
 * isAdsPrepared likewise starts a load when it finds no ad. Exposure, click, close and reward
 * events are forwarded to the SGAdsListener.
 */
package com.ixderia.sdk.ads.jiritoutiao;

import android.content.Context;
import android.content.res.Configuration;
import android.view.WindowManager;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.ixderia.sdk.ads.jiritoutiao.tools.TTAdManagerHolder;
import com.ixderia.sdk.ads.listener.SGAdsListener;
import com.ixderia.sdk.ads.plugin.SGMediaAdsPluginAdapter;
import com.ixderia.sdk.ads.proxy.SGAdsProxy;
import com.ixderia.sdk.ads.struct.AnalyseConstant;
import com.ixderia.sdk.ads.util.Arrays;
import com.ixderia.sgsdkproject.sgtool.SGLog;

import java.util.HashMap;
import java.util.Map;

/**
 * 今日头条视频广告
 */
public class JinRiTouTiaoMediaAdsPlugin extends SGMediaAdsPluginAdapter {

    /**
     * Used only by isSupportMethod as a membership list.
     */
    private String[] supportedMethods = new String[]{"initAds", "loadAds", "showAds", "isAdsPrepared", "onDestroy","onBackPressed"};
    /**
     * Stays null until initPluginInActivity runs; every callback below checks it before use.
     */
    private SGAdsListener sgAdsListener;
    //应用ID
    private String mAppId = SGAdsProxy.getInstance().getString("videos_39");
    //广告位
    private String mMediaPosId  = SGAdsProxy.getInstance().getString("videos_39_AdsID");
    //视频广告
    private TTRewardVideoAd mttRewardVideoAd;
    private TTAdNative mTTAdNative;

    @Override
    public void onDestroy() {

    }

    /**
     * The field initialisers read both ids before this body runs; a missing id becomes "0" and is
     * logged.
     */
    public JinRiTouTiaoMediaAdsPlugin() {
        if (mAppId == null) {
            mAppId = "0";
            SGLog.e(AnalyseConstant.SGADSLOGTAG, "JinRiTouTiaoMediaAdsPlugin::JinRiTouTiaoMediaAdsPlugin() , mAppId is null");
        }

        if (mMediaPosId == null) {
            mMediaPosId = "0";
            SGLog.e(AnalyseConstant.SGADSLOGTAG, "JinRiTouTiaoMediaAdsPlugin::JinRiTouTiaoMediaAdsPlugin() , mMediaPosId is null");
        }
    }

    @Override
    public void initPluginInApplication(SGAdsListener adsListener) {

    }

    @Override
    public void initPluginInActivity(SGAdsListener adsListener) {
        //今日头条视频初始化
        sgAdsListener = adsListener;
        // The ad manager and loader are built on the application context rather than the activity;
        // playback in showAds still passes the activity.
        Context context = SGAdsProxy.getInstance().getActivity().getApplicationContext();
        TTAdManager ttAdManager = TTAdManagerHolder.getInstance(context, mAppId);
        // A second getInstance call with the activity is used here only to request permissions,
        // and its result is not kept.
        TTAdManagerHolder.getInstance(SGAdsProxy.getInstance().getActivity(), mAppId).requestPermissionIfNecessary(context);
        mTTAdNative = ttAdManager.createAdNative(context);
    }

    /**
     * Each call sends a begin report and starts a new asynchronous load. Calls made while
     * mttRewardVideoAd is still null each start their own load, and the last callback to arrive
     * sets the field.
     */
    @Override
    public void loadAds() {
        //进入上报
        Map<String, String> properties = new HashMap<>();
        properties.put(AnalyseConstant.ADS_NETTYPE, "39");
        properties.put(AnalyseConstant.ADS_TYPENAME, "videos");
        SGAdsProxy.getInstance().reportAnalyse(AnalyseConstant.PLAY_ADS_BEGIN, AnalyseConstant.UMENG_PLAYADSBEGIN, null, properties);
        //设置横竖屏，默认横屏(2)
        int orientation = 2;

        // getOrientation is read twice: portrait gives 1, while landscape or any other value keeps
        // 2, and the result is passed to setOrientation.
        if (getOrientation() == Configuration.ORIENTATION_LANDSCAPE) { //横屏
            orientation = 2;
        } else if (getOrientation() == Configuration.ORIENTATION_PORTRAIT) { //竖屏
            orientation = 1;
        }

        //获取屏幕宽度
        WindowManager wm = (WindowManager) SGAdsProxy.getInstance().getActivity().getSystemService(Context.WINDOW_SERVICE);
        // The pixel width minus 10 gives a square image size; for example, 720 px gives 710 by
        // 710.
        int width = wm.getDefaultDisplay().getWidth();
        //视频广告的请求参数
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mMediaPosId)
                .setSupportDeepLink(true)
                .setAdCount(1) //请求广告数量
                .setImageAcceptedSize(width-10, width-10)//view的宽高
                .setRewardName("") //奖励的名称
                .setRewardAmount(3)  //奖励的数量
                .setUserID("") //用户id
                .setMediaExtra("") //附加参数
                .setOrientation(orientation) //期望视频的播放方向
                .build();
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {

            @Override
            public void onError(int code, String message) {
                if(sgAdsListener != null){
                    sgAdsListener.onPreparedFailed(code);
                }
            }

            //视频广告加载后，视频资源缓存到本地的回调，在此回调后，播放本地视频，流畅不阻塞。
            @Override
            public void onRewardVideoCached() {
                if(sgAdsListener != null){
                    // onPrepared fires on caching rather than in onRewardVideoAdLoad, yet
                    // isAdsPrepared already returns true once the ad object arrives, which is
                    // before caching finishes.
                    sgAdsListener.onPrepared();
                }
            }

            //视频广告素材加载到，如title,视频url等，不包括视频文件
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // Stored before caching completes; showAds and isAdsPrepared test only this field.
                mttRewardVideoAd = ad;
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        if(sgAdsListener != null){
                            // Incentive is reported only at onRewardVerify, once the video was
                            // watched; closing it earlier gives no reward.
                            sgAdsListener.onExposure();
                        }
                    }


                    @Override
                    public void onAdVideoBarClick() {
                        if(sgAdsListener != null){
                            sgAdsListener.onClicked();
                        }
                    }

                    @Override
                    public void onAdClose() {
                        if(sgAdsListener != null){
                            // Closing does not start a new load; the next showAds or isAdsPrepared
                            // call does.
                            sgAdsListener.onClosed();
                        }
                    }


                    @Override
                    public void onVideoComplete() {

                    }


                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        // The incentive is sent only when verification passes, and rewardAmount
                        // and rewardName are ignored.
                        if(sgAdsListener != null && rewardVerify){
                            sgAdsListener.onIncentived();
                        }
                    }

                });
                // Every download callback is empty, so download progress produces no events.
                mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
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
        });
    }

    @Override
    public String showAds() {
        //展示上报
        Map<String, String> propertiesShow = new HashMap<>();
        propertiesShow.put(AnalyseConstant.ADS_NETTYPE, "39");
        propertiesShow.put(AnalyseConstant.ADS_TYPENAME, "videos");
        // Unlike the report in loadAds, this one carries the scene name from getOneAnalyseData,
        // and it is sent even when no ad is ready.
        SGAdsProxy.getInstance().reportAnalyse(AnalyseConstant.SHOW_ADS, AnalyseConstant.UEMNG_SHOWADS, getOneAnalyseData(AnalyseConstant.SENCES_NAME), propertiesShow);

        if (mttRewardVideoAd != null) {
            mttRewardVideoAd.showRewardVideoAd(SGAdsProxy.getInstance().getActivity());
            // The field is cleared after showing, so each loaded ad plays at most once, and the
            // next isAdsPrepared call starts a new load.
            mttRewardVideoAd = null;
        } else {
            // With no ad ready, this call only starts a load and plays nothing; playback needs
            // another showAds after the ad has loaded.
            loadAds();
        }
        return "";
    }

    @Override
    public boolean isAdsPrepared() {
        if (mttRewardVideoAd != null) {
            return true;
        } else {
            // A false result has a side effect: each call made while nothing has loaded starts
            // another load.
            loadAds();
            return false;
        }
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return Arrays.contain(supportedMethods, methodName);
    }

    private int getOrientation() {
        // Read fresh on each call, so loadAds uses the activity's orientation at request time.
        return SGAdsProxy.getInstance().getActivity().getResources().getConfiguration().orientation;
    }
}
