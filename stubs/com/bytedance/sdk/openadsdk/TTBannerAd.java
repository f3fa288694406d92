/* Stand-in for the ad network's client library, which no registry here serves: no ad service is reached, ads are plain views made from the request. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class TTBannerAd {
    private final View view;
    private AdInteractionListener listener;

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);
    }

    TTBannerAd(Context context, AdSlot adSlot) {
        view = TTAdNative.adView(context, adSlot, Color.rgb(0x1e, 0x88, 0xe5));
        view.setOnClickListener(v -> {
            if (listener != null) listener.onAdClicked(v, 0);
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Reported after the attaching call returns, and only while the view is shown.
                TTAdNative.MAIN.post(() -> {
                    if (listener != null && v.isShown()) listener.onAdShow(v, 0);
                });
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public View getBannerView() {
        return view;
    }

    public void setBannerInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }
}
