/*
 * Draws the setup background and, for each of six rows, the type image chosen by HopSetting.sType
 * at x 200, y 56 plus 34 per row. init must run with the app resources before the first draw,
 * because onDraw draws every imageType element.
 */
package com.solvevia.HopChesslmmob;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.ImageView;

public class HopSettingView extends ImageView {
private ImageLoader imageInit=null;
public ImageLoader imageConfirm = null;
public ImageLoader imageCancel = null;
private ImageLoader imageType[]=new ImageLoader[3];
	
	private Paint mPaint;

	public HopSettingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFocusable(true);
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setTextSize(12);
		mPaint.setColor(android.graphics.Color.WHITE);
		mPaint.setTypeface(Typeface.SERIF);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setTextAlign(Paint.Align.LEFT);
	}

	public void init(Resources r) {
		imageInit = new ImageLoader(r, "init.png");
		imageType = new ImageLoader[3];
		imageType[0] = new ImageLoader(r, "type1.png");
		imageType[1] = new ImageLoader(r, "type2.png");
		imageType[2] = new ImageLoader(r, "type3.png");
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		if(imageInit!=null)
			imageInit.Draw(canvas, 0, 0, 0);
		for(int i=0;i<6;i++)
			imageType[HopSetting.sType[i]].Draw(canvas, 200, 56+34*i, 0);
	}

}
