/*
 * Process-wide holder of the current activity and an ad config, set by init before plug-ins read
 * them; reportAnalyse only writes one info line under the shared tag.
 */
package com.ixderia.sdk.ads.proxy;

import android.app.Activity;
import android.util.Log;

import com.ixderia.sdk.ads.struct.AnalyseConstant;

import java.util.HashMap;
import java.util.Map;

/**
 * 插件读取配置、当前Activity和上报统计的入口
 */
public class SGAdsProxy {
    private static final SGAdsProxy instance = new SGAdsProxy();
    private Activity activity;
    private Map<String, String> config = new HashMap<>();

    public static SGAdsProxy getInstance() {
        return instance;
    }

    /**
     * 加载方在创建插件之前传入当前Activity和广告配置
     */
    public void init(Activity activity, Map<String, String> config) {
        this.activity = activity;
        // Copies the map so later edits by the caller don't reach plug-ins; a null map throws
        // NullPointerException here.
        this.config = new HashMap<>(config);
    }

    public Activity getActivity() {
        return activity;
    }

    public String getString(String key) {
        // Null for any absent key, and for every key before init.
        return config.get(key);
    }

    /**
     * 统计服务器不可达，上报写入日志
     */
    public void reportAnalyse(String event, String umengEvent, Map<String, String> data, Map<String, String> properties) {
        Log.i(AnalyseConstant.SGADSLOGTAG, "reportAnalyse " + event + " / " + umengEvent + " data=" + data + " properties=" + properties);
    }
}
