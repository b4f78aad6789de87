package com.solvevia.HopChesslmmob;

/**
 * Picks the computer's step: the lowest DoubleStrategy score (the best board within this step and
 * one more), then the lowest MainStrategy score right after the step, then the lowest OppsiteScore.
 */
public class Analyser
{
	private Player player;
	private ChessBoard chessBoard;

	public Analyser(Player player,ChessBoard chessBoard)
	{
		this.player=player;
		this.chessBoard=chessBoard;
	}

	public Step GetBestStep()
	{
		Step[] steps=chessBoard.getAllStep(player.getChesses());
		Step best=null;
		int[] bestScores=null;
		for(int i=0;i<steps.length;i++)
		{
			int[] scores={
				new DoubleStrategy(chessBoard,player,steps[i]).CalculateScore(),
				new MainStrategy(chessBoard,player,steps[i]).CalculateScore(),
				new OppsiteScore(chessBoard,player,steps[i]).CalculateScore()};
			steps[i].Score=scores[0];
			if(best==null||Better(scores,bestScores))
			{
				best=steps[i];
				bestScores=scores;
			}
		}
		return best;
	}

	private static boolean Better(int[] scores,int[] than)
	{
		for(int i=0;i<scores.length;i++)
			if(scores[i]!=than[i])
				return scores[i]<than[i];
		return false;
	}
}
