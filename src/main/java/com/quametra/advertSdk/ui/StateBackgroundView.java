/*
 * createStateDrawable turns a two-item list into a StateListDrawable: item 1 for
 * pressed-and-enabled or selected, item 0 otherwise. The list needs at least two Drawables.
 * StateListDrawable uses the first matching state, so EMPTY_STATE_SET must stay last as the
 * catch-all.
 */
package com.quametra.advertSdk.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

import java.util.List;

final class StateBackgroundView extends View {
	
	public StateBackgroundView(AppItemView owner, Context context) {
		super(context);
		this.owner = owner;
	}
    
    
    public static StateListDrawable createStateDrawable(List list) {
        StateListDrawable statelistdrawable = new StateListDrawable();
        Drawable drawable = (Drawable)list.get(0);
        Drawable drawable1 = (Drawable)list.get(1);
        statelistdrawable.addState(PRESSED_ENABLED_STATE_SET, drawable1);
        statelistdrawable.addState(SELECTED_STATE_SET, drawable1);
        statelistdrawable.addState(ENABLED_STATE_SET, drawable);
        statelistdrawable.addState(EMPTY_STATE_SET, drawable);
        return statelistdrawable;
    }
    
   


    final AppItemView owner;
}
