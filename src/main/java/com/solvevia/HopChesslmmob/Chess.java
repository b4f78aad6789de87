package com.solvevia.HopChesslmmob;

/**
 * One piece; its place is kept by the ChessBoard, so the same piece serves every copy of a board.
 */
public class Chess
{
	private final Color color;

	public Chess(Color color)
	{this.color=color;}

	public Color GetColor()
	{return color;}
}
