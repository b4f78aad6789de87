package com.solvevia.HopChesslmmob;

import java.util.ArrayList;
import java.util.List;

/**
 * The six points of the star, ten positions each. Fixed set of instances compared by reference.
 */
public class BoardArea
{
	public static final BoardArea Bottom=new BoardArea(5,1);        //下
	public static final BoardArea Top=new BoardArea(13,17);         //上
	public static final BoardArea LowerLeft=new BoardArea(1,5);     //左下
	public static final BoardArea UpperRight=new BoardArea(17,13);  //右上
	public static final BoardArea UpperLeft=new BoardArea(5,13);    //左上
	public static final BoardArea LowerRight=new BoardArea(13,5);   //右下
	/**
	 * Player slot i of the settings starts on areas[i]; each pair of slots sits face to face.
	 */
	public static final BoardArea areas[]={Bottom,Top,LowerLeft,UpperRight,UpperLeft,LowerRight};

	private final Position[] positions;

	private BoardArea(int tipX,int tipY)
	{
		// The area is every board position within 3 steps of its tip, nearest first, so index 0
		// is the tip, 1-2 the next row, 3-5 the row after and 6-9 the row facing the centre.
		Position tip=new Position(tipX,tipY);
		List<Position> list=new ArrayList<Position>();
		for(int d=0;d<=3;d++)
			for(int y=1;y<=17;y++)
				for(int x=1;x<=17;x++)
					if(Position.isOnBoard(x,y)&&tip.getDistance(new Position(x,y))==d)
						list.add(new Position(x,y));
		positions=list.toArray(new Position[list.size()]);
	}

	public Position[] getAreaPositions()
	{return positions;}

	public BoardArea getOppsiteArea()
	{
		for(int i=0;i<areas.length;i++)
			if(areas[i]==this)
				return areas[i^1];
		return null;
	}

	public boolean isInclude(Position position)
	{
		for(int i=0;i<positions.length;i++)
			if(positions[i].equals(position))
				return true;
		return false;
	}
}
