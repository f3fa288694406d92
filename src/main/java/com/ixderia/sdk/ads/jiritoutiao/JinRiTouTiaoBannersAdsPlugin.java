/*
 * Shows a banner ad over the host activity and reloads it every ten seconds. initPluginInActivity
 * must run first, because it adds an empty FrameLayout container to the activity's content and
 * creates the TTAdNative that loadBanner uses. showAds starts one load plus the self-reposting
 * refreshBannerHandler. Each successful load replaces the container's single child with the new
 * banner view. bannerHidden carries the last hideAds or showAds state across reloads, and
 * onDestroy removes the handler's pending messages, which ends the reload cycle.
 */
package com.ixderia.sdk.ads.jiritoutiao;

import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.MainThread;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTBannerAd;
import com.ixderia.sdk.ads.jiritoutiao.tools.DensityUtil;
import com.ixderia.sdk.ads.jiritoutiao.tools.TTAdManagerHolder;
import com.ixderia.sdk.ads.listener.SGAdsListener;
import com.ixderia.sdk.ads.plugin.SGBannerAdsPluginAdapter;
import com.ixderia.sdk.ads.proxy.SGAdsProxy;
import com.ixderia.sdk.ads.struct.AnalyseConstant;
import com.ixderia.sdk.ads.util.Arrays;
import com.ixderia.sgsdkproject.sgtool.SGLog;

import java.util.HashMap;
import java.util.Map;

/**
 * 今日头条Banner广告
 */
public class JinRiTouTiaoBannersAdsPlugin extends SGBannerAdsPluginAdapter {
    /**
     * Used only by isSupportMethod as a membership list.
     */
    private String[] supportedMethods = new String[]{"initBanner", "loadBanner", "showBanner", "hideBanner", "onDestroy"};
    private SGAdsListener sgAdsListener = null;
    private TTAdManager ttAdManager = null;
    private TTAdNative mTTAdNative = null;

    private FrameLayout.LayoutParams containerParam;
    private FrameLayout mBannerContainer;

    /**
     * The banner view now in the container; it stays null until the first successful load, and
     * once it is set showAds only unhides instead of loading.
     */
    private View bannerView = null;
    /**
     * Set by hideAds and cleared by showAds; onBannerAdLoad reads it so that a banner arriving
     * after hideAds is added invisible.
     */
    private boolean bannerHidden = false;
    //应用ID
    private String mJinRiTouTiaoAppId = SGAdsProxy.getInstance().getString("banners_39");
    //广告位ID
    private String mJinRiTouTiaoBannerPosId  = SGAdsProxy.getInstance().getString("banners_39_AdsID");

    @Override
    public void onDestroy() {
        // Passing null removes every pending message and callback, so the 10 s reload chain stops;
        // a later showAds restarts it only if no banner has loaded yet.
        refreshBannerHandler.removeCallbacksAndMessages(null);
    }

    /**
     * The field initialisers have already read both ids through SGAdsProxy, so these checks see
     * the configured values; a missing id becomes "0" and is logged, so neither id is null later
     * on.
     */
    public JinRiTouTiaoBannersAdsPlugin() {
        if (mJinRiTouTiaoAppId == null) {
            mJinRiTouTiaoAppId = "0";
            SGLog.e(AnalyseConstant.SGADSLOGTAG, "JinRiTouTiaoBannersAdsPlugin::JinRiTouTiaoBannersAdsPlugin() , mJinRiTouTiaoAppId is null");
        }

        if (mJinRiTouTiaoBannerPosId == null) {
            mJinRiTouTiaoBannerPosId = "0";
            SGLog.e(AnalyseConstant.SGADSLOGTAG, "JinRiTouTiaoBannersAdsPlugin::JinRiTouTiaoBannersAdsPlugin() , mJinRiTouTiaoBannerPosId is null");
        }
    }

    @Override
    public void initPluginInApplication(SGAdsListener adsListener) {

    }

