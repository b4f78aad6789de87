package com.solvevia.HopChesslmmob;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * The pieces and their places. A piece steps to an empty neighbour, or jumps over one adjacent
 * piece onto the empty position right behind it and may chain such jumps; a step is never chained.
 */
public class ChessBoard
{
	// The coordinate change of each of Director.directors, in its order: UpLeft, UpRight, Left, Right,
	// DownLeft, DownRight.
	private static final int[][] OFFSET={{0,1},{1,1},{-1,0},{1,0},{-1,-1},{0,-1}};

	private final Chess[] chesses;
	private final Map<Chess,Position> places=new HashMap<Chess,Position>();
	private final Map<Position,Chess> board=new HashMap<Position,Chess>();

	public ChessBoard(PlayerInfo[] players)
	{
		List<Chess> list=new ArrayList<Chess>();
		for(int i=0;i<players.length;i++)
		{
			Position[] area=players[i].Area.getAreaPositions();
			for(int j=0;j<area.length;j++)
			{
				Chess chess=new Chess(players[i].color);
				list.add(chess);
				Put(chess,area[j]);
			}
		}
		chesses=list.toArray(new Chess[list.size()]);
	}

	private ChessBoard(ChessBoard other)
	{
		chesses=other.chesses;
		places.putAll(other.places);
		board.putAll(other.board);
	}

	/**
	 * A board of its own with the same pieces, for rating a step without touching this one.
	 */
	public ChessBoard Copy()
	{return new ChessBoard(this);}

	private void Put(Chess chess,Position position)
	{
		places.put(chess,position);
		board.put(position,chess);
	}

	public int getChessCount()
	{return chesses.length;}

	public Chess getChess(int index)
	{return chesses[index];}

	public Chess getChess(Position position)
	{return board.get(position);}

	public Position getPosition(Chess chess)
	{return places.get(chess);}

	public Chess[] getChesses(Color color)
	{
		List<Chess> list=new ArrayList<Chess>();
		for(int i=0;i<chesses.length;i++)
			if(chesses[i].GetColor()==color)
				list.add(chesses[i]);
		return list.toArray(new Chess[list.size()]);
	}

	public void Move(Chess chess,Position position)
	{
		board.remove(places.get(chess));
		Put(chess,position);
	}

	private static Position Offset(Position position,int direction,int times)
	{
		int x=position.getx()+OFFSET[direction][0]*times;
		int y=position.gety()+OFFSET[direction][1]*times;
		return Position.isOnBoard(x,y)?new Position(x,y):null;
	}

	/**
	 * Every position the piece can reach, each mapped to the one it is reached from along a
	 * shortest route; the piece's own position maps to null.
	 */
	private Map<Position,Position> Search(Chess chess)
	{
		Position start=places.get(chess);
		Map<Position,Position> from=new LinkedHashMap<Position,Position>();
		from.put(start,null);
		for(int d=0;d<Director.directors.length;d++)
		{
			Position next=Offset(start,d,1);
			if(next!=null&&board.get(next)==null)
				from.put(next,start);
		}
		LinkedList<Position> queue=new LinkedList<Position>();
		queue.add(start);
		while(!queue.isEmpty())
		{
			Position position=queue.removeFirst();
			for(int d=0;d<Director.directors.length;d++)
			{
				Position over=Offset(position,d,1);
				Position target=Offset(position,d,2);
				if(over==null||target==null||from.containsKey(target)) continue;
				Chess middle=board.get(over);
				// The moving piece has left its own place, so there is nothing there to jump over.
				if(middle!=null&&middle!=chess&&board.get(target)==null)
				{
					from.put(target,position);
					queue.add(target);
				}
			}
		}
		return from;
	}

	public Position[] getCanGo(Chess chess)
	{
		Map<Position,Position> from=Search(chess);
		from.remove(places.get(chess));
		return from.keySet().toArray(new Position[from.size()]);
	}

	/**
	 * The positions from the piece to the target, both ends included; null when it can't get there.
	 */
	public Position[] getPath(Chess chess,Position position)
	{
		Map<Position,Position> from=Search(chess);
		if(!from.containsKey(position)||position.equals(places.get(chess))) return null;
		LinkedList<Position> path=new LinkedList<Position>();
		for(Position p=position;p!=null;p=from.get(p))
			path.addFirst(p);
		return path.toArray(new Position[path.size()]);
	}

	public Step[] getAllStep(Chess[] chesses)
	{
		List<Step> steps=new ArrayList<Step>();
		for(int i=0;i<chesses.length;i++)
		{
			Position[] canGo=getCanGo(chesses[i]);
			for(int j=0;j<canGo.length;j++)
				steps.add(new Step(chesses[i],canGo[j]));
		}
		return steps.toArray(new Step[steps.size()]);
	}
}
