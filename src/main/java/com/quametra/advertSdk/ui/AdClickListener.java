/*
 * Handles a tap on one advert row. It first copies the auto-install and state values from any
 * notify task already stored for the same ad id. It then sets the ad's cancelled flag, marks the
 * row as selected in the adapter, and queues a download task using the adapter's context.
 */
package com.quametra.advertSdk.ui;

import android.view.View;

import com.quametra.advertSdk.modle.AdWallInfo;
import com.quametra.advertSdk.modle.AdvertSdkModel;
import com.quametra.advertSdk.modle.NotifyThread;

final class AdClickListener implements View.OnClickListener{
    final AppListAdapter adapter;
    private final AdWallInfo ad;
    private final int position;

    AdClickListener(AppListAdapter adapter, AdWallInfo ad, int position) {
        this.adapter = adapter;
        this.ad = ad;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {

        // 若已有该广告的任务，沿用其安装与状态信息
        if(AdvertSdkModel.notifyThreads.get(String.valueOf(ad.adId)) != null) {
            // The task map is keyed by the ad id as a string, so this row's object picks up the
            // values held by that task before it is queued again.
            ad.autoInstall = ((NotifyThread) AdvertSdkModel.notifyThreads.get(String.valueOf(ad.adId))).adInfo.autoInstall;
            ad.state = ((NotifyThread) AdvertSdkModel.notifyThreads.get(String.valueOf(ad.adId))).adInfo.state;
        }
        ad.cancelled = true;
        adapter.setSelectedIndex(position);
        AdvertSdkModel.addDownloadTask(adapter.context, ad, 1);
    }
}
