/*
 * Builds a scrollable verification form as a vertical stack: a 215dp top panel with a hint text, a
 * middle panel that takes the remaining height, and a 51dp bottom panel. The middle panel stacks
 * four rows: a cost line, a captcha display with a refresh text, a numeric input limited to four
 * characters, and a centered submit button. The public fields are handles for outside code to set
 * the cost, hint and captcha texts, read the input, and attach listeners to the refresh text and
 * submit button.
 */
package com.quametra.advertSdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quametra.advertSdk.AdUtils;

public final class VerifyCodeView extends ScrollView {
    /**
     * Sits 136dp below the top panel's top edge and 56dp in from its right edge, over the panel
     * background.
     */
    public TextView topHintText;

    /**
     * Red value placed between the gray hint and the points label on the cost line.
     */
    public TextView costValueText;

    private LinearLayout costRow;

    /**
     * A TextView, not an image: the code is shown as 25dp text over the check_map background.
     */
    public TextView captchaImage;

    /**
     * Read by outside code for the entered code; numeric and at most four characters.
     */
    public EditText captchaInput;
    /** 刷新 **/
    public TextView refreshText;
    /** 输入行 **/
    private LinearLayout inputRow;
    
    private LinearLayout captchaRow;
    /** 提交按钮 **/
    public Button submitButton;
    /** 提交行 **/
    private LinearLayout submitRow;


