/*
 * A TextView that always reports itself as focused, so marquee text keeps scrolling even when
 * another view holds focus.
 */
package com.quametra.advertSdk.ui;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ThousandFeet.net.engine.LogUtil;

public class marqueeText extends TextView{

    public marqueeText(Context context, AttributeSet attrs, int defStyle) {  
        super(context, attrs,defStyle);  
    }  
  
    public marqueeText(Context context, AttributeSet attrs) {  
        super(context, attrs);  
    }  
  
    // 始终视为获得焦点，使跑马灯文字持续滚动
    @Override  
    public boolean isFocused() {  
        return true ;  
    }  
    
    @Override
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
    	// Super is not called, so the TextView's own focus-change handling is skipped and the
    	// change is only logged.
    	LogUtil.debug("[AdSDK]","onFocusChanged ");
	}
  
}
