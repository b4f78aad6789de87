/*
 * Scores the player's best move: each step from getAllStep is rated by a MainStrategy built with
 * that step, the rating is stored on the step, and the lowest is returned.
 */
package com.solvevia.HopChesslmmob;

public class OppsiteScore extends Strategy
{
	OppsiteScore(ChessBoard chessBoard, Player player)
	{
		super(chessBoard, player);
	}
	
	OppsiteScore(ChessBoard chessBoard, Player player, Step step)
	{
		super(chessBoard, player, step);
	}
	
	//计算分数
	@Override
	public int CalculateScore()
	{
		/*按照分数针对每个可以走的情况，按照后面定义的评分进行评分
		 * 每一步操作的分数最低，则最终就是最好的
		 */
		
		Step[] steps = chessBoard.getAllStep(player.getChesses());
		
		for (int i=0; i<steps.length; i++)
		{
			Strategy strategy = new MainStrategy(chessBoard, player, steps[i]);
			steps[i].Score = strategy.CalculateScore();
		}
		// With no steps the result stays Integer.MAX_VALUE.
		int Score = Integer.MAX_VALUE;
		for (int i=0; i<steps.length; i++)
		{
			if (Score > steps[i].Score)
				Score = steps[i].Score;
		}
		return Score;
	}
}
