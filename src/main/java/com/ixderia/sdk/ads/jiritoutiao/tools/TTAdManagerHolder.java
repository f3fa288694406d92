/*
 * Keeps one ad manager per process, built lazily under the class lock; the first call's app id
 * wins, and later app ids and the context are ignored.
 */
package com.ixderia.sdk.ads.jiritoutiao.tools;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdManager;

/**
 * 进程内唯一的TTAdManager，第一次调用时用该应用ID创建
 */
public class TTAdManagerHolder {
    private static TTAdManager ttAdManager;

    public static synchronized TTAdManager getInstance(Context context, String appId) {
        if (ttAdManager == null) {
            ttAdManager = new TTAdManager(appId);
        }
        return ttAdManager;
    }
}
