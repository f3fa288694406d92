/* Stand-in for the ad network's client library, which no registry here serves: no ad service is reached, ads are plain views made from the request. */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

public class TTAdNative {
    /** The code given to onError when the app id or the code id is empty or "0". */
    public static final int ERROR_MISSING_ID = 40001;
    static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final Context context;
    private final String appId;

    TTAdNative(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    public interface BannerAdListener {
        void onError(int code, String msg);

        void onBannerAdLoad(TTBannerAd ad);
    }

    public interface InteractionAdListener {
        void onError(int code, String message);

        void onInteractionAdLoad(TTInteractionAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoCached();

        void onRewardVideoAdLoad(TTRewardVideoAd ad);
    }

    public void loadBannerAd(AdSlot adSlot, BannerAdListener listener) {
        MAIN.post(() -> {
            if (refused(adSlot)) listener.onError(ERROR_MISSING_ID, refusal(adSlot));
            else listener.onBannerAdLoad(new TTBannerAd(context, adSlot));
        });
    }

    public void loadInteractionAd(AdSlot adSlot, InteractionAdListener listener) {
        MAIN.post(() -> {
            if (refused(adSlot)) listener.onError(ERROR_MISSING_ID, refusal(adSlot));
            else listener.onInteractionAdLoad(new TTInteractionAd(adSlot));
        });
    }

    public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
        MAIN.post(() -> {
            if (refused(adSlot)) {
                listener.onError(ERROR_MISSING_ID, refusal(adSlot));
            } else {
                listener.onRewardVideoAdLoad(new TTRewardVideoAd(adSlot));
                MAIN.post(listener::onRewardVideoCached);
            }
        });
    }

    private boolean refused(AdSlot adSlot) {
        return missing(appId) || missing(adSlot.codeId);
    }

    private String refusal(AdSlot adSlot) {
        return "no ad for app id '" + appId + "' and code id '" + adSlot.codeId + "'";
    }

    private static boolean missing(String id) {
        return id == null || id.isEmpty() || id.equals("0");
    }

    /** A solid view of the slot's accepted size. */
    static View adView(Context context, AdSlot adSlot, int color) {
        View view = new View(context);
        view.setBackgroundColor(color);
        view.setLayoutParams(new ViewGroup.LayoutParams(adSlot.width, adSlot.height));
        return view;
    }

    /** Shows the ad's view in a dialog: showing, a click on the view and dismissing run the three actions. */
    static void showInDialog(Activity activity, AdSlot adSlot, int color, Runnable shown, Runnable clicked, Runnable dismissed) {
        Dialog dialog = new Dialog(activity);
        View view = adView(activity, adSlot, color);
        view.setOnClickListener(v -> clicked.run());
        dialog.setContentView(view, view.getLayoutParams());
        dialog.setOnShowListener(d -> shown.run());
        dialog.setOnDismissListener(d -> dismissed.run());
        dialog.show();
    }
}