    public VerifyCodeView(Context context) {
        super(context);
        // Fill viewport stretches the root to at least the visible height, so the weighted middle
        // panel can grow to fill the screen; without it the content would only wrap.
        this.setFillViewport(true);
        rootLayout = new LinearLayout(context);
        // FrameLayout params because ScrollView is a FrameLayout subclass.
        rootLayout.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));// /填充父视图
        rootLayout.setOrientation(LinearLayout.VERTICAL);

        topHintText = new TextView(context);
        // RelativeLayout params because this text is placed inside topPanel, a RelativeLayout.
        RelativeLayout.LayoutParams topHintTextParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);// /宽度，高度
        topHintTextParams.topMargin = AdUtils.dpToPx(136.0f);// /顶部轴
        topHintTextParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);// /居右
        topHintTextParams.rightMargin = AdUtils.dpToPx(56.0f);// /右边轴
        this.topHintText.setTextColor(Color.rgb(255, 69, 25));
        this.topHintText.setLayoutParams(topHintTextParams);
        this.topHintText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22.0f);// /字号大小

        topPanel = new RelativeLayout(context);
        // A fixed 215dp height keeps the top background the same size on every screen.
        topPanel.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, AdUtils.dpToPx(215.0f)));
        topPanel.setBackgroundDrawable(ImageUtil.loadDrawable("check_top.png"));
        topPanel.addView(topHintText);
        rootLayout.addView(topPanel, 0);

        middlePanel = new LinearLayout(context);
        // FILL_PARENT height with weight 1.0 gives the middle panel the space the two fixed panels
        // leave: in a 640dp viewport, 640 - 215 - 51 = 374dp.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT, 1.0f);
        // Asks for at least 160dp so the rows have room; content taller than the screen scrolls
        // inside this ScrollView.
        middlePanel.setMinimumHeight(AdUtils.dpToPx(160.0f));
        middlePanel.setLayoutParams(params);
        // The cost, captcha, input and submit rows stack top to bottom.
        middlePanel.setOrientation(LinearLayout.VERTICAL);
        middlePanel.setBackgroundDrawable(ImageUtil.loadDrawable("check_middle.png"));

        costHintText = new TextView(context);
        LinearLayout.LayoutParams costHintTextParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The 30dp left margin is shared by the cost hint, the captcha display and the input
        // label, lining up the left edge of the three rows.
        costHintTextParams.leftMargin = AdUtils.dpToPx(30.0f);
        costHintText.setTextColor(Color.rgb(64, 67, 72));
        costHintText.setLayoutParams(costHintTextParams);
        costHintText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20f);
        costHintText.setText("此操作需要消耗");

        costValueText = new TextView(context);
        LinearLayout.LayoutParams costValueTextParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        costValueText.setTextColor(Color.rgb(255, 69, 25));
        costValueText.setLayoutParams(costValueTextParams);
        // At 21dp, slightly larger than the 20dp texts beside it.
        costValueText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 21.0f);

        pointsLabelText = new TextView(context);
        LinearLayout.LayoutParams pointsLabelTextParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        pointsLabelText.setTextColor(Color.rgb(64, 67, 72));
        pointsLabelText.setLayoutParams(pointsLabelTextParams);
        pointsLabelText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20.0f);
        pointsLabelText.setText("积分");
        costRow = new LinearLayout(context);
        costRow.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));
        // The hint, the cost value and the label read as one line.
        costRow.setGravity(Gravity.CENTER_VERTICAL);
        costRow.setOrientation(LinearLayout.HORIZONTAL);
        costRow.addView(costHintText);
        costRow.addView(costValueText);
        costRow.addView(pointsLabelText);
        // Index 0 places the cost row first; the captcha, input and submit rows are each appended
        // with getChildCount(), keeping them in that order.
        middlePanel.addView(costRow, 0);

        captchaImage = new TextView(context);

        LinearLayout.LayoutParams captchaImageParams = new LinearLayout.LayoutParams(
                AdUtils.dpToPx(104.0f), AdUtils.dpToPx(37.0f));
        captchaImageParams.leftMargin = AdUtils.dpToPx(30.0f);

        captchaImage.setLayoutParams(captchaImageParams);
        captchaImage.setBackgroundDrawable(ImageUtil.loadDrawable("check_map.png"));
        captchaImage.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 25.0f);

        unclearText = new TextView(context);
        LinearLayout.LayoutParams unclearTextParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        unclearTextParams.leftMargin = AdUtils.dpToPx(5.0f);
        unclearText.setTextColor(Color.rgb(64, 67, 72));
        unclearText.setLayoutParams(unclearTextParams);
        unclearText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0f);
        unclearText.setText("看不清?");

        refreshText = new TextView(context);
        LinearLayout.LayoutParams refreshTextParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        refreshText.setLayoutParams(refreshTextParams);
        refreshText.setTextColor(Color.rgb(255, 69, 25));
        refreshText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0f);
        refreshText.setSingleLine();

        refreshText.setText("换一张");

        // A fixed id so the refresh text can be found or referenced by id.
        refreshText.setId(301);// //设置ID

        captchaRow = new LinearLayout(context);
        LinearLayout.LayoutParams captchaParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        // A 10dp gap separates the captcha row, and likewise the input row, from the row above.
        captchaParams.topMargin = AdUtils.dpToPx(10.0f);
        captchaRow.setLayoutParams(captchaParams);
        captchaRow.setGravity(Gravity.CENTER_VERTICAL);
        captchaRow.setOrientation(LinearLayout.HORIZONTAL);
        captchaRow.addView(captchaImage);
        captchaRow.addView(unclearText);
        captchaRow.addView(refreshText);
        middlePanel.addView(captchaRow, middlePanel.getChildCount());


        captchaLabel = new TextView(context);
        LinearLayout.LayoutParams captchaLabelParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);


        captchaLabelParams.leftMargin = AdUtils.dpToPx(30.0f);

        captchaLabel.setTextColor(Color.rgb(64, 67, 72));
        captchaLabel.setLayoutParams(captchaLabelParams);
        captchaLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19.0f);
        captchaLabel.setText("验证码：");

        captchaInput = new EditText(context);
        // The number input type brings up a numeric keyboard.
        captchaInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        LinearLayout.LayoutParams captchaInputParams = new LinearLayout.LayoutParams(AdUtils.dpToPx(179.0f), AdUtils.dpToPx(34.0f));

        // These params are already attached to the label, so this late 5dp right margin still
        // takes effect and puts a gap between the label and the input.
        captchaLabelParams.rightMargin = AdUtils.dpToPx(5.0F);
        captchaInput.setLayoutParams(captchaInputParams);
        captchaInput.setBackgroundDrawable(ImageUtil.loadDrawable("check_input.png"));
        // 左右内边距
        captchaInput.setPadding(10, 0, 10, 0);
        // 禁止回车换行
        captchaInput.setSingleLine();
        // 最大宽度
        captchaInput.setMaxWidth(HintTextWidth);
        // 回车键为完成
        captchaInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        captchaInput.setHint("请输入验证码");
        // The watcher trims the input to four characters as it is typed or pasted.
        captchaInput.addTextChangedListener(new MaxLengthWatcher(this, captchaInput));

        inputRow = new LinearLayout(context);
        LinearLayout.LayoutParams inputRowParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        inputRowParams.topMargin = AdUtils.dpToPx(10.0f);

        inputRow.setLayoutParams(inputRowParams);
        inputRow.setGravity(Gravity.CENTER_VERTICAL);// /居中
        inputRow.setOrientation(LinearLayout.HORIZONTAL);// //布局为水平
        inputRow.addView(captchaLabel);
        inputRow.addView(captchaInput);
        middlePanel.addView(inputRow, middlePanel.getChildCount());

        submitButton = new Button(context);
        // 78 by 39dp, centered in its full-width row with a 20dp gap above.
        LinearLayout.LayoutParams submitButtonParams = new LinearLayout.LayoutParams(AdUtils.dpToPx(78.0f), AdUtils.dpToPx(39.0f));
        submitButton.setLayoutParams(submitButtonParams);
        submitButton.setBackgroundDrawable(ImageUtil.loadDrawable("check_push.png"));

        submitRow = new LinearLayout(context);
        LinearLayout.LayoutParams submitRowParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        submitRowParams.topMargin = AdUtils.dpToPx(20.0f);

        submitRow.setLayoutParams(submitRowParams);
        submitRow.setGravity(Gravity.CENTER);
        submitRow.addView(submitButton);
        middlePanel.addView(submitRow, middlePanel.getChildCount());

        rootLayout.addView(middlePanel, rootLayout.getChildCount());

        bottomPanel = new LinearLayout(context);
        FrameLayout.LayoutParams bottomPanelParams = new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, AdUtils.dpToPx(51.0f));
        bottomPanel.setLayoutParams(bottomPanelParams);
        // The fixed 51dp bottom panel closes the form under the middle panel.
        bottomPanel.setBackgroundDrawable(ImageUtil.loadDrawable("check_bottom.png"));

        rootLayout.addView(bottomPanel, rootLayout.getChildCount());
        // A ScrollView takes a single direct child, so every panel goes inside rootLayout.
        addView(rootLayout);
    }

    
    
    /** 消耗提示 **/
    private TextView costHintText;
    /** 积分 **/
    private TextView pointsLabelText;
    /** 看不清 **/
    private TextView unclearText;
    /** 输入框前面的验证码label **/
    private TextView captchaLabel;
    /** 头部布局 **/
    private RelativeLayout topPanel;
    /** 中间布局 **/
    private LinearLayout middlePanel;
    /** 底部布局 **/
    private LinearLayout bottomPanel;
    /** 根布局 **/
    private LinearLayout rootLayout;
    /** 输入框的最大宽度 */
    private static final int HintTextWidth = 160;

}
