/*
 * Builds one ad row for the list as an 80dp horizontal strip of three parts. These are a 60dp-wide
 * icon column, a text area that takes the remaining width, and a 60dp-wide column with a size
 * label above a 36dp download button. In the text area, RelativeLayout rules chained through fixed
 * ids stack the name, the summary, and a third line of status, tag and points read left to right.
 * The row background switches images when pressed or selected. The public fields are the handles
 * AppListAdapter writes ad data into when it binds a new or recycled row.
 */
package com.quametra.advertSdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quametra.advertSdk.AdUtils;

import java.util.ArrayList;
import java.util.List;

public final class AppItemView extends LinearLayout {

    public AppItemView(Context context) {
        super(context);
        itemRow = new LinearLayout(context);
        itemRow.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, AdUtils.dpToPx(80.0f)));// 设置宽度为填充与父类，高度为80
        this.itemRow.setOrientation(LinearLayout.HORIZONTAL);// 设置方式
        new StateBackgroundView(this, context);
        // Order matters: index 0 is the normal background and index 1 the pressed or selected one,
        // as createStateDrawable reads them.
        List list = new ArrayList<>();
        list.add(0, ImageUtil.loadDrawable("app_list_bg.png"));
        list.add(1, ImageUtil.loadDrawable("app_list_activate.png"));
        // The state drawable goes on itemRow rather than on this outer view, so the press and
        // selection highlight covers the 80dp row.
        this.itemRow.setBackgroundDrawable(StateBackgroundView.createStateDrawable(list));

        iconView = new ImageView(context);
        LinearLayout.LayoutParams iconViewParams = new LinearLayout.LayoutParams(AdUtils.dpToPx(50.0f), AdUtils.dpToPx(50.0f));// 设置宽度与高度
        this.iconView.setLayoutParams(iconViewParams);
        // The default icon shows until the adapter sets an ad's own bitmap.
        this.iconView.setImageBitmap(ImageUtil.loadBitmap("icon_default.png"));

        iconContainer = new LinearLayout(context);
        iconContainer.setLayoutParams(new LinearLayout.LayoutParams(AdUtils.dpToPx(60.0f),
                LayoutParams.FILL_PARENT));// 设置宽度，高度
        // Centers the 50dp icon in its 60dp column, leaving 5dp on each side.
        iconContainer.setGravity(Gravity.CENTER);// 居中
        iconContainer.addView(iconView);
        itemRow.addView(iconContainer, 0);

        nameText = new TextView(context);
        RelativeLayout.LayoutParams nameTextParams = new RelativeLayout.LayoutParams(AdUtils.dpToPx(200.0f),
                LayoutParams.WRAP_CONTENT);// 设置宽度与高度
        // A 7dp gap above the name, which is pinned to the top of the text area.
        nameTextParams.topMargin = AdUtils.dpToPx(7.0f);// 顶部剧和
        nameTextParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);// 父类顶部上其邻属性
        this.nameText.setLayoutParams(nameTextParams);
        nameText.setTextColor(Color.rgb(59, 62, 71));// /颜色
        this.nameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17.0f);
        // One line, so the fixed 200dp-wide name cannot grow taller and push the lines below it
        // down.
        nameText.setSingleLine();
        // summaryText is placed with BELOW 1001, so changing this id without changing that rule
        // breaks the stacking.
        nameText.setId(1001);// //很重要

        summaryText = new TextView(context);
        RelativeLayout.LayoutParams summaryTextParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);// 设置宽度与高度
        // This margin is 2 raw pixels, not 2dp like the other gaps, so its size varies with screen
        // density.
        summaryTextParams.topMargin = 2;
        summaryTextParams.addRule(RelativeLayout.BELOW, 1001);
        this.summaryText.setLayoutParams(summaryTextParams);
        summaryText.setTextColor(Color.rgb(89, 90, 94));// /字体颜色
        this.summaryText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);
        summaryText.setSingleLine();
        // A marquee only scrolls while the view is selected; the adapter and the long-press
        // listener set that state.
        summaryText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // Scrolls the text five times, then stops.
        summaryText.setMarqueeRepeatLimit(5);
        // Status, tag and points all use BELOW 1002 to sit on the line under the summary.
        summaryText.setId(1002);

        statusText = new TextView(context);
        RelativeLayout.LayoutParams statusTextParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);// 设置宽度与高度
        statusTextParams.topMargin = AdUtils.dpToPx(2.0f);
        statusTextParams.addRule(RelativeLayout.BELOW, 1002);
        // Starts the third line at the left edge of the text area.
        statusTextParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        this.statusText.setLayoutParams(statusTextParams);
        statusText.setTextColor(Color.rgb(255, 50, 5));
        this.statusText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);
        statusText.setSingleLine();
        statusText.setId(1003);

        tagText = new TextView(context);
        RelativeLayout.LayoutParams tagTextParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);// 设置宽度与高度
        // RIGHT_OF 1003 puts the tag after the status text, and points uses RIGHT_OF 1004 to
        // follow the tag, so the line reads status, then the score, then the points label.
        tagTextParams.addRule(RelativeLayout.RIGHT_OF, 1003);
        tagTextParams.topMargin = AdUtils.dpToPx(2.0f);
        tagTextParams.addRule(RelativeLayout.BELOW, 1002);
        this.tagText.setLayoutParams(tagTextParams);
        tagText.setTextColor(Color.rgb(20, 135, 202));
        this.tagText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0f);
        tagText.setSingleLine();
        tagText.setId(1004);

        pointsText = new TextView(context);
        RelativeLayout.LayoutParams pointsTextParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);// 设置宽度与高度
        pointsTextParams.topMargin = AdUtils.dpToPx(2.0f);
        pointsTextParams.addRule(RelativeLayout.BELOW, 1002);
        pointsTextParams.addRule(RelativeLayout.RIGHT_OF, 1004);
        this.pointsText.setLayoutParams(pointsTextParams);
        pointsText.setTextColor(Color.rgb(255, 50, 5));
        this.pointsText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);
        pointsText.setSingleLine();
        pointsText.setId(1005);

        accentBar = new Button(context);
        // 2dp wide and full height minus its two 5dp margins, so in the 80dp row the bar is 70dp
        // tall.
        RelativeLayout.LayoutParams accentBarParams = new RelativeLayout.LayoutParams(AdUtils.dpToPx(2.0f), LayoutParams.FILL_PARENT);// 设置宽度与高度
        accentBarParams.topMargin = AdUtils.dpToPx(5.0f);// 顶部剧和
        accentBarParams.bottomMargin = AdUtils.dpToPx(5.0f);// 底部剧和
        // The 2dp bar sits on the right edge of the text area as a divider.
        accentBarParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);// 居右
        this.accentBar.setLayoutParams(accentBarParams);
        accentBar.setBackgroundColor(Color.rgb(59, 171, 241));
        accentBar.setId(1006);

        textArea = new RelativeLayout(context);
        // FILL_PARENT width plus weight 1 gives the text area the width the two 60dp columns
        // leave. On a 360dp wide row the first pass totals 60 + 360 + 60 = 480dp and takes the
        // 120dp excess back from the weighted child, leaving 240dp.
        this.textArea.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT, 
                LayoutParams.FILL_PARENT,
                1f));// 设置宽度与高度
        textArea.addView(nameText);
        textArea.addView(summaryText);
        textArea.addView(statusText);
        textArea.addView(tagText);
        textArea.addView(pointsText);
        textArea.addView(accentBar);
        itemRow.addView(textArea, itemRow.getChildCount());

        // actionLabel shows the ad's size, which the adapter sets, above the download button.
        actionLabel = new TextView(context);
        LinearLayout.LayoutParams actionLabelParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        actionLabel.setTextColor(Color.rgb(59, 62, 71));
        this.actionLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
        actionLabel.setLayoutParams(actionLabelParams);

        downloadButton = new Button(context);

        RelativeLayout.LayoutParams downloadButtonParams = new RelativeLayout.LayoutParams(AdUtils.dpToPx(36.0f), AdUtils.dpToPx(36.0f));// 设置宽度与高度
        downloadButtonParams.topMargin = AdUtils.dpToPx(5.0f);// 顶部剧和

        this.downloadButton.setLayoutParams(downloadButtonParams);
        // The same image the adapter uses for its default download state, so a new row looks right
        // before it is bound.
        downloadButton.setBackgroundDrawable(ImageUtil.loadDrawable("btn_free_download.png"));
        buttonColumn = new LinearLayout(context);
        buttonColumn.setOrientation(LinearLayout.VERTICAL);
        buttonColumn.setLayoutParams(new LinearLayout.LayoutParams(AdUtils.dpToPx(60.0f),
                LayoutParams.FILL_PARENT));
        // Centers the label and button in both directions within the 60dp column.
        buttonColumn.setGravity(Gravity.CENTER);
        buttonColumn.addView(actionLabel);
        buttonColumn.addView(downloadButton);

        itemRow.addView(buttonColumn, itemRow.getChildCount());
        // itemRow is the only child; the outer LinearLayout just wraps it.
        addView(itemRow);
    }

    /**
     * 容器
     */
    public LinearLayout itemRow;
    /** 广告图片 **/
    public ImageView iconView;
    /** 应用名称 **/
    public TextView nameText;
    /** 描述 **/
    public TextView summaryText;
    /** 是否安装 **/
    public TextView statusText;
    /** 分数 **/
    public TextView tagText;
    /** 积分 **/
    public TextView pointsText;
    /** 按钮 **/
    public Button downloadButton;
    /** 文字提示 **/
    public TextView actionLabel;
    /** 图标容器 **/
    private LinearLayout iconContainer;
    /** 文本区域 **/
    private RelativeLayout textArea;
    /** 右侧分隔条 **/
    private Button accentBar;
    /** 下载动作 **/
    private LinearLayout buttonColumn;
}
