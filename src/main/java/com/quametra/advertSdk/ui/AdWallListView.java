/*
 * Builds the full-screen ad wall as a vertical stack: a 50dp header bar, a gray container holding
 * the ad ListView that takes the remaining height, and a 51dp footer bar. AdConfig.scoreMode
 * decides what the bars hold. When it equals "close" in any letter case, the header gets the
 * no-score background and no hintText, and the footer gets no guideButton. The public hintText,
 * adList and guideButton fields are left for outside code to fill with text, an adapter and
 * listeners.
 */
package com.quametra.advertSdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quametra.advertSdk.AdConfig;
import com.quametra.advertSdk.AdUtils;

public final class AdWallListView extends LinearLayout implements View.OnClickListener {
    public AdWallListView(Context context) {
        super(context);
        this.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));// /填充布局
        this.setOrientation(LinearLayout.VERTICAL);// /纵向

        hintText = new TextView(context);
        // RelativeLayout params because hintText goes inside headerBar, a RelativeLayout; the
        // rules pin it to the bar's bottom-right corner, 14dp in from the right and 2dp up from
        // the bottom.
        RelativeLayout.LayoutParams hintTextParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        hintTextParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);// //居右
        
        hintTextParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);// //居底
        
        hintTextParams.rightMargin = AdUtils.dpToPx(14.0f);
        
        hintTextParams.bottomMargin = AdUtils.dpToPx(2.0f);
        
        
        hintText.setTextColor(Color.rgb(251, 121, 1));// /颜色
        hintText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f);// /字体大小
        hintText.setLayoutParams(hintTextParams);
        // A fixed id lets other code look the hint up, for example with findViewById(32).
        hintText.setId(32);// //设置id为32

        headerBar = new RelativeLayout(context);
        headerBar.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, AdUtils.dpToPx(50.0f)));// /填充屏幕，高度50

        // scoreMode is read through a method call, so it must be non-null before this view is
        // built. In "close" mode hintText is still created but never added, so it does not appear
        // on screen.
        if (AdConfig.scoreMode.equalsIgnoreCase("close")) {
            headerBar.setBackgroundDrawable(ImageUtil.loadDrawable("ad_top_noscroe.png"));// //如果是close则应用无积分的顶部背景
        } else {
            headerBar.setBackgroundDrawable(ImageUtil.loadDrawable("ad_top.png"));
            headerBar.addView(hintText);
        }
        // Index 0 makes the header the first child; the list container and footer are then
        // appended with getChildCount().
        addView(headerBar, 0);

        adList = new ListView(context);
        // FrameLayout params because the list's parent is listContainer, a FrameLayout.
        adList.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));// /填充屏幕
        adList.setFocusable(true);// //聚焦
        // A transparent cache color, so the list does not draw a solid one over the gray
        // container background while scrolling.
        adList.setCacheColorHint(Color.TRANSPARENT);

        listContainer = new FrameLayout(context);
        // Weight 1.0 with FILL_PARENT height leaves the container whatever the fixed bars don't
        // use, so the footer stays visible. On a 600dp tall screen the first pass totals 50 + 600
        // + 51 = 701dp, and the weighted child gives back the 101dp excess, ending at 499dp.
        listContainer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT, 1.0f));
        listContainer.setBackgroundColor(Color.rgb(233, 233, 233));// //背景颜色
        listContainer.addView(adList);

        addView(listContainer, getChildCount());

        guideButton = new Button(context);
        // The guide button is 65 by 36dp, 5dp from the footer's left edge and centered in the 51dp
        // bar height.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AdUtils.dpToPx(65.0f), AdUtils.dpToPx(36.0f));
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);// /居左
        params.addRule(RelativeLayout.CENTER_VERTICAL);// /垂直
        params.leftMargin = AdUtils.dpToPx(5.0f);
        guideButton.setLayoutParams(params);
        guideButton.setBackgroundDrawable(ImageUtil.loadDrawable("btn_user_guide.png"));

        footerBar = new RelativeLayout(context);
        footerBar.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, AdUtils.dpToPx(51.0f)));// /宽高
        footerBar.setBackgroundDrawable(ImageUtil.loadDrawable("ad_bottom.png"));

        // Same test as for the header, so the guide button and the score hint appear or vanish
        // together.
        if (!AdConfig.scoreMode.equalsIgnoreCase("close")) {
            footerBar.addView(guideButton);
        }

        addView(footerBar, getChildCount());
    }

    
    
    /**
     * Any click passed to this listener is ignored.
     */
    @Override
    public final void onClick(View view) {}

    
    
    /** 提示文字 **/
    public TextView hintText;
    /** 顶部布局 **/
    private RelativeLayout headerBar;
    /** 列表 广告项 **/
    public ListView adList;
    /** 按钮 **/
    public Button guideButton;
    /** 底部布局 **/
    private RelativeLayout footerBar;
    /** 列表容器 **/
    private FrameLayout listContainer;
}
