package com.solvevia.HopChesslmmob;

/**
 * A point of the star board. Rows y run from 1 at the bottom to 17 at the top; the board is the
 * union of the triangles {x>=5, y<=13, x-y<=4} and {x<=13, y>=5, y-x<=4}.
 */
public class Position
{
	private final int x;
	private final int y;

	public Position(int x,int y)
	{
		if(!isOnBoard(x,y))
			throw new RuntimeException("Position["+x+","+y+"] is off the board");
		this.x=x;
		this.y=y;
	}

	public static boolean isOnBoard(int x,int y)
	{
		return (x>=5&&y<=13&&x-y<=4)||(x<=13&&y>=5&&y-x<=4);
	}

	public int getx()
	{return x;}

	public int gety()
	{return y;}

	// 两点间的步数
	public int getDistance(Position position)
	{
		int dx=position.x-x;
		int dy=position.y-y;
		// When dx and dy share a sign they share a diagonal step, so the larger one counts. (9,9)
		// to (10,10) is 1 step; (9,9) to (10,8) is 1+1 = 2.
		if((dx>=0)==(dy>=0))
			return Math.max(Math.abs(dx),Math.abs(dy));
		return Math.abs(dx)+Math.abs(dy);
	}

	@Override
	public boolean equals(Object o)
	{
		return o instanceof Position&&((Position)o).x==x&&((Position)o).y==y;
	}

	@Override
	public int hashCode()
	{return x*32+y;}
}
