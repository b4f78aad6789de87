/*
 * Starts a download for the ad its row shows when the download button is clicked. If a
 * NotifyThread is already tracked under the same ad id, its autoInstall and state are copied
 * first, so the new task sees the current status. It then sets cancelled to true and hands the ad
 * to AdvertSdkModel.addDownloadTask with 0.
 */
package com.quametra.advertSdk.ui;

import android.view.View;

import com.quametra.advertSdk.modle.AdWallInfo;
import com.quametra.advertSdk.modle.AdvertSdkModel;
import com.quametra.advertSdk.modle.NotifyThread;

final class DownloadClickListener implements View.OnClickListener {

    DownloadClickListener(AppListAdapter adapter, AdWallInfo info) {
        this.owner = adapter;
        this.adItem = info;
    }

    @Override
    public final void onClick(View v) {
        if (AdvertSdkModel.notifyThreads.get(String.valueOf(this.adItem.adId)) != null) {
            AdWallInfo wallInfo = ((NotifyThread) AdvertSdkModel.notifyThreads.get(String.valueOf(this.adItem.adId))).adInfo;
            this.adItem.autoInstall = wallInfo.autoInstall;
            this.adItem.state = wallInfo.state;
        }
        this.adItem.cancelled = true;
        AdvertSdkModel.addDownloadTask(this.owner.context, this.adItem, 0);
    }

    private final AdWallInfo adItem;
    final AppListAdapter owner;
    
}
