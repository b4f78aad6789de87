/*
 * Adapter that feeds a list of AdWallInfo objects into AppItemView rows. getView reuses a recycled
 * row through its tag and writes the ad's icon, texts and download-state image into it. It then
 * attaches fresh click and long-click listeners bound to that ad. selectedIndex picks the one row
 * whose summary is selected and so scrolls as a marquee. When the last loaded item is shown and
 * AdConfig.totalCount says more exist, it sends message 16 to the ad wall activity's handler.
 */
package com.quametra.advertSdk.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.quametra.advertSdk.AdConfig;
import com.quametra.advertSdk.AdUtils;
import com.quametra.advertSdk.AdverWallActivity;
import com.quametra.advertSdk.modle.AdWallInfo;
import com.quametra.advertSdk.modle.AdvertSdkModel;

import java.util.List;

/**
 * 适配器
 */
public final class AppListAdapter extends BaseAdapter {
    /** 下载 **/
    private Drawable downloadDrawable;
    /** 下载中 **/
    private Drawable downloadingDrawable;
    /** 卸载 **/
    private Drawable uninstallDrawable;
    /** 已安装 **/
    private Drawable installedDrawable;
    /** 默认图标 **/
    private Bitmap defaultIcon;

    /**
     * Starts at 0, so the first row's summary is selected until setSelectedIndex is called.
     */
    private int selectedIndex;
    /** 广告列表 **/
    private List items = null;

    /**
     * Package-private so DownloadClickListener can pass it to the download task.
     */
    Context context;// 上下文
    /**
     * Holds the row bound by the most recent getView call.
     */
    private AppItemView currentItemView;

    public AppListAdapter(Context context) {
        this.context = context;
        downloadingDrawable = ImageUtil.loadDrawable("btn_free_downloading.png");
        uninstallDrawable = ImageUtil.loadDrawable("btn_free_uninstall.png");
        installedDrawable = ImageUtil.loadDrawable("btn_free_installed.png");
        downloadDrawable = ImageUtil.loadDrawable("btn_free_download.png");
        defaultIcon = ImageUtil.loadBitmap("icon_default.png");
    }

    /**
     * Only stores the index; rows change once getView rebinds them, for example after
     * notifyDataSetChanged.
     */
    public final void setSelectedIndex(int i) {
        selectedIndex = i;
    }

    /**
     * Keeps the given list as is and does not notify the list view.
     */
    public final void setItems(List items) {
        this.items = items;
    }

    public final int getCount() {
        // Before any list is set, this reports zero rows instead of failing.
        return items == null ? 0 : items.size();
    }

    public final Object getItem(int position) {
        return items.size() != 0 ? items.get(position) : null;
    }

    public final long getItemId(int i) {
        return i;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        currentItemView = null;
        //更新布局
        if (convertView == null) {
            currentItemView = new AppItemView(context);
            convertView = currentItemView;// 布局
            convertView.setTag(currentItemView);
        } else {
            currentItemView = (AppItemView) convertView.getTag();
        }
            //更新选择索引
        if (selectedIndex == position)
            currentItemView.summaryText.setSelected(true);// 选中
        else currentItemView.summaryText.setSelected(false);// 未被选中


        //获取广告项
        AdWallInfo adInfo = (AdWallInfo)items.get(position);
        //绘制icon
        Bitmap bitmap = null;
        // The icon is loaded from local storage only for a valid URL; when nothing loads, the
        // default icon replaces any image left from a recycled row.
        if (AdvertSdkModel.isValidUrl(adInfo.iconUrl)) {
            bitmap = AdUtils.loadLocalBitmap(context, adInfo.iconUrl);
        }
        // without an icon of its own the row shows the default one, not a recycled ad's
        currentItemView.iconView.setImageBitmap(bitmap != null ? bitmap : defaultIcon);

        // A null title or description becomes empty text, which also clears text left from a
        // recycled row.
        currentItemView.nameText.setText(adInfo.title == null ? "" : adInfo.title);
        currentItemView.summaryText.setText(adInfo.desc == null ? "" : adInfo.desc);
        //可见性检测
        if (AdConfig.scoreMode.equalsIgnoreCase("close")) {
            currentItemView.statusText.setText("");
            currentItemView.tagText.setText("");
            currentItemView.pointsText.setText("");
        } else {
            // tag must be non-null here. The value "empty" shows the fixed first-install text; any
            // other tag is shown followed by the same suffix, then the score and the points label.
            if (adInfo.tag.equalsIgnoreCase("empty")) {
                currentItemView.statusText.setText("首次安装获得");
            } else {
                currentItemView.statusText.setText(adInfo.tag + "获得");
            }
            currentItemView.tagText.setText(String.valueOf(adInfo.score));
            currentItemView.pointsText.setText("积分");
        }
           //文字
        currentItemView.actionLabel.setText(AdUtils.formatSizeMb(adInfo.size));
        

//读取广告下载状态显示不同的按钮背景
        switch (adInfo.state) {
        case 1:
            currentItemView.downloadButton.setBackgroundDrawable(downloadingDrawable);
            break;

        case 5:
            currentItemView.downloadButton.setBackgroundDrawable(installedDrawable);
            break;

        default:
            currentItemView.downloadButton.setBackgroundDrawable(downloadDrawable);
            break;
        }
        // New listeners are attached on every bind, so a recycled row acts on the ad it now shows
        // rather than on the one it showed before.
        currentItemView.downloadButton.setOnClickListener(new DownloadClickListener(this, adInfo)); // 下载按钮点击
        currentItemView.itemRow.setOnLongClickListener(new LongPressSelectListener(this, currentItemView.summaryText));
        currentItemView.itemRow.setOnClickListener(new AdClickListener(this, adInfo, position));
        
        
        //判断是否滑动到底部
        if (AdConfig.totalCount - 1 > position && position == items.size() - 1)
        {
        	AdverWallActivity.instance.handler.sendEmptyMessage(16);
        }
        return convertView;

    }

    /**
     * Synchronized, so concurrent calls on this adapter run one at a time.
     */
    @Override
	public final synchronized void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
}