    @Override
    public void initPluginInActivity(SGAdsListener adsListener) {
        //今日头条Banner初始化
        sgAdsListener = adsListener;
        mBannerContainer = new FrameLayout(SGAdsProxy.getInstance().getActivity());
        SGAdsProxy.getInstance().getActivity().getWindowManager().getDefaultDisplay();
        // The container size is fixed here, 320 by 50 passed through DensityUtil.dp2px, and does
        // not depend on the banner view added later.
        containerParam = new FrameLayout.LayoutParams(
                DensityUtil.dp2px(SGAdsProxy.getInstance().getActivity(), 320),
                DensityUtil.dp2px(SGAdsProxy.getInstance().getActivity(), 50));

        // Landscape pins the container to top centre and portrait to bottom centre; any other
        // orientation value keeps the LayoutParams' default gravity.
        if (SGAdsProxy.getInstance().getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏显示在顶部
            containerParam.gravity = Gravity.TOP | Gravity.CENTER;
        } else if (SGAdsProxy.getInstance().getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {//竖屏显示在底部
            containerParam.gravity = Gravity.BOTTOM | Gravity.CENTER;
        }

        // addContentView adds the container beside the activity's existing content, so the banner
        // overlays that content instead of resizing it.
        SGAdsProxy.getInstance().getActivity().addContentView(mBannerContainer, containerParam);

        // loadBanner depends on the mTTAdNative created here, so this method must run before the
        // first showAds.
        ttAdManager = TTAdManagerHolder.getInstance(SGAdsProxy.getInstance().getActivity(), mJinRiTouTiaoAppId);
        mTTAdNative = ttAdManager.createAdNative(SGAdsProxy.getInstance().getActivity());
    }

    @Override
    public void loadAds() {

    }

    @Override
    public String showAds(){
        // The first show starts the load and the refresh cycle. Later shows only unhide the
        // current view, and a call made while the cycle already runs starts no second one.
        bannerHidden = false;
        if(bannerView!=null){
            bannerView.setVisibility(View.VISIBLE);
            // Unhiding reports exposure directly, because no load runs on this path.
            sgAdsListener.onExposure();
        }else if(!refreshBannerHandler.hasMessages(0)){
            //请求BANER广告
            loadBanner();
            // This uses the same what value 0 that hasMessages checks above, so the pending
            // message keeps a second showAds from starting another chain.
            refreshBannerHandler.sendEmptyMessageDelayed(0,10 * 1000);
        }
        return "";
    }

    /**
     * Each call sends a begin report and a show report, both tagged with net type "39" and type
     * "banners", and then requests one banner asynchronously; the result arrives in
     * bannerAdListener.
     */
    private void loadBanner(){
        //进入上报
        Map<String, String> properties = new HashMap<>();
        properties.put(AnalyseConstant.ADS_NETTYPE, "39");
        properties.put(AnalyseConstant.ADS_TYPENAME, "banners");
        SGAdsProxy.getInstance().reportAnalyse(AnalyseConstant.PLAY_ADS_BEGIN, AnalyseConstant.UMENG_PLAYADSBEGIN, null, properties);
        //请求上报
        Map<String, String> propertiesShow = new HashMap<>();
        propertiesShow.put(AnalyseConstant.ADS_NETTYPE, "39");
        propertiesShow.put(AnalyseConstant.ADS_TYPENAME, "banners");
        SGAdsProxy.getInstance().reportAnalyse(AnalyseConstant.SHOW_ADS, AnalyseConstant.UEMNG_SHOWADS, null, propertiesShow);
        //Banner广告的大小
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mJinRiTouTiaoBannerPosId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(640, 100)//view的宽高
                .build();
        // Every refresh goes through here, so both reports are sent once per 10 s cycle, whether
        // or not the load succeeds.
        mTTAdNative.loadBannerAd(adSlot, bannerAdListener);
    }

    /**
     * One listener shared by every loadBanner call; on an error it forwards only the code and
     * leaves the previous bannerView in place.
     */
    private TTAdNative.BannerAdListener bannerAdListener = new TTAdNative.BannerAdListener() {

        @MainThread
        @Override
        public void onError(int code, String msg) {
            sgAdsListener.onPreparedFailed(code);
        }

        @MainThread
        @Override
        public void onBannerAdLoad(final TTBannerAd ad) {
            // onPrepared is reported even if getBannerView then returns null, and in that case the
            // container is left unchanged.
            sgAdsListener.onPrepared();
            //广告加载成功后放入容器，若广告已隐藏则新广告保持隐藏
            View tempView = ad.getBannerView();
            if (tempView != null) {
                if(bannerHidden){
                    tempView.setVisibility(View.INVISIBLE);
                }
                bannerView = tempView;
                // removeAllViews keeps at most one banner in the container, so each refresh
                // replaces the old view instead of stacking a new one on top.
                mBannerContainer.removeAllViews();
                mBannerContainer.addView(bannerView);
                //设置广告互动监听回调
                ad.setBannerInteractionListener(new TTBannerAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        sgAdsListener.onClicked();
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        // Each display of a banner reports both exposure and incentive.
                        sgAdsListener.onExposure();
                        sgAdsListener.onIncentived();
                    }
                });
            }
        }
    };
    /**
     * The no-argument Handler binds to the looper of the thread that creates this plugin. It
     * reposts itself every 10 s until onDestroy removes its messages; hideAds does not stop it.
     */
    private Handler refreshBannerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The repost is unconditional, so a failed load does not break the cycle; the next
            // attempt follows 10 s later.
            loadBanner();
            refreshBannerHandler.sendEmptyMessageDelayed(0,10 * 1000);
        }
    };

    @Override
    public boolean isSupportMethod(String methodName) {
        // Arrays here is the project's own helper class, not java.util.Arrays.
        return Arrays.contain(supportedMethods, methodName);
    }

    @Override
    public boolean isAdsPrepared() {
        // Returns true whatever the load state is, since showAds itself triggers the first load.
        return true;
    }

    @Override
    public void hideAds() {
        // INVISIBLE keeps the container's layout space. showAds sets the view back to VISIBLE.
        // A banner that arrives while hidden is added hidden.
        bannerHidden = true;
        if(bannerView != null){
            bannerView.setVisibility(View.INVISIBLE);
        }
    }
}
