package com.solvevia.HopChesslmmob;

/**
 * One side of the game: its pieces start on its area and head for the opposite one.
 */
public abstract class Player
{
	protected ChessBoard chessboard;
	public Chess GoChess=null;        // the piece of the last move
	public Position[] path=null;      // the route of the last move, for the animation
	private String name;
	private Color color;
	private BoardArea area;
	private Chess[] chesses;

	public Player(ChessBoard chessboard,String name,Color color,BoardArea area)
	{
		this.chessboard=chessboard;
		this.name=name;
		this.color=color;
		this.area=area;
		// The pieces are fetched by color once, when the player is made.
		chesses=chessboard.getChesses(color);
	}

	/**
	 * Takes a tap (or, for the computer, the turn); true once a move has been made.
	 */
	public abstract boolean Run(int Mouse,Position position);

	public void Go(Chess chess,Position position)
	{
		chessboard.Move(chess,position);
	}

	/**
	 * Call this before Go: the route begins where the piece stands now.
	 */
	public Position[] CreatePath(Chess chess,Position position)
	{
		return chessboard.getPath(chess,position);
	}

	public Chess[] getChesses()
	{return chesses;}

	public BoardArea getArea()
	{return area;}

	public Color GetColor()
	{return color;}

	public String getName()
	{return name;}
}
