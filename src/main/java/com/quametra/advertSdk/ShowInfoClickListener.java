/*
 * Shows a dialog built on the static wall instance that explains how points are earned.
 */
package com.quametra.advertSdk;

import android.app.AlertDialog;
import android.view.View;

final class ShowInfoClickListener implements View.OnClickListener {
	final AdverWallActivity activity;

	ShowInfoClickListener(AdverWallActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(AdverWallActivity.instance);
		builder.setTitle("积分说明");
		// The message covers keeping this app open, using a new app for at least a minute,
		// registration steps, installing only apps never installed before, and retrying after
		// network failures.
		builder.setMessage("尊敬的用户：\n为感谢您对本应用的关注，我们精心为您挑选了与本应用相关的优质应用。这些应用均为官方提供并严格测试过的免费应用，您可以放心使用，下载您感兴趣的应用还将获得相应的奖励积分。积分服务将用于您开启精品应用全功能等更多个性体验。\n\n获得积分的注意事项\n1.您在下载、安装和首次使用推荐应用的过程中，不要关闭当前应用。首次实际使用推荐应用的时间应不低于1分钟才能确保您返回到当前应用时能够立即获得积分。\n2.如果您安装的推荐应用需要免费注册、登录或阅读许可协议等操作，通常您将在成功登录一次或实际操作应用后才能获得积分。\n3.只有安装您之前手机从未安装过的应用才能确保获得积分，获取完成积分后，未再次使用不可轻易删除新安装的推荐应用，以免积分流失或无法获得更丰厚的积分。\n4.若遇到网络连接失败等原因导致安装完成未能立即获得积分，可选择下载其他应用或隔日再试。\n5.关于本产品有任何的问题或建议，可通过发送E-mail至邮箱：support@mail.example与我们交流，工作人员会在2个工作日之内给予回复，感谢您的意见和建议。");
		builder.show();
	}
}
