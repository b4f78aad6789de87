/*
 * Service started with a "download" int extra to restart a tracked download. It looks up the
 * entry, ends its notification tracking through notifyCancel, and re-adds it with flag 1. The
 * service stops itself after each command. onBind returns null, so the service cannot be bound.
 */
package com.quametra.advertSdk.modle;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class NotficationService extends Service
{
  @Override
  public IBinder onBind(Intent intent)
  {
    return null;
  }

  @Override
  public void onDestroy()
  {
    super.onDestroy();
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId)
  {
    // A missing extra gives 0, and an id with no tracked thread leaves adInfo null, so nothing is
    // re-added.
    int downloadId = intent.getIntExtra("download", 0);
    NotifyThread notifyThread = (NotifyThread)AdvertSdkModel.notifyThreads.get(String.valueOf(downloadId));
    AdWallInfo adInfo = notifyThread == null ? null : notifyThread.adInfo;
    if (adInfo != null)
    {
      if (adInfo.state == 0)
      {
        AdvertSdkModel.notifyCancel(downloadId);
        long startTime = System.currentTimeMillis();
        // wait up to 5 seconds for the notify thread to be removed before adding the download again
        do
        {
          // If the entry is still present after 5000 ms, the loop exits without re-adding the
          // download.
          if (AdvertSdkModel.notifyThreads.get(String.valueOf(downloadId)) != null)
            continue;
          AdvertSdkModel.addDownloadTask(this, adInfo, 1);
          break;
        }
        while (System.currentTimeMillis() - startTime <= 5000L);
      }
      else
      {
        // Any state other than 0 re-adds at once without waiting for the entry to be removed.
        AdvertSdkModel.notifyCancel(downloadId);
        AdvertSdkModel.addDownloadTask(this, adInfo, 1);
      }
    }
    // Stopping with the same intent ends the service after every command, even when nothing was
    // found.
    stopService(intent);
    return super.onStartCommand(intent, flags, startId);
  }
}
