/* Stand-in for the ad network's client library, which no registry here serves: no ad service is reached, ads are plain views made from the request. */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.graphics.Color;

public class TTInteractionAd {
    private static int servedType = 3;
    private final AdSlot adSlot;
    private final int interactionType = servedType;
    private AdInteractionListener listener;
    private TTAppDownloadListener downloadListener;

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdDismiss();
    }

    TTInteractionAd(AdSlot adSlot) {
        this.adSlot = adSlot;
    }

    /** The interaction type of the ads served from now on; 4 is a download ad. */
    public static void setServedInteractionType(int type) {
        servedType = type;
    }

    public int getInteractionType() {
        return interactionType;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /** Kept only: the stand-in downloads nothing. */
    public void setDownloadListener(TTAppDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    public void showInteractionAd(Activity activity) {
        TTAdNative.showInDialog(activity, adSlot, Color.rgb(0x43, 0xa0, 0x47),
                () -> listener.onAdShow(), () -> listener.onAdClicked(), () -> listener.onAdDismiss());
    }
}
