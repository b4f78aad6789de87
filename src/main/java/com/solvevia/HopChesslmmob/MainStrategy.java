/*
 * Scores a board for one player, where lower totals mean the pieces are closer to the area
 * opposite the player's home. CalculateScore sums distances from pieces still outside that area to
 * its first slot not held by the player's colour, then adds Amend's penalty for unfilled leading
 * slots. The order of the area's positions sets which slot counts as next.
 */
package com.solvevia.HopChesslmmob;

public class MainStrategy extends Strategy
{
	public MainStrategy(ChessBoard chessBoard, Player player)
	{
		super(chessBoard, player);
	}
	
	public MainStrategy(ChessBoard chessBoard, Player player, Step step)
	{
		super(chessBoard, player, step);
	}
	
	// 判断是否接近终点位置
	private boolean isComplete()
	{
		int Distance = 0;
		int MostLongDistance = Integer.MIN_VALUE;
		BoardArea desArea = player.getArea().getOppsiteArea(); 
		Position DesPosition = desArea.getAreaPositions()[0];
		Chess[] chesses = player.getChesses();
		for (int i=0; i<chesses.length; i++)
		{
			Position chessPosition = chessBoard.getPosition(chesses[i]);
			int d = DesPosition.getDistance(chessPosition);
			
			if(MostLongDistance<d)
				MostLongDistance=d;
			Distance += d;
			
		}
	    // True only when no piece is farther than 10 from the area's first position and the total
	    // is below 70; distances 4, 6 and 8 give max 8 and sum 18, so true.
	    return MostLongDistance<=10&&Distance<70;
	}
	
	// 获取目标区域中第一个未被己方棋子占据的位置
	private Position getDestPosition()
	{
		Position destPosition = null;	
		BoardArea destArea = player.getArea().getOppsiteArea();
		Position[] destAreaPositions = destArea.getAreaPositions();
		for (int i=0; i<destAreaPositions.length; i++)
		{
			Chess chess = chessBoard.getChess(destAreaPositions[i]);
			// A slot held by another colour counts as free; returns null when the player fills
			// every slot.
			if (chess==null || chess.GetColor()!=player.GetColor())
			{
				destPosition = destAreaPositions[i];
				break;
			}
		}
		return destPosition;
	}
	
	// 目标区域前六个位置未被己方占据时的修正值
	private int Amend(){
		
		int Score = 0;	
		BoardArea destArea = player.getArea().getOppsiteArea();
		Position[] destAreaPositions = destArea.getAreaPositions();
		for (int i=0; i<destAreaPositions.length; i++)
		{
			if (chessBoard.getChess(destAreaPositions[i])==null || chessBoard.getChess(destAreaPositions[i]).GetColor()!=player.GetColor())
			{
				// Weights fall with index and stop after index 5: slot 0 adds 3, slots 1 and 2 add
				// 2, slots 3 to 5 add 1, giving 0 to 10; free slots 0 and 4 give 4.
				switch(i){
				case 0:
					Score = Score + 3;
					break;
				case 1:
				case 2:
					Score = Score + 2;
					break;
				case 3:
				case 4:
				case 5:
					Score = Score + 1;
					break;
				}
				
			}
		}
		return Score;
	}
	
	// 已经in所有棋子情况下的使用的计算方法
	private int CalculateScoreComplete()
	{
		int Score = 0;
			
		// 获取第一个未填位置
		Position desPosition = getDestPosition();
		
		Chess[] chesses = player.getChesses();
		BoardArea desArea = player.getArea().getOppsiteArea();
		if (desPosition!=null)
		{			
			for (int i=0; i<chesses.length; i++)
			{
				//计算出还没到达目标区域的棋子的分值
				if(desArea.isInclude(chessBoard.getPosition(chesses[i])))
					continue;
				Score += chessBoard.getPosition(chesses[i]).getDistance(desPosition);
			}
		}	
		Score = Score + Amend(); // 加上修正值
		return Score;
	}
	
	// 进行普通评分
	private int CalculateScoreUnComplete()
	{
		int Score = 0;
		BoardArea desArea = player.getArea().getOppsiteArea();
		Position destPosition = desArea.getAreaPositions()[0];
		
		Chess[] chesses = player.getChesses();
		if (destPosition!=null)
		{
			for (int i=0; i<chesses.length; i++)
			{
				Score += chessBoard.getPosition(chesses[i]).getDistance(destPosition);
			}
		}
		return Score;
	}
	
	//计算分数
	public int CalculateScore()
	{
		if (isComplete())
			return CalculateScoreComplete();
		else
			return CalculateScoreComplete();
	}
}
