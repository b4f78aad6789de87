/*
 * Scores the board two steps deep: the unchanged MainStrategy score is the starting minimum, then
 * each step available to the player's chesses is scored by MainStrategy and the lowest score wins.
 */
package com.solvevia.HopChesslmmob;

public class DoubleStrategy extends Strategy
{
	public DoubleStrategy(ChessBoard chessBoard,Player player)
	{
		super(chessBoard,player);
	}
	public DoubleStrategy(ChessBoard chessBoard,Player player,Step step)
	{
		super(chessBoard,player,step);
	}
	
	public int CalculateScore()
	{
		Step[] steps=chessBoard.getAllStep(player.getChesses());
		
		Strategy	mainStrategy=new MainStrategy(chessBoard,player);
		int	minScore=mainStrategy.CalculateScore();
		//没有剩余棋子将无意义
		if(minScore==0) return -1;
		
		// Keeping the minimum means the result never exceeds the base score.
		for(int i=0;i<steps.length;i++)
		{
			Strategy strategy=new MainStrategy(chessBoard,player,steps[i]);	
			int Score=strategy.CalculateScore();
			
			if(minScore>Score) minScore=Score;
		}
		return minScore;
	}
}
