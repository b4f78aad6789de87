/*
 * Loads images that are bundled as class-path resources, returning either a Bitmap or a Drawable.
 * Each loader opens the stream through this class, decodes it, and closes the stream in a finally
 * block using the shared close helper. Any exception is logged and gives a null result, so callers
 * must check for null.
 */
package com.quametra.advertSdk.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.ThousandFeet.net.engine.LogUtil;

import java.io.IOException;
import java.io.InputStream;

public class ImageUtil {
	
	/**
	 * 从类资源路径加载位图
	 * @param path 位图路径
	 * @return 位图，失败时为 null
	 */
	public static Bitmap loadBitmap( String path )
	{
		Bitmap bitmap = null;
		InputStream in = null;
		try
		{
			in = ImageUtil.class.getResourceAsStream(path);
			bitmap = BitmapFactory.decodeStream( in );
		}
		catch ( Exception e )
		{
            e.printStackTrace();
            LogUtil.error("[AdSDK]","Fail to fetch image,e:"+e.toString());
			bitmap = null;
		}
		finally
		{
			close( in );
		}

		return bitmap; 
	}
	
	
	public static Drawable loadDrawable( String path )
	{
		Drawable drawable = null;
		InputStream in = null;
		try
		{
			in = ImageUtil.class.getResourceAsStream(path);
			// The path is passed as the drawable's source name.
			drawable = BitmapDrawable.createFromStream( in, path );
		}
		catch ( Exception e )
		{
            e.printStackTrace();
            LogUtil.error("[AdSDK]","Fail to fetch Drawable,e:"+e.toString());
			drawable = null;
		}
		finally
		{
			close( in );
		}
		return drawable; 
	}

	private static void close( InputStream in )
	{
		// The stream stays null when the resource is not found or opening it fails, so this check
		// prevents a NullPointerException.
		if ( in != null )
		{
			try
			{
				in.close();
			}
			catch ( IOException e )
			{
				// A failed close is only printed, and the already decoded image is still returned.
				e.printStackTrace();
			}
		}
	}
	
}
