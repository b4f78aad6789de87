package com.solvevia.HopChesslmmob;

/**
 * A person: the first tap picks one of its pieces, a tap on a position that piece can reach moves it.
 */
public class Man extends Player
{
	private Chess selected=null;
	private Position[] canGo=null;

	public Man(ChessBoard chessboard,String name,Color color,BoardArea area)
	{
		super(chessboard,name,color,area);
	}

	public boolean Run(int Mouse,Position position)
	{
		if(position==null) return false;
		Chess chess=chessboard.getChess(position);
		// A tap on one's own piece always selects it anew, even while another is selected. Its
		// reachable positions are fetched once, here.
		if(chess!=null&&chess.GetColor()==GetColor())
		{
			selected=chess;
			canGo=chessboard.getCanGo(chess);
			return false;
		}
		// A target must be empty, and there must be a selection.
		if(selected==null||chess!=null) return false;
		for(int i=0;i<canGo.length;i++)
		{
			if(canGo[i].equals(position))
			{
				GoChess=selected;
				// The route is taken before Go, while the piece still stands at its start.
				path=CreatePath(selected,position);
				Go(selected,position);
				selected=null;
				canGo=null;
				return true;
			}
		}
		return false;
	}

	public Position[] getCanGo()
	{return canGo;}
}
