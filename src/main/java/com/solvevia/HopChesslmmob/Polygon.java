package com.solvevia.HopChesslmmob;

import android.graphics.Point;

/**
 * A touch area given by its corners.
 */
public class Polygon
{
	private Point[] points;

	public Polygon(Point[] points)
	{
		this.points=points;
	}

	/**
	 * Even-odd rule: a point is inside when a ray from it crosses the edges an odd number of times.
	 */
	public boolean contains(Point point)
	{
		boolean inside=false;
		// j trails i by one and starts at the last corner, so the closing edge is tested too.
		for(int i=0,j=points.length-1;i<points.length;j=i++)
		{
			Point a=points[i];
			Point b=points[j];
			// Edges with equal y fail the first test, so the division never divides by zero.
			if((a.y>point.y)!=(b.y>point.y)
					&&point.x<(b.x-a.x)*(double)(point.y-a.y)/(b.y-a.y)+a.x)
				inside=!inside;
		}
		return inside;
	}
}
