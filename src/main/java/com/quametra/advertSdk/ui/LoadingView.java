/*
 * A list-row-sized view, 78dp tall, showing a single-line loading text with a spinner 15dp to its
 * right, both centered. It uses AbsListView layout params and the same background image as the ad
 * rows, so it fits inside a ListView next to them.
 */
package com.quametra.advertSdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quametra.advertSdk.AdUtils;

public final class LoadingView extends FrameLayout {
    public LoadingView(Context context) {
        super(context);
        // AbsListView params match what a ListView expects of its children and fix this view's
        // height there at 78dp.
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(LayoutParams.FILL_PARENT, AdUtils.dpToPx(78.0f));
        this.setLayoutParams(layoutParams);
        this.setBackgroundDrawable(ImageUtil.loadDrawable("app_list_bg.png"));

        contentRow = new LinearLayout(context);
        contentRow.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        // Centers the text and the spinner as a pair in both directions.
        contentRow.setGravity(Gravity.CENTER);
        contentRow.setOrientation(LinearLayout.HORIZONTAL);// //水平方向显示

        loadingText = new TextView(context);
        loadingText.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        loadingText.setSingleLine();
        loadingText.setTextColor(Color.rgb(59, 62, 71));// //字体颜色
        loadingText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0f);// /大小
        loadingText.setText("加载中...");
        loadingText.setId(11);// //设置id是11

        contentRow.addView(loadingText);

        loadingSpinner = new ProgressBar(context);
        LinearLayout.LayoutParams loadingSpinnerParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);// /宽度与高度
        loadingSpinnerParams.leftMargin = AdUtils.dpToPx(15.0f);// /左边边剧和
        loadingSpinner.setLayoutParams(loadingSpinnerParams);
        loadingText.setId(12);// //很重要，

        contentRow.addView(loadingSpinner);
        // Index 0 makes the row the first and only child of this frame.
        addView(contentRow, 0);
    }

    /** 提示文字 **/
    private TextView loadingText;

    /**
     * A default ProgressBar is indeterminate, so it spins without any progress values being set.
     */
    private ProgressBar loadingSpinner;

    private LinearLayout contentRow;
}
