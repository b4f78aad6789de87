/*
 * Loads a bundled drawable by file name and draws it on a Canvas. imgSR and imgID are parallel
 * arrays: a name's position in imgSR picks the resource ID at the same position, so both must be
 * edited together. The constructor throws a RuntimeException when the name is unknown or decoding
 * returns null.
 */
package com.solvevia.HopChesslmmob;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;

public class ImageLoader 
{
	public static int[] imgID = {R.drawable.back, R.drawable.blue,
		R.drawable.brown, R.drawable.green, R.drawable.init, R.drawable.position,
		R.drawable.purple, R.drawable.red, R.drawable.type1, R.drawable.type2,
		R.drawable.type3, R.drawable.yellow};
	public static String[] imgSR ={"back.jpg", "blue.png", "brown.png",
		"green.png", "init.png", "position.png", "purple.png", "red.png",
		"type1.png", "type2.png", "type3.png", "yellow.png"};
	private Bitmap image = null;
	private Rect rect = null;


	public ImageLoader(Resources resources, String fileName)
	{
		image = loadImage(resources, fileName);
		if (image == null) throw new RuntimeException("ImageLoader[" + fileName + "] Error");
		rect = new Rect(0, 0, image.getWidth(), image.getHeight());
	}

	public Rect getRect()
	{
		return rect;
	}

	public void Draw(Canvas gc, int x, int y, int Offset)
	{
		if (image!=null)
		{
			// A nonzero Offset stretches the image by Offset pixels on every side: a 20 by 20
			// image at (10, 10) with Offset 2 fills (8, 8) to (32, 32).
			if (Offset != 0)
			{
				int width = rect.right - rect.left;
				int height = rect.bottom - rect.top;
				Rect src = new Rect(0, 0, width, height);
				Rect dist = new Rect(x - Offset, y - Offset, x + width + Offset,
						y + height + Offset);
				gc.drawBitmap(image, src, dist, null);
			}
			else
				gc.drawBitmap(image, x, y, null);
		}
	}
	
	public static Bitmap loadImage(Resources resources, String fileName)
	{
		Bitmap bm = null;
		int id = -1;
		// Linear search; the first match wins, and an unknown name leaves id at -1, so null is
		// returned.
		for (int i=0; i<imgSR.length; i++)
		{
			if (imgSR[i].equals(fileName))
			{
				id = i;
				break;
			}
		}
		if (id >= 0)
			bm = BitmapFactory.decodeResource(resources, imgID[id]);
		return bm;
	}
	
	public Bitmap getImage()
	{
		return image;
	}
}
