/* Stand-in for the ad network's client library, which no registry here serves: no ad service is reached, ads are plain views made from the request. */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.graphics.Color;

public class TTRewardVideoAd {
    /** How long the stand-in's video plays. */
    public static final long VIDEO_MILLIS = 15_000;
    private final AdSlot adSlot;
    private RewardAdInteractionListener listener;
    private TTAppDownloadListener downloadListener;

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);
    }

    TTRewardVideoAd(AdSlot adSlot) {
        this.adSlot = adSlot;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /** Kept only: the stand-in downloads nothing. */
    public void setDownloadListener(TTAppDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    /** A dialog stands for the video, which is complete and verified after VIDEO_MILLIS unless closed before. */
    public void showRewardVideoAd(Activity activity) {
        Runnable complete = () -> {
            listener.onVideoComplete();
            listener.onRewardVerify(true, adSlot.rewardAmount, adSlot.rewardName);
        };
        TTAdNative.showInDialog(activity, adSlot, Color.rgb(0xe5, 0x39, 0x35),
                () -> {
                    listener.onAdShow();
                    TTAdNative.MAIN.postDelayed(complete, VIDEO_MILLIS);
                },
                () -> listener.onAdVideoBarClick(),
                () -> {
                    TTAdNative.MAIN.removeCallbacks(complete);
                    listener.onAdClose();
                });
    }
}
