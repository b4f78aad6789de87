/*
 * Applies results posted by background workers to the ad wall screen on the handler's thread,
 * choosing the action by the message's what code. Codes 10, 11, 16, 17 and 18 drive paging. They
 * merge a loaded page from pendingList into the shared static adList, advance page, and clear the
 * static loading flag that keeps loads from overlapping. Codes 12 and 13 report point rewards.
 * Codes 0, 1, 3 and 5 set the state of one ad found by its id, then refresh the adapter.
 */
package com.quametra.advertSdk;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.quametra.advertSdk.modle.AdWallInfo;
import com.quametra.advertSdk.modle.AdvertSdkModel;

final class AdWallHandler extends Handler {
	final AdverWallActivity activity;

	AdWallHandler(AdverWallActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 10: // 返回了AdWallInfo信息更新adWallListView
			// Moves the page the loader staged into the shared list, then empties the staging list
			// so the next page starts fresh.
			AdverWallActivity.adList.addAll(activity.pendingList);
			activity.pendingList.clear();
			AdverWallActivity.page++;
			// The footer loading view is taken off once page passes totalPages. For example, with
			// totalPages 3, merging page 3 makes page 4, and 3 < 4 removes the footer.
			if (AdConfig.totalPages < AdverWallActivity.page) {
				if (activity.view != null) {
					activity.view.adList.removeFooterView(activity.footerView);
				}
			}
			activity.adapter.notifyDataSetChanged();
			// Clearing loading lets case 16 start the next page.
			AdverWallActivity.loading = false;
			break;
		case 11:
			Toast.makeText(AdverWallActivity.instance, "加载广告墙失败，请重试...", Toast.LENGTH_SHORT).show();
			AdverWallActivity.loading = false;
			AdverWallActivity.instance.finish();
			break;
		case 12:
			// The reward comes in the bundle under updateScore and defaults to 0. The toast and
			// the balance text read AdConfig.currentScore, which this handler does not change.
			int score = msg.getData().getInt("updateScore", 0);
			activity.totalScore += score;
			if (score > 0) {
				Toast.makeText(AdverWallActivity.instance, "成功奖励积分：" + score + "当前积分为：" + AdConfig.currentScore, Toast.LENGTH_LONG).show();
			}
			// A negative currentScore is not shown, just as the activity treats a negative value
			// as a balance not yet loaded.
			if (activity.view != null && AdConfig.currentScore >= 0) {
				activity.view.hintText.setText(AdConfig.currentScore + "");
			}
			break;
		case 13:
			String msgStr = msg.getData().getString("msg");
			if (msgStr == null) {
				msgStr = "与服务器连接超时或发生异常，请稍候重试打开";
			}
			// A missing message falls back to a timeout text, and one specific server message is
			// dropped without a toast.
			if (!msgStr.equals("非本平台下载")) {
				Toast.makeText(AdverWallActivity.instance, "无法奖励积分： " + msgStr, Toast.LENGTH_LONG).show();
			}
			break;
		case 15:
			activity.adapter.notifyDataSetChanged();
			break;
		case 16: // 加载更多
			// The loading flag makes repeated load-more requests do nothing while a page is in
			// flight.
			if (!AdverWallActivity.loading) {
				AdverWallActivity.loading = true;
				activity.loadAds(true);
			}
			break;
		case 17:
			if (activity.view != null) {
				activity.view.adList.removeFooterView(activity.footerView);
				Toast.makeText(AdverWallActivity.instance, "加载更多失败", Toast.LENGTH_SHORT).show();
			}
			break;
		case 18:
			if (activity.view != null) {
				activity.view.adList.removeFooterView(activity.footerView);
				Toast.makeText(AdverWallActivity.instance, "加载广告墙成功，但暂无数据 !", Toast.LENGTH_SHORT).show();
			}
			AdverWallActivity.loading = false;
			break;
		case 0:
			// The id is read as a long under mId and narrowed to int for the lookup, with 0 when
			// the key is absent. If no ad matches, only the adapter is refreshed. Cases 1, 3 and 5
			// follow the same pattern.
			AdWallInfo info = AdvertSdkModel.findAdById((int) msg.getData().getLong("mId", 0));
			if (info != null) {
				info.state = 0;
			}
			activity.adapter.notifyDataSetChanged();
			break;
		case 1:

			AdWallInfo info1 = AdvertSdkModel.findAdById((int) msg.getData().getLong("mId", 0));
			if (info1 != null) {
				info1.state = 1;
			}
			activity.adapter.notifyDataSetChanged();
			break;
		case 3: // download ok
			AdWallInfo info3 = AdvertSdkModel.findAdById((int) msg.getData().getLong("mId", 0));
			if (info3 != null) {
				info3.state = 3;
				Toast.makeText(AdverWallActivity.instance, info3.title + "下载完成", Toast.LENGTH_SHORT).show();
			}
			activity.adapter.notifyDataSetChanged();
			break;
		case 5:
			AdWallInfo info5 = AdvertSdkModel.findAdById((int) msg.getData().getLong("mId", 0));
			if (info5 != null) {
				info5.state = 5;
			}
			activity.adapter.notifyDataSetChanged();
			break;
		}
		super.handleMessage(msg);
	}

}
