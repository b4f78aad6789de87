package com.solvevia.HopChesslmmob;

/**
 * Rates a board for one player; lower scores are better. Built with a step, it rates the board
 * as it would be after that step, on a copy.
 */
public abstract class Strategy
{
	protected ChessBoard chessBoard;
	protected Player player;

	public Strategy(ChessBoard chessBoard,Player player)
	{
		this.chessBoard=chessBoard;
		this.player=player;
	}

	public Strategy(ChessBoard chessBoard,Player player,Step step)
	{
		// The step is played on the board from Copy, not on the one passed in.
		this.chessBoard=chessBoard.Copy();
		this.chessBoard.Move(step.chess,step.position);
		this.player=player;
	}

	public abstract int CalculateScore();
}
