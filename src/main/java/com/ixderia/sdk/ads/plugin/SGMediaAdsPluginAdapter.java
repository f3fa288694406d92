/*
 * Contract for a video plug-in, plus a per-instance store of report data: the loader sets entries
 * by key and the plug-in reads back one entry at a time.
 */
package com.ixderia.sdk.ads.plugin;

import com.ixderia.sdk.ads.listener.SGAdsListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 视频广告插件
 */
public abstract class SGMediaAdsPluginAdapter {
    /**
     * A later value for the same key replaces the earlier one.
     */
    private final Map<String, String> analyseData = new HashMap<>();

    public abstract void onDestroy();

    public abstract void initPluginInApplication(SGAdsListener adsListener);

    public abstract void initPluginInActivity(SGAdsListener adsListener);

    public abstract void loadAds();

    public abstract String showAds();

    public abstract boolean isSupportMethod(String methodName);

    public abstract boolean isAdsPrepared();

    /**
     * 加载方在showAds之前设置上报数据，如场景名(AnalyseConstant.SENCES_NAME)
     */
    public void setAnalyseData(String key, String value) {
        analyseData.put(key, value);
    }

    /**
     * 只含该key的上报数据，未设置时为null
     */
    protected Map<String, String> getOneAnalyseData(String key) {
        if (!analyseData.containsKey(key)) {
            return null;
        }
        // A new map with just that entry, so a report carries no other keys; a key stored with
        // null gives {key=null}, not null.
        Map<String, String> data = new HashMap<>();
        data.put(key, analyseData.get(key));
        return data;
    }
}
