package com.quametra.advertSdk.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.ThousandFeet.net.engine.LogUtil;

public class ImageUtil {
	
	/**
	 * 从类资源路径加载位图
	 * @param path 位图路径
	 * @return 位图，失败时为 null
	 */
	public static Bitmap loadBitmap( String path )
	{
		// Paths without a leading slash resolve relative to this class's package. Returns null
		// when loading fails.
		Bitmap bitmap = null;
		try
		{
			// A missing resource yields a null stream, so the result is null rather than an
			// exception.
			bitmap = BitmapFactory.decodeStream( ImageUtil.class.getResourceAsStream(path) );
		}
		catch ( Exception e )
		{
            e.printStackTrace();
            LogUtil.error("[AdSDK]","Fail to fetch image,e:"+e.toString());
			bitmap = null;
		}

		return bitmap; 
	}
	
	
	/**
	 * Same path rules as loadBitmap. The path also serves as the drawable's source name. Returns
	 * null on failure.
	 */
	public static Drawable loadDrawable( String path )
	{
		Drawable drawable = null;
		try
		{
			drawable = BitmapDrawable.createFromStream( ImageUtil.class.getResourceAsStream(path), path );
		}
		catch ( Exception e )
		{
            e.printStackTrace();
            LogUtil.error("[AdSDK]","Fail to fetch Drawable,e:"+e.toString());
			drawable = null;
		}
		return drawable; 
	}
	
}
