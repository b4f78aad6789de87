package com.solvevia.HopChesslmmob;

/**
 * One game: the board, the players in turn order and whose turn it is.
 */
public class JumpChess
{
	private ChessBoard chessBoard;
	private Player[] players;
	private int current=0;

	public JumpChess(PlayerInfo[] infos)
	{
		chessBoard=new ChessBoard(infos);
		players=new Player[infos.length];
		for(int i=0;i<infos.length;i++)
		{
			if(infos[i].isComputer)
				players[i]=new Computer(chessBoard,infos[i].name,infos[i].color,infos[i].Area);
			else
				players[i]=new Man(chessBoard,infos[i].name,infos[i].color,infos[i].Area);
		}
	}

	public ChessBoard getChessBoard()
	{return chessBoard;}

	public Player getCurentPlay()
	{return players[current];}

	// 轮到下一位玩家
	public void Next()
	{
		// Wraps to 0 after the last player, so turns cycle in the order of infos.
		current=(current+1)%players.length;
	}

	/**
	 * True when all the player's pieces stand in the area opposite its own.
	 */
	public boolean isWin(Player player)
	{
		Chess[] chesses=player.getChesses();
		BoardArea dest=player.getArea().getOppsiteArea();
		// A player with no pieces counts as having won, since nothing fails the check.
		for(int i=0;i<chesses.length;i++)
			if(!dest.isInclude(chessBoard.getPosition(chesses[i])))
				return false;
		return true;
	}
}
