/*
 * On a long press of an ad row, selects that row's summary text so its marquee starts, and returns
 * true to consume the event.
 */
package com.quametra.advertSdk.ui;

import android.view.View;
import android.widget.TextView;

final class LongPressSelectListener implements View.OnLongClickListener {

    LongPressSelectListener(AppListAdapter adapter, TextView textView) {
        this.owner = adapter;
        this.targetText = textView;
    }

    @Override
    public final boolean onLongClick(View v) {
        this.targetText.setSelected(true);
        return true;
    }

    private final TextView targetText;
    final AppListAdapter owner;
}
