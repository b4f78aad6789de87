/*
 * A player whose move comes from an Analyser rather than from touch input.
 */
package com.solvevia.HopChesslmmob;

public class Computer extends Player
{
	public Computer(ChessBoard chessboard,String name,Color color,BoardArea area)
	{
		super(chessboard,name,color,area);
	}
	
	public void Go(Chess chess,Position position)
	{
		super.Go(chess,position);
	}

	/**
	 * Both arguments are ignored; it records the chosen chess and its path before moving and
	 * always returns true.
	 */
	public boolean Run(int Mouse,Position position)
	{
		Analyser analyser=new Analyser(this,chessboard);
		Step step=analyser.GetBestStep();
		
		GoChess=step.chess;
		path=CreatePath(step.chess,step.position);
		Go(step.chess,step.position);
		return true;
		
	}
}
