/*
 * Background task that loads one page of ad wall entries into the activity's pendingList and
 * reports the outcome to the handler by message code. A non-empty list sends 10 and an empty one
 * 18; a null result or an exception sends 11, or 17 when retryOnEmpty is set.
 */
package com.quametra.advertSdk;

import com.ThousandFeet.net.engine.LogUtil;

import com.quametra.advertSdk.modle.AdvertSdkModel;

final class AdWallLoadTask
  implements Runnable
{
  final AdverWallActivity activity;
  private final boolean retryOnEmpty;

  AdWallLoadTask(AdverWallActivity activity, boolean retryOnEmpty)
  {
    this.activity = activity;
    this.retryOnEmpty = retryOnEmpty;
  }

  @Override
  public final void run()
  {
    try
    {
      // page comes from the passed activity, but the context and the handler used below come from
      // the static AdverWallActivity.instance.
      activity.pendingList = AdvertSdkModel.getAdWallInfoList(AdverWallActivity.instance, activity.page);
      if (activity.pendingList != null)
      {
        if (activity.pendingList.size() > 0)
          AdverWallActivity.instance.handler.sendEmptyMessage(10);
        else
          AdverWallActivity.instance.handler.sendEmptyMessage(18);
      }
      else
      {
        if (!retryOnEmpty)
        {
          AdverWallActivity.instance.handler.sendEmptyMessage(11);
        }
        else
        {
        	AdverWallActivity.instance.handler.sendEmptyMessage(17);
        }
      }
    }
    catch (Exception localException)
    {
    	LogUtil.error("[AdSDK]", "initAdWallListData err:" + localException.toString());
    	localException.printStackTrace();
    	// The exception path uses the passed activity's handler and makes the same 17 or 11 choice
    	// as a null result.
    	activity.handler.sendEmptyMessage(retryOnEmpty ? 17 : 11);
    }
  }
}
